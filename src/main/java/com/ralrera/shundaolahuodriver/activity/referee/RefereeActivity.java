/*
 * Lets the logged-in user bind a referee by phone number. getCode asks the server to text a check
 * code to that number and runs a one-second countdown on the code button. confirm posts the phone,
 * code and user id to bind them. Both requests use request id 1, and every callback checks that
 * id. On a successful bind the returned referee name is saved to preferences, the account info is
 * reloaded and the screen closes. onDestroy cancels both requests by URL and clears any pending
 * countdown messages.
 */
package com.ralrera.shundaolahuodriver.activity.referee;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.maning.mndialoglibrary.MProgressDialog;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Referee;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.NetworkUtil;
import com.ralrera.shundaolahuodriver.util.SPUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class RefereeActivity extends BaseActivity {
    @BindView(R.id.i_code)
    EditText iCode;
    @BindView(R.id.i_tel)
    EditText iTel;
    @BindView(R.id.load_code)
    TextView loadCode;
    /**
     * Seconds left on the code button. It starts at 60 and setDefaule puts it back to 60, so each
     * new request begins a full one-minute countdown.
     */
    int num = 60;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The last tick does not repost, which ends the chain of delayed messages.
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
        return R.layout.activity_referee;
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.confirm, R.id.load_code})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                confirm();
                break;
            case R.id.load_code:
                getCode();
                break;
            default:
                break;
        }
    }


    /**
     * Requests a check code for the typed phone. The button is disabled and shows 60s before the
     * request goes out, so it can't be tapped again. The countdown itself starts only in
     * parseCodeData when the server accepts, and each failure path calls setDefaule to give the
     * button back.
     */
    private void getCode() {
        String sTel = iTel.getText().toString().trim();
        if (TextUtils.isEmpty(sTel)) {
            ToastUtils.showToast("请输入手机号");
        } else {
            loadCode.setEnabled(false);
            loadCode.setText(num + "s");
            Map<String, Object> param = new HashMap<>();
            param.put("refereePhone", sTel);
            param.put("userId", BaseApplication.AccountInfo.id);
            HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/send/binding/checkcode", param, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    MProgressDialog.showProgress(RefereeActivity.this, "验证码获取中");
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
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
                    // The progress dialog is dismissed only if it is still showing, since onFinish
                    // runs after both success and failure.
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                }
            });
        }
    }

    /**
     * Restores the code button to its enabled idle state with the default label and resets num to
     * 60 for the next request. It is called both at the end of a countdown and when a code request
     * fails.
     */
    public void setDefaule() {
        num = 60;
        handler.removeCallbacksAndMessages(num);
        loadCode.setEnabled(true);
        loadCode.setText("获取验证码");
    }


    /**
     * Parses the code response. Only result code 1 starts the countdown, by posting the first tick
     * one second later. Any other code, or a parse exception, resets the button so the user can
     * ask again.
     */
    private void parseCodeData(String data) {
        try {
            Result result = JSONObject.parseObject(data, Result.class);
            if (result != null && result.code == 1) {
                handler.sendEmptyMessageDelayed(0, 1000);
                ToastUtils.showToast("验证码发送成功");
            }else{
                setDefaule();
                ToastUtils.showToast(result.message);
            }
        } catch (Exception e) {
            setDefaule();
        }
    }

    /**
     * Checks the network, then the phone, then the code, and shows a toast for the first one that
     * fails without sending anything. Only when all three pass does it post the bind request.
     */
    private void confirm() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.please_check_your_network);
        } else {
            String sTel = iTel.getText().toString().trim();
            if (TextUtils.isEmpty(sTel)) {
                ToastUtils.showToast("请输入手机号");
            } else {
                String sCode = iCode.getText().toString().trim();
                if (TextUtils.isEmpty(sCode)) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    Map<String, Object> param = new HashMap<>();
                    param.put("checkCode", sCode);
                    param.put("refereePhone", sTel);
                    param.put("userId", BaseApplication.AccountInfo.id);
                    HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/binding/referee", param, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {
                            MProgressDialog.showProgress(RefereeActivity.this, "登陆中");
                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            if (what == 1 && response.responseCode() == 200) {
                                parseData(response.get());
                            } else {
                                ToastUtils.showToast(R.string.login_fail);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            if (what == 1) {
                                ToastUtils.showToast(R.string.login_fail);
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


    /**
     * A Referee with code 1 means the bind succeeded. Its data is stored under refereeName and the
     * account info is reloaded before the activity finishes. Any other code, or a parse error,
     * leaves the screen open with a failure toast.
     */
    private void parseData(String data) {
        try {
            Referee referee = JSONObject.parseObject(data, Referee.class);
            if (referee != null && referee.code == 1) {
                ToastUtils.showToast("绑定成功");
                SPUtils.put("refereeName", referee.data);
                BaseApplication.initAccountInfo();
                ToastUtils.showToast("绑定成功");
                finish();
            } else {
                ToastUtils.showToast("绑定失败");
            }
        } catch (Exception e) {
            ToastUtils.showToast("绑定失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests signed with the two URLs this screen uses, the code request and the
        // bind request.
        HttpUtils.cancelBySign("http://203.0.113.10/core-business/send/binding/checkcode",
                "http://203.0.113.10/core-business/binding/referee");
        // Passing null removes every pending countdown message, so the handler stops updating
        // loadCode once the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
