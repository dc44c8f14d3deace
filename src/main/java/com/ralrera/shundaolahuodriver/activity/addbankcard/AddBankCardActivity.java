/*
 * Collects cardholder name, card number, ID number, reserved phone and an SMS code, then posts
 * them to bind a bank card to the logged-in account. getCode disables the code button and requests
 * a code for the phone number. When the reply has code 1, parseCodeData starts a Handler countdown
 * that relabels the button each second until setDefaule restores it. submit checks the fields in a
 * fixed order, posts the binding and closes the screen when the server returns code 1. The
 * activity registers with EventBus in init and unregisters in onDestroy; a type-2 MessageEvent
 * offers to jump to HomeActivity.
 */
package com.ralrera.shundaolahuodriver.activity.addbankcard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.card_code)
    EditText cardCode;
    @BindView(R.id.id_num)
    EditText idNum;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.load_code)
    TextView loadCode;
    @BindView(R.id.i_code)
    EditText iCode;

    /**
     * Seconds left in the resend countdown; it is 60 at rest and is set back to 60 by setDefaule.
     */
    int num = 60;

    /**
     * Each message 0 takes one second off and reposts itself one second later. Trace: the button
     * shows 60s, then 59s, and so on down to 1s; the next tick sees num <= 1 and calls setDefaule,
     * so the wait is about a minute.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (num <= 1) {
                    setDefaule();
                } else {
                    num--;
                    loadCode.setText(num + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void init() {
        // Registration is needed for messageEvent to receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.back, R.id.load_code, R.id.submit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.load_code:
                getCode();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String sTel = phone.getText().toString().trim();
        // With no phone number the button stays enabled and no request is sent.
        if (TextUtils.isEmpty(sTel)) {
            ToastUtils.showToast("请输入手机号");
        } else {
            // The button is disabled before the request so repeated taps cannot send more codes.
            // Every failure path below calls setDefaule to enable it again.
            loadCode.setEnabled(false);
            loadCode.setText(num + "s");
            Map<String, Object> param = new HashMap<>();
            param.put("userPhone", sTel);
            HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/send/checkcode", param, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    MProgressDialog.showProgress(AddBankCardActivity.this, "验证码获取中");
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Any status other than 200 counts as failure and enables the button again
                    // right away.
                    if (what == 1 && response.responseCode() == 200) {
                        parseCodeData(response.get());
                    } else {
                        setDefaule();
                        ToastUtils.showToast("获取验证码失败");
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    if (what == 1) {
                        ToastUtils.showToast("获取验证码失败");
                        setDefaule();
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

    /**
     * Returns the code button to its idle state: countdown back to 60, button clickable, default
     * label shown.
     */
    public void setDefaule() {
        num = 60;
        handler.removeCallbacksAndMessages(num);
        loadCode.setEnabled(true);
        loadCode.setText("获取验证码");
    }

    private void parseCodeData(String data) {
        try {
            Result result = JSONObject.parseObject(data, Result.class);
            // A null result or a code other than 1 means no code was sent, so the button is
            // restored and no countdown starts.
            if (result == null || result.code != 1) {
                setDefaule();
                ToastUtils.showToast("获取验证码失败");
                return;
            }
            // The countdown starts only after the server confirms the send; the first tick comes
            // one second later, while the label already reads 60s.
            handler.sendEmptyMessageDelayed(0, 1000);
            ToastUtils.showToast("验证码发送成功");
        } catch (Exception e) {
            // A reply that cannot be parsed restores the button without a toast.
            setDefaule();
        }
    }

    private void submit() {
        // Fields are checked as name, card number, ID number, phone, then code; the first empty
        // one shows its own toast and stops the submit.
        String sName = name.getText().toString().trim();
        if (TextUtils.isEmpty(sName)) {
            ToastUtils.showToast("请挂卡人姓名");
            return;
        }
        String sCardCode = cardCode.getText().toString().trim();
        if (TextUtils.isEmpty(sCardCode)) {
            ToastUtils.showToast("请输入银行卡号");
            return;
        }
        String sIdNum = idNum.getText().toString().trim();
        if (TextUtils.isEmpty(sIdNum)) {
            ToastUtils.showToast("请输入身份证号");
            return;
        }
        String sPhone = phone.getText().toString().trim();
        if (TextUtils.isEmpty(sPhone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        String sCode = iCode.getText().toString().trim();
        if (TextUtils.isEmpty(sCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        // The progress dialog is shown here rather than in onStart, which is empty; onFinish
        // closes it on every path.
        MProgressDialog.showProgress(this, "绑定中");
        HashMap<String, Object> data = new HashMap<>();
        // The ID number is sent as ownerCardNum and the cardholder's bank number as cardNum; the
        // code from getCode goes as checkCode.
        data.put("ownerCardNum", sIdNum);
        data.put("checkCode", sCode);
        data.put("ownerName", sName);
        data.put("cardNum", sCardCode);
        data.put("reservePhone", sPhone);
        data.put("userId", BaseApplication.AccountInfo.id);
        HttpUtils.requestPostData(1, "https://203.0.113.10/core-business/bind/bank/card", data,
                new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        if (what == 1 && response.responseCode() == 200) {
                            try {
                                String data = response.get();
                                if (TextUtils.isEmpty(data)) {
                                    ToastUtils.showToast("绑定失败");
                                    return;
                                }
                                Result result = JSONObject.parseObject(data, Result.class);
                                // The server's message is shown whatever the code, and only code 1
                                // closes the screen; a parse error or a null result falls into the
                                // catch.
                                ToastUtils.showToast(result.message);
                                if (result.code == 1) {
                                    finish();
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast("绑定失败");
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
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so no countdown tick reaches this activity's
        // views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        // Only type 2 events open the prompt; other types are ignored here.
        if (messageEvent.getType() == 2) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("有新的订单信息,是否立即查看")
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent i = new Intent(AddBankCardActivity.this, HomeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // setFlags replaces the earlier value, so the final flags are NEW_TASK
                            // with CLEAR_TOP. An existing HomeActivity in the task is brought
                            // forward and the activities above it are closed.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    }).setNeutralButton("否", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
