/*
 * Shows the customer-service number stored through SPUtils under "serviceTel" and, when the call
 * button is pressed, asks for the CALL_PHONE permission before dialling it. The number is read
 * again after the grant, so an empty value yields a toast instead of a call.
 */
package com.ralrera.shundaolahuodriver.activity.cscenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.weeboos.permissionlib.PermissionRequest;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.util.SPUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;

import java.util.ArrayList;

/**
 * 客服中心:显示并拨打登录时下发的客服电话
 */
public class CsCenterActivity extends BaseActivity {
    @BindView(R.id.tel)
    TextView tel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cs_center;
    }

    @Override
    public void init() {
        tel.setText((String) SPUtils.get("serviceTel", ""));
    }

    @OnClick({R.id.back, R.id.call})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.call:
                callPhone();
                break;
        }
    }

    private void callPhone() {
        // request comes from BaseActivity; the listener runs one of its three callbacks depending
        // on the user's answer.
        request.requestPermission(new PermissionRequest.PermissionListener() {
            @Override
            public void permissionGranted() {
                String serviceTel = (String) SPUtils.get("serviceTel", "");
                if (TextUtils.isEmpty(serviceTel)) {
                    ToastUtils.showToast("未获取到电话号码");
                } else {
                    // ACTION_CALL places the call without a dialler confirmation step, which is
                    // why the permission is needed first.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceTel)));
                }
            }

            @Override
            public void permissionDenied(ArrayList<String> deniedPermissions) {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void permissionNeverAsk(ArrayList<String> deniedNeverAskPermissions) {
                // Denied and never-ask-again both end in the same toast; no retry is offered.
                ToastUtils.showToast("授权失败");
            }
        }, "android.permission.CALL_PHONE");
    }
}
