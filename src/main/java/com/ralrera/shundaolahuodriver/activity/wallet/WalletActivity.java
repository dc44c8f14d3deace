/*
 * Shows the user's current balance and a scrolling list of balance changes, held by a
 * BalanceDetailAdapter whose row 0 is a fixed title. init registers for EventBus, sets up the list
 * and loads the balance. findUserBalance rebuilds the whole list, while findBalanceChangeList
 * appends one more page of ten on each bottom pull. Both requests stop the swipe spinner in
 * onFinish. The buttons open the withdrawal screen with the cached balance, or the bank card list.
 * EventBus messages either reload the balance (type 5) or offer a jump to the home screen (type
 * 2).
 */
package com.ralrera.shundaolahuodriver.activity.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.banklist.BankListActiviy;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.putforward.PutforwardActivity;
import com.ralrera.shundaolahuodriver.adapter.BalanceDetailAdapter;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Balance;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.balance)
    TextView tvBalance;
    @BindView(R.id.detail_list)
    ListView detailList;
    @BindView(R.id.superSwipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Balance string from the last successful findUserBalance. It is null until then and is passed
     * unchanged to the withdrawal screen.
     */
    private String currentBalance;
    private BalanceDetailAdapter balanceDetailAdapter;
    /**
     * The adapter holds this same list through setData, so it is changed in place and each change
     * is followed by notifyDataSetChanged. Index 0 always holds an empty placeholder for the title
     * row.
     */
    private List<Balance.Data.BalanceChange> balanceChangeList;
    /**
     * Set by onRefresh from the pull direction and read only there.
     */
    private boolean isRefresh;
    /**
     * Page requested by findBalanceChangeList. Each balance reload resets it to 1, so the next
     * bottom pull asks for page 2.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void init() {
        // Paired with the unregister call in onDestroy. Without this registration, messageEvent
        // never runs.
        EventBus.getDefault().register(this);
        balanceChangeList = new ArrayList<>();
        // placeholder entry for the title row at position 0
        balanceChangeList.add(new Balance.Data.BalanceChange());
        balanceDetailAdapter = new BalanceDetailAdapter(this);
        balanceDetailAdapter.setData(balanceChangeList);
        detailList.setAdapter(balanceDetailAdapter);
        superSwipeRefreshLayout.setOnRefreshListener(this);
        findUserBalance();
    }

    private void findUserBalance() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", BaseApplication.AccountInfo.id);
        // Request id 1 is what the callbacks compare with `what`. Both requests in this class use
        // id 1, so that check does not tell them apart.
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/user/balance", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only an HTTP 200 with id 1 is handled. Any other response falls to the failure
                // toast in the else branch.
                if (what == 1 && response.responseCode() == 200) {
                    String info = response.get();
                    if (TextUtils.isEmpty(info)) {
                        ToastUtils.showToast("获取钱包信息失败");
                        return;
                    } else {
                        // fastjson maps the reply onto Balance. A code other than 1 skips this
                        // block and reaches the toast after it.
                        Balance balance = JSONObject.parseObject(info, Balance.class);
                        if (balance.code == 1) {
                            Balance.Data data = balance.data;
                            if (data == null) {
                                ToastUtils.showToast("获取钱包信息失败");
                                return;
                            }
                            // The balance is cached and shown before the list is checked, so a
                            // reply with a null list still updates the balance text.
                            currentBalance = data.currentBalance;
                            tvBalance.setText(data.currentBalance);
                            List<Balance.Data.BalanceChange> balanceChangeList = data.balanceChangeList;
                            if (balanceChangeList == null) {
                                ToastUtils.showToast("获取余额信息失败");
                                return;
                            }
                            // The list is rebuilt in place: it is cleared, the title placeholder
                            // goes back at index 0, then the new entries are added. Without the
                            // placeholder, the adapter would draw the first real entry as the
                            // title.
                            WalletActivity.this.balanceChangeList.clear();
                            WalletActivity.this.balanceChangeList.add(new Balance.Data.BalanceChange());
                            WalletActivity.this.balanceChangeList.addAll(balanceChangeList);
                            balanceDetailAdapter.notifyDataSetChanged();
                            return;
                        }
                        ToastUtils.showToast("获取钱包信息失败");
                    }
                } else {
                    ToastUtils.showToast("获取钱包信息失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast("获取钱包信息失败");
                }
            }

            @Override
            public void onFinish(int what) {
                // Called after both success and failure, so a pull's spinner stops either way.
                superSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.back, R.id.put_forward, R.id.my_card})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.put_forward:
                putForward();
                break;
            case R.id.my_card:
                myCard();
                break;
        }
    }

    private void putForward() {
        HashMap<String, Object> data = new HashMap<>();
        // Passes the cached balance string, which is null if no balance has loaded yet.
        data.put("money", currentBalance);
        IntentUtils.startActivity(this, PutforwardActivity.class, data);
    }

    private void myCard() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("isClick", "0");
        IntentUtils.startActivity(this, BankListActiviy.class, data);
    }

    public void back() {
        finish();
    }

    @Override
    public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
        // A TOP (pull-down) refresh resets to page 1 and reloads everything. Any other direction
        // fetches the next page and appends it. For example, after the first load, successive
        // bottom pulls send pageNum 2, then 3.
        isRefresh = direction == SuperSwipeRefreshLayout.Direction.TOP ? true : false;
        if (isRefresh) {
            pageNum = 1;
            findUserBalance();
        } else {
            pageNum++;
            findBalanceChangeList();
        }
    }

    private void findBalanceChangeList() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", BaseApplication.AccountInfo.id);
        // Page number and page size are sent as strings.
        data.put("pageNum", "" + pageNum);
        data.put("pageSize", "10");
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/balance/change/list", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    String info = response.get();
                    if (TextUtils.isEmpty(info)) {
                        ToastUtils.showToast("获取余额信息失败");
                        return;
                    } else {
                        // This reply is read as a raw JSONObject, and only its data field is
                        // parsed, as an array of BalanceChange.
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(info);
                        int code = jsonObject.getIntValue("code");
                        if (code == 1) {
                            String sData = jsonObject.getString("data");
                            // An empty data field ends the callback without a toast and leaves the
                            // list unchanged.
                            if (TextUtils.isEmpty(sData)) {
                                return;
                            }
                            List<Balance.Data.BalanceChange> balanceChangeList = JSONObject.parseArray(sData, Balance.Data.BalanceChange.class);
                            if (balanceChangeList == null) {
                                ToastUtils.showToast("获取余额信息失败");
                                return;
                            }
                            // Appends after the rows already present, so the placeholder stays at
                            // index 0.
                            WalletActivity.this.balanceChangeList.addAll(balanceChangeList);
                            balanceDetailAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast("获取余额信息失败");
                        }
                    }
                } else {
                    ToastUtils.showToast("获取余额信息失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast("获取余额信息失败");
                }
            }

            @Override
            public void onFinish(int what) {
                superSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        // Runs on the main thread. Type 5 resets paging and reloads the balance and the list, type
        // 2 opens a dialog, and every other type is ignored.
        if (messageEvent.getType() == 5) {
            pageNum = 1;
            findUserBalance();
        }else if(messageEvent.getType() == 2){
            // "Yes" is placed on the negative button and "no" on the neutral button. Both buttons
            // dismiss the dialog.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("有新的订单信息,是否立即查看").setNegativeButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent i = new Intent(WalletActivity.this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags overwrites earlier flags, so the flags that take effect are
                    // NEW_TASK plus CLEAR_TOP. If HomeActivity is already in the task, the
                    // activities above it, including this one, are finished.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                }
            }).setNeutralButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
