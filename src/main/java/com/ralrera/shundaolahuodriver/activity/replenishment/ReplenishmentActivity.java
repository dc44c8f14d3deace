/*
 * Lets the driver add extra fees to an order. The screen shows highway, parking and overtime
 * waiting fee rows, plus any other items the server returns, and posts the edited list back. param
 * comes from the launching intent and is the body of both the fetch and the submit requests;
 * submit adds the fee list and driver id to it. itemFeeList is the model and ll holds one row view
 * per list entry in the same order, so rows are read by list index. While open, the activity
 * listens on EventBus and offers to open the home screen when a type 2 message arrives.
 */
package com.ralrera.shundaolahuodriver.activity.replenishment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.maning.mndialoglibrary.MProgressDialog;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.ItemFee;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.bean.OverTime;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplenishmentActivity extends BaseActivity {
    @BindView(R.id.state)
    Switch state;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * init places the highway, parking and overtime waiting rows at positions 0, 1 and 2, and
     * parseData fills them by those indexes.
     */
    private List<ItemFee> itemFeeList;
    /**
     * Upper limit for the overtime waiting fee, taken from the server's amount for that item. It
     * stays 0.0 until findData's response arrives, so until then only an overtime fee of 0 passes
     * submit.
     */
    private double cost;
    private HashMap<String, Object> param;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_replenishment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
        param = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        itemFeeList = new ArrayList<>();
        itemFeeList.add(new ItemFee("高速费", "0", "", "", false, true));
        itemFeeList.add(new ItemFee("停车费", "0", "", "", false, true));
        itemFeeList.add(new ItemFee("等候逾时费", "0", "", "", false, true));
        // The default rows are drawn at once; findData redraws them when the server data arrives.
        initFl();
        findData();
    }


    /**
     * Rebuilds every row view from itemFeeList, so text typed into the old views is lost unless it
     * was first copied back into the list, as add and submit do. Each row's key and value edit
     * state comes from the item's flags. Only the overtime waiting row shows the max label with
     * the current cost.
     */
    private void initFl() {
        ll.removeAllViews();
        for (ItemFee itemFee : itemFeeList) {
            View view = View.inflate(this, R.layout.item_fee_item, null);
            EditText key = view.findViewById(R.id.key);
            key.setEnabled(itemFee.isKeyEdit);
            EditText value = view.findViewById(R.id.value);
            value.setEnabled(itemFee.isValueEdit);
            key.setText(itemFee.feeName);
            TextView max = view.findViewById(R.id.max);
            if ("等候逾时费".equals(itemFee.feeName)) {
                max.setText("最高:" + cost);
                value.setText(itemFee.feeAmount);
                max.setVisibility(View.VISIBLE);
            } else {
                value.setText(itemFee.feeAmount);
                max.setVisibility(View.GONE);
            }
            ll.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 2) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("有新的订单信息,是否立即查看")
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent i = new Intent(ReplenishmentActivity.this, HomeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    })
                    .setNeutralButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.add, R.id.back, R.id.submit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.add:
                add();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Copies each row's current text into its item, then appends a blank item and redraws. A new
     * empty row appears at the bottom and the entries already typed are kept.
     */
    private void add() {
        for (ItemFee itemFee : itemFeeList) {
            // Each row view sits at the same index as its item because initFl adds the views in
            // list order.
            View view = ll.getChildAt(itemFeeList.indexOf(itemFee));
            EditText key = view.findViewById(R.id.key);
            EditText value = view.findViewById(R.id.value);
            itemFee.feeName = key.getText().toString().trim();
            itemFee.feeAmount = value.getText().toString().trim();
        }
        itemFeeList.add(itemFeeList.size(), new ItemFee("", "", "", "", true, true));
        initFl();
    }

    /**
     * Works in three steps: copy each row's text into the list and validate the overtime waiting
     * fee, drop incomplete rows, then post the rest. Validation stops at the first bad overtime
     * entry with a toast and sends nothing.
     */
    private void submit() {
        for (ItemFee itemFee : itemFeeList) {
            View view = ll.getChildAt(itemFeeList.indexOf(itemFee));
            EditText key = view.findViewById(R.id.key);
            EditText value = view.findViewById(R.id.value);
            itemFee.feeName = key.getText().toString().trim();
            itemFee.feeAmount = value.getText().toString().trim();
            if ("等候逾时费".equals(itemFee.feeName)) {
                // An empty or non-numeric overtime amount is refused with the same prompt.
                if (TextUtils.isEmpty(itemFee.feeAmount)) {
                    ToastUtils.showToast("请输入等候逾时费");
                    return;
                } else {
                    double currentCost;
                    try {
                        currentCost = Double.parseDouble(itemFee.feeAmount);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast("请输入等候逾时费");
                        return;
                    }
                    // Compares raw bit patterns. For non-negative doubles these order the same as
                    // the values, and every negative value, including -0.0, falls below the bits
                    // of 0. With cost 50, an entry of 30 passes, while 60 or -5 is refused.
                    if (Double.doubleToLongBits(currentCost) < Double.doubleToLongBits(0) || Double.doubleToLongBits(currentCost) > Double.doubleToLongBits(cost)) {
                        ToastUtils.showToast("等候逾时费不能大于系统标准上限" + cost + "元");
                        return;
                    }
                }
            }
        }
        // Rows with an empty name or amount are removed through the iterator, so the list can
        // shrink while it is walked. A fixed row is kept as long as its amount is not empty, for
        // example the overtime row's default 0.
        Iterator<ItemFee> it = itemFeeList.iterator();

        while (it.hasNext()) {
            ItemFee itemFee = it.next();
            if (TextUtils.isEmpty(itemFee.feeName) || TextUtils.isEmpty(itemFee.feeAmount)) {
                it.remove();
            }
        }
        // Redraws so the views match the trimmed list, which keeps view and list indexes aligned
        // for a later add or submit.
        initFl();
        // If every row was dropped, nothing is sent.
        if (itemFeeList.isEmpty()) {
            ToastUtils.showToast("请完善信息");
            return;
        }
        // The fee list goes as one JSON string inside the same map findData sent, so a repeated
        // submit just overwrites these two keys.
        param.put("feeItemList", JSONObject.toJSONString(itemFeeList));
        param.put("driverId", BaseApplication.AccountInfo.id);
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/add/order/fee/item", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (1 == what && response.responseCode() == 200) {
                    try {
                        Result result = JSONObject.parseObject(response.get(), Result.class);
                        if (result.code == 1) {
                            // Posts a type 8 event for other subscribers before this screen
                            // closes.
                            EventBus.getDefault().post(new MessageEvent(8, null));
                            ToastUtils.showToast("提交成功");
                            finish();
                        } else {
                            ToastUtils.showToast(result.message);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(R.string.system_error);
                    }
                } else {
                    ToastUtils.showToast(R.string.handle_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (1 == what) {
                    ToastUtils.showToast("提交失败");
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });


    }

    /**
     * Loads the order's existing fee items with the intent's param and hands the body to
     * parseData. A non-200 answer or a network failure only shows a toast and leaves the default
     * rows in place.
     */
    private void findData() {

        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/order/fee/item", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                MProgressDialog.showProgress(ReplenishmentActivity.this, "获取数据中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    parseData(response.get());
                } else {
                    ToastUtils.showToast(R.string.get_data_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast(R.string.get_data_fail);
                }
            }

            @Override
            public void onFinish(int what) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
            }
        });

    }

    /**
     * Merges server items into the list: the three known names overwrite rows 0 to 2, and any
     * other name is appended. An item whose status is "1" has its value locked. For the overtime
     * row, the server amount becomes cost and the row's own amount is reset to "0"; for example, a
     * server amount of "50" shows 最高:50.0 with 0 entered. Any exception, including an unparsable
     * amount, shows a system error toast and skips the redraw.
     */
    private void parseData(String s) {
        try {
            OverTime overTime = JSONObject.parseObject(s, OverTime.class);
            if (overTime.code == 1) {
                List<OverTime.Data> items = overTime.data;
                if (items != null) {
                    for (OverTime.Data d : items) {
                        String feeName = d.feeName;
                        if ("高速费".equals(feeName)) {
                            itemFeeList.get(0).id = d.id;
                            itemFeeList.get(0).feeType = d.feeType;
                            itemFeeList.get(0).feeName = d.feeName;
                            itemFeeList.get(0).feeAmount = d.feeAmount;
                            itemFeeList.get(0).isKeyEdit = false;
                            itemFeeList.get(0).isValueEdit = !"1".equals(d.status);
                        } else if ("停车费".equals(feeName)) {
                            itemFeeList.get(1).id = d.id;
                            itemFeeList.get(1).feeType = d.feeType;
                            itemFeeList.get(1).feeName = d.feeName;
                            itemFeeList.get(1).feeAmount = d.feeAmount;
                            itemFeeList.get(1).isKeyEdit = false;
                            itemFeeList.get(1).isValueEdit = !"1".equals(d.status);
                        } else if ("等候逾时费".equals(feeName)) {
                            itemFeeList.get(2).id = d.id;
                            itemFeeList.get(2).feeType = d.feeType;
                            itemFeeList.get(2).feeName = d.feeName;
                            itemFeeList.get(2).feeAmount = "0";
                            itemFeeList.get(2).isKeyEdit = false;
                            itemFeeList.get(2).isValueEdit = !"1".equals(d.status);
                            cost = Double.parseDouble(d.feeAmount);
                        } else {
                            ItemFee itemFee = new ItemFee(d.feeName, d.feeAmount, d.feeType, d.id, !"1".equals(d.status), !"1".equals(d.status));
                            itemFeeList.add(itemFee);
                        }

                    }
                    initFl();
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.system_error);
        }
    }

    /**
     * Checking the switch also disables it, and unchecking re-enables it, so once set to true the
     * user can't turn it off.
     */
    public void setSwitchState(boolean sta) {
        state.setChecked(sta);
        state.setEnabled(!sta);
    }
}
