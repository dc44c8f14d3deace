/*
 * Shows the driver's "my" page: the cached nickname and avatar, the app version, and a
 * verification-status label, plus shortcuts that open the wallet, profile, achievement, route,
 * customer-service and verification screens. Each time the page resumes it asks the server for the
 * driver's record, writes the returned status code into BaseApplication.AccountInfo.driverStatus
 * and maps it to a label. When the resulting status is "0", a prompt dialog offering verification
 * is shown, at most once per fragment instance.
 */
package com.ralrera.shundaolahuodriver.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.achievement.AchievementActivity;
import com.ralrera.shundaolahuodriver.activity.cscenter.CsCenterActivity;
import com.ralrera.shundaolahuodriver.activity.driverauth.DriverAuthActivity;
import com.ralrera.shundaolahuodriver.activity.navigation.RestRouteShowActivity;
import com.ralrera.shundaolahuodriver.activity.personalinfo.PersonalInfoActivity;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.AppUtils;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ImageUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The four view fields are filled by ButterKnife in onCreateView, so they are null before that
 * call and must not be touched earlier.
 */
public class MyFragment extends Fragment {
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.auth_state)
    TextView authState;
    @BindView(R.id.appVersion)
    TextView appVersion;

    // Set once the "not verified" dialog has been shown, so it only appears once
    private boolean isShow;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout is inflated without the container's layout params, and it
        // is not attached here; the fragment manager attaches the returned view.
        View mView = inflater.inflate(R.layout.fragment_my, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The version name is read once per view creation, because it does not change while the
        // app runs.
        appVersion.setText("当前版本:V"+AppUtils.getVersionName(BaseApplication.application));
    }

    @Override
    public void onResume() {
        // Runs on every return to this page, so profile edits made in other screens show up
        // without recreating the view.
        super.onResume();
        // A null or empty nickname shows the "not set" placeholder instead of a blank label.
        if (!TextUtils.isEmpty(BaseApplication.AccountInfo.nickName)){
            userName.setText(BaseApplication.AccountInfo.nickName);
        }else{
            userName.setText("未设置");
        }
        // Without an avatar URL the bundled default image is used, so a previous driver's picture
        // never stays on screen.
        if (!TextUtils.isEmpty(BaseApplication.AccountInfo.headImg)){
            ImageUtils.loadCircleImage(head,BaseApplication.AccountInfo.headImg);
        }else{
            head.setImageResource(R.drawable.default_head);
        }
        // The status is fetched again on each resume, because the verification screen opened from
        // here can change it.
        findDriverInfo();
    }

    /**
     * Posts the current user id and updates both the label and the shared AccountInfo.driverStatus
     * from the reply.
     */
    private void findDriverInfo(){
        Map<String,Object> param = new HashMap<>();
        param.put("userId",BaseApplication.AccountInfo.id);
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/driver/info", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The request tag 1 and HTTP 200 are both required; any other response leaves the
                // label and the stored status as they were.
                if (what==1&&response.responseCode()==200){
                    String info = response.get();
                    // An empty body counts as unverified but returns before the dialog check, so
                    // no prompt is shown in this case.
                    if (TextUtils.isEmpty(info)){
                        authState.setText("未认证");
                        BaseApplication.AccountInfo.driverStatus = "0";
                    }else{
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(info);
                        int code = jsonObject.getIntValue("code");
                        // Only code 1 means the body carries a driver record; any other code is
                        // treated as unverified.
                        if (code == 1){
                            jsonObject = jsonObject.getJSONObject("data");
                            // A missing data object or status field also means unverified; these
                            // branches show the prompt themselves because they return early.
                            if (jsonObject==null){
                                authState.setText("未认证");
                                BaseApplication.AccountInfo.driverStatus = "0";
                                if (!isShow){
                                    showDialogInfo();
                                }
                                return;
                            }
                            String status = jsonObject.getString("status");
                            if (status==null){
                                authState.setText("未认证");
                                BaseApplication.AccountInfo.driverStatus = "0";
                                if (!isShow){
                                    showDialogInfo();
                                }
                                return;
                            }
                            // The raw status is stored before mapping. 0 to 4 become not verified,
                            // under review, approved, rejected and suspended; any other value is
                            // still stored, but the label keeps its previous text.
                            BaseApplication.AccountInfo.driverStatus = status;
                            if ("0".equals(status)){
                                authState.setText("未认证");
                            }else if ("1".equals(status)){
                                authState.setText("审核中");
                            }else if ("2".equals(status)){
                                authState.setText("审核通过");
                            }else if ("3".equals(status)){
                                authState.setText("审核未通过");
                            }else if ("4".equals(status)){
                                authState.setText("账号暂停");
                            }
                        }else{
                            authState.setText("未认证");
                            BaseApplication.AccountInfo.driverStatus = "0";
                        }
                        // Reached for code 1 with a status, and for other codes; showDialogInfo
                        // itself only acts when the stored status is "0".
                        if (!isShow){
                            showDialogInfo();
                        }
                    }
                }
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
     * Shows the prompt only when the stored status is "0" and the fragment is still attached to an
     * activity. The async reply can arrive after detach, and building a dialog needs an activity.
     */
    private void showDialogInfo(){
        String driverStatus = BaseApplication.AccountInfo.driverStatus;
        String msg = "";
        if ("0".equals(driverStatus) && getActivity() != null){
            msg = "您的身份还未认证";
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(msg).setNegativeButton("进行认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Reads the status again when the button is pressed, so the verification
                    // screen gets the value current at that moment.
                    String driverStatus = BaseApplication.AccountInfo.driverStatus;
                    HashMap<String,Object> data = new HashMap<String, Object>();
                    data.put("driverStatus",driverStatus);
                    IntentUtils.startActivity(getActivity(), DriverAuthActivity.class,data);
                }
            }).setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            // Set only after a dialog has actually been built; a reply that comes while the
            // fragment is detached leaves the prompt eligible for the next resume.
            isShow = true;
        }
    }

    /**
     * A single handler serves all six entries, bound by ButterKnife and dispatched on the clicked
     * view's id.
     */
    @OnClick({R.id.auth,R.id.my_achi,R.id.edit,R.id.navi,R.id.my_wallet,R.id.cs_center})
    public void click(View view){
        switch (view.getId()){
            case R.id.auth:
                String driverStatus = BaseApplication.AccountInfo.driverStatus;
                HashMap<String,Object> data = new HashMap<String, Object>();
                // The verification screen receives the current status under the key driverStatus,
                // the same key used by the dialog's button.
                data.put("driverStatus",driverStatus);
                IntentUtils.startActivity(getActivity(), DriverAuthActivity.class,data);
                break;
            case R.id.my_wallet:
                IntentUtils.startActivity(getActivity(), WalletActivity.class);
                break;
            case R.id.edit:
                IntentUtils.startActivity(getActivity(), PersonalInfoActivity.class);
                break;
            case R.id.my_achi:
                myAchi();
                break;
            case R.id.navi:
                navi();
                break;
            case R.id.cs_center:
                csCenter();
                break;
        }
    }

    private void navi(){
        IntentUtils.startActivity(getActivity(), RestRouteShowActivity.class);
    }

    private void myAchi(){
        IntentUtils.startActivity(getActivity(), AchievementActivity.class);
    }

    private void csCenter(){
        IntentUtils.startActivity(getActivity(), CsCenterActivity.class);
    }
}
