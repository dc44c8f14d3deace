/*
 * Shows a web page in a WebView with a title bar. init reads the serialized HashMap extra "data",
 * shows its "title" and loads its "url" with JavaScript, built-in zoom and wide viewport enabled.
 * The back button finishes.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;

import java.util.HashMap;

public class UrlActivity extends BaseActivity {
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.title)
    TextView tvTitle;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_url;
    }

    @Override
    public void init() {
        // The intent must carry "data"; without it data is null and the next get throws.
        HashMap<String,Object> data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        String title = (String) data.get("title");
        tvTitle.setText(title);
        String url = (String) data.get("url");
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setBuiltInZoomControls(true);
        wb.getSettings().setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wb.setWebViewClient(new WebViewClient());
        wb.loadUrl(url);
    }

    @OnClick(R.id.back)
    public void click(){
        finish();
    }
}
