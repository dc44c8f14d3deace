/*
 * Shows the driver notice text kept through SPUtils under "driverNoticeContent" and, only when
 * "driverNoticeUrl" is non-empty, loads that page in the WebView; back closes the screen.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.util.SPUtils;

/**
 * 通知:登录时下发的司机通知内容及其详情页
 */
public class NoticeActivity extends BaseActivity {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.wb)
    WebView wb;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    public void init() {
        content.setText((String) SPUtils.get("driverNoticeContent", ""));
        String url = (String) SPUtils.get("driverNoticeUrl", "");
        if (!TextUtils.isEmpty(url)) {
            // A plain WebViewClient keeps link taps inside this WebView rather than passing them
            // to another app.
            wb.setWebViewClient(new WebViewClient());
            wb.loadUrl(url);
        }
    }

    @OnClick(R.id.back)
    public void click() {
        finish();
    }
}
