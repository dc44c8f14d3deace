/*
 * Shows a one-button notice chosen by the intent extra "flag": "1" reports a forced logout, and
 * any other value or none reports a cancelled order. On confirm, the logout case clears the stored
 * id, resets the in-memory account and opens the login screen; both cases then close this screen.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.login.LoginActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.SPUtils;

/**
 * 推送提示:flag "1" 被迫下线,确定后退出登录;flag "2" 订单已取消
 */
public class DialogActivity extends BaseActivity {
    @BindView(R.id.message)
    TextView message;
    private boolean offline;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_dialog;
    }

    @Override
    public void init() {
        offline = "1".equals(getIntent().getStringExtra("flag"));
        message.setText(offline ? "您已被迫下线,请重新登录" : "您有订单已被取消");
    }

    @OnClick(R.id.confirm)
    public void click(View v) {
        if (offline) {
            SPUtils.put("id", "");
            BaseApplication.initAccountInfo();
            Intent in = new Intent(DialogActivity.this, LoginActivity.class);
            // Clearing the task removes every screen beneath login, so Back cannot reach pages of
            // the dropped account.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        }
        finish();
    }
}
