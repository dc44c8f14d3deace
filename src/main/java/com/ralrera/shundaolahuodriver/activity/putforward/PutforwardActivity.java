/*
 * Withdrawal screen that shows the balance passed in, the first bank card returned by the server,
 * and submits a whole-number cash withdrawal. init reads "money" from the intent map, enables the
 * submit button only when DateUtils.isTuesday is true, and loads the card list. Choosing a card in
 * BankListActiviy comes back as a MessageEvent of type 4 that replaces the shown card and cardId,
 * and type 2 offers to jump to HomeActivity. submit checks the input locally, posts the request,
 * and on success posts event type 5 and closes.
 */
package com.ralrera.shundaolahuodriver.activity.putforward;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.maning.mndialoglibrary.MProgressDialog;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.banklist.BankListActiviy;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Card;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.util.DateUtils;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decribe: //提现//
 */
public class PutforwardActivity extends BaseActivity {

    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_desc)
    TextView bankDesc;
    @BindView(R.id.money)
    EditText etMoney;
    @BindView(R.id.use_money)
    TextView useMoney;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Available balance as a string; the checks in submit and the remaining-balance calculation
     * parse it with Double.parseDouble, so it must hold a number.
     */
    private String money;
    /**
     * Null until the card list or an event of type 4 supplies a card; submit refuses to send while
     * it is empty.
     */
    private String cardId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_put_forward;
    }

    @Override
    public void init() {
        // The intent's "data" map must contain a String under "money"; a value of another type
        // fails this cast.
        money = (String) ((HashMap<String, Object>) getIntent().getSerializableExtra("data")).get("money");
        useMoney.setText("可用余额" + money + "元");
        EventBus.getDefault().register(this);
        // Withdrawals are allowed only on the day DateUtils.isTuesday reports; on other days the
        // button is grey and disabled for as long as the screen stays open.
        if (DateUtils.isTuesday()) {
            submit.setEnabled(true);
            submit.setBackgroundColor(Color.parseColor("#0271F0"));
        } else {
            submit.setBackgroundColor(Color.parseColor("#e1e1e1"));
            submit.setEnabled(false);
        }
        findData();
    }

    /**
     * Loads the user's cards and shows only the first; an empty body, an empty list or a parse
     * error all produce the same toast.
     */
    private void findData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", BaseApplication.AccountInfo.id);
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/bank/card/list", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    try {
                        String data = response.get();
                        if (TextUtils.isEmpty(data)) {
                            ToastUtils.showToast("没有数据");
                        } else {
                            Card card = JSONObject.parseObject(data, Card.class);
                            if (card != null && card.data != null && !card.data.isEmpty()) {
                                Card.Data d = card.data.get(0);
                                bankName.setText(d.bankName);
                                bankDesc.setText("尾号" + d.last4gigNum + " " + d.cardType);
                                cardId = d.id;
                            } else {
                                ToastUtils.showToast("没有数据");
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("没有数据");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast("绑定失败");
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * "desc" opens the bank list with isClick set to "1"; the chosen card arrives back as an event
     * of type 4.
     */
    @OnClick({R.id.back, R.id.desc, R.id.submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.desc:
                HashMap<String, Object> data = new HashMap<>();
                data.put("isClick", "1");
                IntentUtils.startActivity(this, BankListActiviy.class, data);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * The progress dialog is shown before any check, so each local rejection dismisses it. On the
     * network path, onFinish dismisses it.
     */
    private void submit() {
        MProgressDialog.showProgress(this, "提交数据中");
        if (TextUtils.isEmpty(cardId)) {
            if (MProgressDialog.isShowing()) {
                MProgressDialog.dismissProgress();
            }
            ToastUtils.showToast("请选择提现银行卡");
        } else {
            final String currentMoney = etMoney.getText().toString().trim();
            if (TextUtils.isEmpty(currentMoney)) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                ToastUtils.showToast("请输入要提现的金额");
            } else {
                // Any dot rejects the amount: "10.5" is refused and "10" passes on to the range
                // checks.
                if (currentMoney.contains(".")) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    ToastUtils.showToast("提现金额必须为整数");
                } else if (Double.parseDouble(currentMoney) < 1) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    ToastUtils.showToast("提现金额最小为1元");
                } else if (Double.parseDouble(currentMoney) > Double.parseDouble(money)) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    ToastUtils.showToast("当前余额不足");
                } else {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("cardId", cardId);
                    data.put("cashAmount", currentMoney);
                    data.put("userId", BaseApplication.AccountInfo.id);
                    HttpUtils.requestPostData(1, "https://203.0.113.10/core-business/submit/withdraw/cash", data, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {

                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            if (what == 1 && response.responseCode() == 200) {
                                try {
                                    String data = response.get();
                                    if (TextUtils.isEmpty(data)) {
                                        ToastUtils.showToast("提现失败");
                                    } else {
                                        Result result = JSONObject.parseObject(data, Result.class);
                                        ToastUtils.showToast(result.message);
                                        // The server message is shown whatever the code; only code
                                        // 1 updates the balance and closes the screen.
                                        if (result.code == 1) {
                                            // Example: balance "100.5" and input "30" give sub =
                                            // 70.5, which "#.00" formats as "70.50". This pattern
                                            // drops the leading zero, so 0.5 becomes ".50".
                                            DecimalFormat df = new DecimalFormat("#.00");
                                            String less = df.format(sub(Double.parseDouble(money), Double.parseDouble(currentMoney)));
                                            useMoney.setText("可用余额" + less + "元");
                                            money = less;
                                            // Type 5 tells other subscribers that the balance
                                            // changed. The screen then finishes, so the updated
                                            // label is shown only briefly.
                                            EventBus.getDefault().post(new MessageEvent(5, null));
                                            finish();
                                        }
                                    }

                                } catch (Exception e) {
                                    ToastUtils.showToast("提现失败");
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            if (what == 1) {
                                ToastUtils.showToast("提现失败");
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
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 4) {
            // The event payload must be a Card.Data; it replaces the first-card choice made by
            // findData.
            Card.Data data = (Card.Data) messageEvent.getData();
            bankName.setText(data.bankName);
            bankDesc.setText("尾号" + data.last4gigNum + " " + data.cardType);
            cardId = data.id;
        } else if (messageEvent.getType() == 2) {
            // The "是" button is the negative button and opens HomeActivity. The second setFlags
            // replaces the first, so the flags in effect are NEW_TASK plus CLEAR_TOP.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("有新的订单信息,是否立即查看")
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent i = new Intent(PutforwardActivity.this, HomeActivity.class);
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
                    }).show();
        }
    }

    /**
     * Subtracts through BigDecimal built from Double.toString to avoid binary rounding. For
     * example, 0.3 minus 0.1 gives 0.2 this way, while plain double subtraction gives
     * 0.19999999999999998.
     */
    public static double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Unregisters from EventBus so that events of types 4 and 2 no longer reach a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
