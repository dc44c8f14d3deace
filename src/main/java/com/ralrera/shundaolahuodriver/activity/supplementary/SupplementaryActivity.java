/*
 * Collects a fee name and an amount from two text fields. Once both are non-empty after trimming,
 * it broadcasts them on the default EventBus as a single type-3 MessageEvent and closes the
 * screen. The back button closes the screen without sending anything.
 */
package com.ralrera.shundaolahuodriver.activity.supplementary;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SupplementaryActivity extends BaseActivity {
    @BindView(R.id.key_content)
    TextView keyContent;
    @BindView(R.id.value_content)
    TextView valueContent;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_supplementary;
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.back,R.id.submit})
    public void click(View v){
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Both values are trimmed first, so input made only of spaces counts as empty. The name is
     * checked before the amount, so at most one toast appears per tap.
     */
    private void submit() {
        String sKeyContent = keyContent.getText().toString().trim();
        String sValueContent = valueContent.getText().toString().trim();
        if (TextUtils.isEmpty(sKeyContent)) {
            ToastUtils.showToast("请输入费用名称");
            return;
        } else if (TextUtils.isEmpty(sValueContent)) {
            ToastUtils.showToast("请输入费用金额");
            return;
        }
        // The payload joins the two values with ":-". For example, name "Toll" and amount "20"
        // become "Toll:-20". The screen finishes right after posting.
        EventBus.getDefault().post(new MessageEvent(3, sKeyContent + ":-" + sValueContent));
        finish();
    }
}
