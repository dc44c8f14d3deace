/*
 * Shows the signed-in driver's account details, read from the static BaseApplication.AccountInfo,
 * and refills the views on every resume. While no referee is bound, the referee row works as a
 * link to RefereeActivity.
 */
package com.ralrera.shundaolahuodriver.activity.personalinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.referee.RefereeActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.IntentUtils;

/**
 * 个人信息:昵称、手机号、性别、车辆规格、推荐人;未绑定推荐人时可去绑定
 */
public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.vehicle_standard)
    TextView vehicleStandard;
    @BindView(R.id.referee)
    TextView referee;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The values are read in onResume rather than init, so changes made while another screen
        // was on top appear when the user comes back.
        nickName.setText(orUnset(BaseApplication.AccountInfo.nickName));
        phone.setText(orUnset(BaseApplication.AccountInfo.account));
        String s = BaseApplication.AccountInfo.sex;
        // Sex is stored as a code. "1" shows male, "2" shows female, and any other value,
        // including empty or null, shows the not-set text.
        sex.setText("1".equals(s) ? "男" : "2".equals(s) ? "女" : "未设置");
        String standard = BaseApplication.AccountInfo.vehicleStandard;
        // Every pipe in the stored standard becomes ×, and the metre unit is appended. For
        // example, "4.2|1.8" is shown as "4.2×1.8" followed by the unit, and an empty value shows
        // the not-set text.
        vehicleStandard.setText(TextUtils.isEmpty(standard) ? "未设置" : standard.replace("|", "×") + "米");
        String name = BaseApplication.AccountInfo.refereeName;
        referee.setText(TextUtils.isEmpty(name) ? "未绑定,点击绑定" : name);
    }

    private static String orUnset(String s) {
        return TextUtils.isEmpty(s) ? "未设置" : s;
    }

    @OnClick({R.id.back, R.id.referee})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.referee:
                // The row navigates only while no referee name is stored. Once a referee is bound,
                // taps on it do nothing.
                if (TextUtils.isEmpty(BaseApplication.AccountInfo.refereeName)) {
                    IntentUtils.startActivity(this, RefereeActivity.class);
                }
                break;
        }
    }
}
