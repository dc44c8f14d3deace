/*
 * Shows one order's extra fee items, split into unpaid and paid, and lets the driver pay the
 * unpaid ones through WeChat Pay. init registers with EventBus, reads the intent's "data" map and
 * calls findData. findData posts the order id, and parseFeeItemData either fills both lists
 * through setItemData or shows a toast and sets the total to "0". The pay button sends the same
 * intent map plus the unpaid item ids, then turns the prepay reply into a PayReq for the WeChat
 * SDK. Events of type 8 reload the list, type 10 closes the screen, and onDestroy unregisters from
 * EventBus.
 */
package com.ralrera.shundaolahuodriver.activity.premium;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.replenishment.ReplenishmentActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.FeeItem;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.bean.PayInfo;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decribe: //溢价//
 */

public class PremiumActivity extends BaseActivity {

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.pay_item)
    LinearLayout payItem;
    @BindView(R.id.not_pay_item)
    LinearLayout notPayItem;
    /**
     * Map taken from the starting intent; it must hold "orderId". It is also sent as the prepay
     * request body and passed on to ReplenishmentActivity, so the "feeItemIds" entry that
     * driverPay adds travels with it afterwards.
     */
    private HashMap<String, Object> data;
    /**
     * Unpaid item ids exactly as the server returns them in noPayItemIds; driverPay sends this
     * value unchanged.
     */
    private String feeItemIds;
    /**
     * Stays null until a fee list is parsed with data; while it is null or empty the pay button
     * does nothing.
     */
    private List<FeeItem.Data.PayItem> noPayItemList;
    private IWXAPI api;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_premium;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        // The cast is unchecked, and findData reads "orderId" from this map right away, so the
        // extra must be present before init runs.
        data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        findData();
    }

    /**
     * Builds a fresh request map holding only the order id; the local name shadows the field.
     * onSucceed passes the body straight on without checking the HTTP status, and parseFeeItemData
     * handles empty or bad bodies.
     */
    private void findData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", this.data.get("orderId"));
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/order/fee/list", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                parseFeeItemData(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Any of four outcomes gives the same toast and a total of "0": an empty body, a parse result
     * of null, a code other than 1, or null data. A thrown exception leaves the views as they
     * were.
     */
    private void parseFeeItemData(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.showToast("未获取到支付条目");
                money.setText("0");
            } else {
                FeeItem feeItem = JSONObject.parseObject(json, FeeItem.class);
                if (feeItem != null) {
                    if (feeItem.code == 1) {
                        if (feeItem.data != null) {
                            setItemData(feeItem.data);
                        } else {
                            ToastUtils.showToast("未获取到支付条目");
                            money.setText("0");
                        }
                    } else {
                        ToastUtils.showToast("未获取到支付条目");
                        money.setText("0");
                    }
                } else {
                    ToastUtils.showToast("未获取到支付条目");
                    money.setText("0");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears both containers before adding rows, so a reload after event 8 replaces the rows
     * instead of appending duplicates. Both lists use the item_fee_pay row layout, and a null list
     * leaves its container empty.
     */
    private void setItemData(FeeItem.Data data) {
        money.setText(data.noPayTotalMoney);
        feeItemIds = data.noPayItemIds;
        notPayItem.removeAllViews();
        payItem.removeAllViews();
        noPayItemList = data.noPayItemList;
        List<FeeItem.Data.PayItem> paidItemList = data.PaidItemList;
        if (noPayItemList != null) {
            View mView;
            for (FeeItem.Data.PayItem pay : noPayItemList) {
                mView = View.inflate(this, R.layout.item_fee_pay, null);
                TextView feeAmount = mView.findViewById(R.id.fee_amount);
                TextView feeName = mView.findViewById(R.id.fee_name);
                feeAmount.setText(pay.feeAmount);
                feeName.setText(pay.feeName);
                notPayItem.addView(mView);
            }
        }

        if (paidItemList != null) {
            View mView;
            for (FeeItem.Data.PayItem pay : paidItemList) {
                mView = View.inflate(this, R.layout.item_fee_pay, null);
                TextView feeAmount = mView.findViewById(R.id.fee_amount);
                TextView feeName = mView.findViewById(R.id.fee_name);
                feeAmount.setText(pay.feeAmount);
                feeName.setText(pay.feeName);
                payItem.addView(mView);
            }
        }
    }

    /**
     * One handler for three buttons, told apart by view id.
     */
    @OnClick({R.id.back, R.id.driverPay, R.id.addItem})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.driverPay:
                // Paying is only possible after a load has produced at least one unpaid item.
                if (noPayItemList != null && !noPayItemList.isEmpty()) {
                    driverPay();
                }
                break;
            case R.id.addItem:
                addItem();
                break;
        }
    }

    /**
     * Writes the unpaid ids into the shared intent map and posts that map. Only request code 1
     * with HTTP 200 is handled. A body code of 1 builds a PayReq from the server's partner id,
     * prepay id, nonce, timestamp and signature; any other code shows the server message. The
     * payment result is not read here, and this screen reacts only to events 8 and 10.
     */
    private void driverPay() {
        data.put("feeItemIds", feeItemIds);
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/weapp/submit/driver/prepay", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    try {
                        String data = response.get();
                        PayInfo payInfo = JSONObject.parseObject(data, PayInfo.class);
                        if (payInfo.code == 1) {
                            api = WXAPIFactory.createWXAPI(PremiumActivity.this, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq req = new PayReq();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = payInfo.data.partnerId;
                            req.prepayId = payInfo.data.prePayId;
                            req.nonceStr = payInfo.data.nonceStr;
                            req.timeStamp = payInfo.data.timeStamp;
                            // Fixed package value the WeChat SDK expects for app payments.
                            req.packageValue = "Sign=WXPay";
                            req.sign = payInfo.data.paySign;
                            api.sendReq(req);
                        } else {
                            ToastUtils.showToast(payInfo.message);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showToast("获取支付信息失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Opens the replenishment screen with the same map, which also holds "feeItemIds" once a
     * payment has been attempted.
     */
    public void addItem() {
        IntentUtils.startActivity(this, ReplenishmentActivity.class, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread: type 8 fetches the fee list again, type 10 closes the screen, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 8) {
            findData();
        } else if (messageEvent.getType() == 10) {
            finish();
        }
    }

}
