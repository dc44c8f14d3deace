/*
 * Runs the driver login screen, which signs in with a phone number and an SMS verification code.
 * If an account id is already held, init jumps straight to HomeActivity. Otherwise it sets up the
 * agreement link and asks for location permission, and a granted permission starts AMap location
 * until the first good fix stores the city in BaseApplication.currentCity. The code button posts
 * the phone number, and a success result starts a 60-second countdown kept in num and driven by
 * handler; setDefaule resets it. Login needs network, a known city, a phone and a code, and a
 * successful response is saved through SPUtils before switching to HomeActivity.
 */
package com.ralrera.shundaolahuodriver.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.example.weeboos.permissionlib.PermissionRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.UrlActivity;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Login;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.LogUtils;
import com.ralrera.shundaolahuodriver.util.NetworkUtil;
import com.ralrera.shundaolahuodriver.util.SPUtils;
import com.ralrera.shundaolahuodriver.util.SpanTvUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements AMapLocationListener {
    //登录
    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.expain)
    TextView expain;
    @BindView(R.id.i_code)
    EditText iCode;
    @BindView(R.id.i_tel)
    EditText iTel;
    @BindView(R.id.load_code)
    TextView loadCode;
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so both window settings
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return (R.layout.activity_login);
    }

    @Override
    public void init() {
        // A non-empty account id means a session already exists; the screen finishes at once, and
        // the return keeps the permission request and location from starting.
        if (!TextUtils.isEmpty(BaseApplication.AccountInfo.id)) {
            IntentUtils.startActivity(this, HomeActivity.class);
            finish();
            return;
        }
        // Characters 7 to 15 of use_expain become a clickable span that opens the agreement URL
        // saved by an earlier login; with no saved URL the tap does nothing.
        SpanTvUtils.instance.setSpanTv(expain, R.string.use_expain, 7, 15, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userAgreementUrl = (String) SPUtils.get("userAgreementUrl", "");
                if (!TextUtils.isEmpty(userAgreementUrl)) {
                    HashMap<String, Object> d = new HashMap<>();
                    d.put("url", userAgreementUrl);
                    d.put("title", "服务条款");
                    IntentUtils.startActivity(LoginActivity.this, UrlActivity.class, d);
                }
            }
        });
        // Location is started only once permission is granted; on denial currentCity stays empty,
        // so login() keeps refusing with the waiting-for-location toast.
        request.requestPermission(new PermissionRequest.PermissionListener() {
            @Override
            public void permissionGranted() {
                initLocation();
            }

            @Override
            public void permissionDenied(ArrayList<String> permissionName) {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void permissionNeverAsk(ArrayList<String> permissionName) {
                ToastUtils.showToast("授权失败");
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});

    }

    /**
     * The client and its options are built once and reused on later calls, but startLocation runs
     * every time.
     */
    private void initLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
            // Address info is requested because onLocationChanged reads the city from the result.
            mLocationOption.setNeedAddress(true);// 返回逆地理地址信息
            // Updates repeat every 2 seconds until onLocationChanged gets an error-free fix and
            // stops the client.
            mLocationOption.setOnceLocation(false);// 持续定位
            mLocationOption.setWifiScan(true); // 开启wifi扫描

            // 不使用模拟位置
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);// 定位间隔2秒
            mLocationClient.setLocationOption(mLocationOption);
        }

        mLocationClient.startLocation();
    }

    @OnClick({R.id.login, R.id.load_code})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.login:
                login();
                break;
            // The button is disabled and shows "60s" at once so it can't be tapped again while the
            // request runs; the countdown itself starts only after the server confirms the send.
            case R.id.load_code:
                loadCode.setEnabled(false);
                loadCode.setText(num+"s");
                getCode();
                break;
        }

    }

    private void getCode() {
        String sTel = iTel.getText().toString().trim();
        if (TextUtils.isEmpty(sTel)) {
            // The click already disabled the button, so an empty phone number has to restore it
            // here.
            setDefaule();
            ToastUtils.showToast("请输入手机号");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userPhone", sTel);
        // Request id 1 is checked in every callback; the progress dialog opened in onStart is
        // closed in onFinish whatever the outcome.
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/send/checkcode", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                MProgressDialog.showProgress(LoginActivity.this,"验证码获取中");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A non-200 status or a different request id both count as failure and give the
                // button back.
                if (what == 1 && response.responseCode() == 200) {
                    parseCodeData(response.get());
                } else {
                    setDefaule();
                    ToastUtils.showToast("获取验证码失败");
                    LogUtils.i(TAG, String.valueOf(response.responseCode()));
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast("获取验证码失败");
                    LogUtils.e(TAG, response.getException().getMessage());
                    setDefaule();
                }
            }

            @Override
            public void onFinish(int what) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
            }
        });
    }
    /**
     * Puts the code button back in its clickable idle state and resets num to 60, ready for the
     * next countdown.
     */
    public void setDefaule(){
        num=60;
        handler.removeCallbacksAndMessages(num);
        loadCode.setEnabled(true);
        loadCode.setText("点击获取验证码");
    }

    private void parseCodeData(String data) {
        try {
            Result result = JSONObject.parseObject(data, Result.class);
            // Only code 1 counts as sent; the first countdown tick is then scheduled a second
            // later. A null result, any other code, or a parse exception restores the button
            // instead.
            if (result != null && result.code == 1) {
                handler.sendEmptyMessageDelayed(0, 1000);
                ToastUtils.showToast("验证码发送成功");
            } else {
                setDefaule();
                ToastUtils.showToast("获取验证码失败");
            }
        } catch (Exception e) {
            setDefaule();
            LogUtils.e(TAG, e.getMessage());
        }

    }


    /**
     * Checks run in order (network, then the city from location, then phone, then code), and the
     * first failure shows its toast and returns without sending anything.
     */
    private void login() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.please_check_your_network);
            return;
        }
        if (TextUtils.isEmpty(BaseApplication.currentCity)) {
            ToastUtils.showToast("未获取到当前位置,请等待定位");
            return;
        }
        String sTel = iTel.getText().toString().trim();
        if (TextUtils.isEmpty(sTel)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        String sCode = iCode.getText().toString().trim();
        if (TextUtils.isEmpty(sCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        String registrionId = JPushInterface.getRegistrationID(this);
        // The push registration id is stored in AccountInfo before the request, so it is set even
        // if login fails.
        BaseApplication.AccountInfo.registrionId =registrionId;
        Map<String, Object> param = new HashMap<>();
        param.put("checkCode", sCode);
        param.put("userPhone", sTel);
        param.put("userType", "2");
        param.put("loginType", "1");
        param.put("registrionId", registrionId);
        param.put("cityName", BaseApplication.currentCity);
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/user/login", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    parseData(response.get());
                } else {
                    ToastUtils.showToast(R.string.login_fail);
                    LogUtils.i(TAG, String.valueOf(response.responseCode()));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast(R.string.login_fail);
                    LogUtils.e(TAG, response.getException().getMessage());
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });


    }

    private void parseData(String data) {
        try {
            // login.message is shown for any parsed response, failures included. Only code 1 with
            // both data and userInfo present saves the session; a null parse result shows
            // login_fail.
            Login login = JSONObject.parseObject(data, Login.class);
            if (login != null) {
                ToastUtils.showToast(login.message);
                if (login.code == 1 && login.data != null && login.data.userInfo != null) {
                    String id = login.data.userInfo.id;
                    String account = login.data.userInfo.account;
                    String userType = login.data.userInfo.userType;
                    String headImg = login.data.userInfo.headImg;
                    String nickName = login.data.userInfo.nickName;
                    String registrionId = login.data.userInfo.registrionId;
                    String sex = login.data.userInfo.sex;
                    String passWord = login.data.userInfo.passWord;
                    String mapTerminalId = login.data.userInfo.mapTerminalId;
                    String refereeName = login.data.userInfo.refereeName;
                    String vehicleStandard = login.data.vehicleStandard;
                    String  token = login.data.token;
                    SPUtils.put("id", id);
                    SPUtils.put("account", account);
                    SPUtils.put("userType", userType);
                    SPUtils.put("headImg", headImg);
                    SPUtils.put("nickName", nickName);
                    SPUtils.put("driverStatus", login.data.driverStatus);
                    SPUtils.put("registrionId", registrionId);
                    SPUtils.put("token", token);
                    // The server settings are written only when sysconfig is present; otherwise
                    // none of those keys is touched here.
                    if(login.data.sysconfig!=null){
                        SPUtils.put("serviceTel",login.data.sysconfig.serviceTel);
                        SPUtils.put("mapPlaceType",login.data.sysconfig.mapPlaceType);
                        SPUtils.put("feeScaleUrl",login.data.sysconfig.feeScaleUrl);
                        SPUtils.put("userAgreementUrl",login.data.sysconfig.userAgreementUrl);
                        SPUtils.put("zoomLevel",login.data.sysconfig.zoomLevel);
                        SPUtils.put("cancelReason",login.data.sysconfig.cancelReason);
                        SPUtils.put("driverNoticeContent",login.data.sysconfig.driverNoticeContent);
                        SPUtils.put("driverNoticeUrl",login.data.sysconfig.driverNoticeUrl);
                        SPUtils.put("orderPeriod",login.data.sysconfig.orderPeriod);
                    }
                    // An empty terminal or service id removes the stored key, so no value from an
                    // earlier login is left behind.
                    if(TextUtils.isEmpty(mapTerminalId)){
                        SPUtils.remove(this,"mapTerminalId");
                    }else{
                        SPUtils.put("mapTerminalId",mapTerminalId);
                    }
                    if(TextUtils.isEmpty(login.data.mapServiceId)){
                        SPUtils.remove(this,"mapServiceId");
                    }else{
                        SPUtils.put("mapServiceId",login.data.mapServiceId);
                    }

                    SPUtils.put("sex", sex);
                    SPUtils.put("passWord", passWord);
                    SPUtils.put("refereeName", refereeName);
                    SPUtils.put("vehicleStandard", vehicleStandard);
                    // initAccountInfo is called only after every preference write above, and then
                    // the home screen replaces this one.
                    BaseApplication.initAccountInfo();
                    IntentUtils.startActivity(this, HomeActivity.class);
                    finish();

                }
            } else {
                ToastUtils.showToast(R.string.login_fail);
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.system_error);
            LogUtils.e(TAG, e.getMessage());
        }

    }
    /**
     * Seconds left on the code button. It is shared by click, setDefaule and handler, and it holds
     * 60 whenever no countdown is running.
     */
    int num = 60;
    /**
     * Each what-0 message counts down once and reschedules itself a second later. Starting from
     * 60, the first tick shows "59s"; the tick that finds num at 1 calls setDefaule, so the button
     * comes back about 60 seconds after the send succeeded.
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
                    num -= 1;
                    loadCode.setText(num + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }


            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending login request is cancelled by its URL sign. All handler messages are dropped
        // (a null token matches every message), so no tick touches the views after destroy, and
        // the location client is released.
        HttpUtils.cancelBySign("http://203.0.113.10/core-business/user/login");
        handler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 is a usable fix. Stopping on the first one means currentCity is set
        // once per start; errors are logged and the 2-second updates carry on.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mLocationClient.stopLocation();
                //定位成功，保存当前城市
                String city = aMapLocation.getCity();
                BaseApplication.currentCity = city;
            } else {
                LogUtils.e(TAG, aMapLocation.getErrorInfo());
            }
        }
    }
}
