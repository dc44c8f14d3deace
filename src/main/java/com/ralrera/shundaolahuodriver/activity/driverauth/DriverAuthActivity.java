/*
 * Collects a driver's name, ID number, three photos, driver type and plate number, and posts them
 * for verification. init reads "driverStatus" from the "data" map extra to lock the submit button
 * when review is pending or done, and photo picks return through onActivityResult keyed by slot
 * index. submit validates fields in a fixed order and stops at the first gap with a toast;
 * otherwise it disables the button during the request and re-enables it in onFinish.
 */
package com.ralrera.shundaolahuodriver.activity.driverauth;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 司机认证:填写身份、驾驶证与车辆信息,提交审核
 */
public class DriverAuthActivity extends BaseActivity {
    @BindView(R.id.driver_name)
    EditText driverName;
    @BindView(R.id.id_no)
    EditText idNo;
    @BindView(R.id.id_top)
    ImageView idTop;
    @BindView(R.id.id_bottom)
    ImageView idBottom;
    @BindView(R.id.id_driver_no)
    TextView idDriverNo;
    @BindView(R.id.id_driver)
    ImageView idDriver;
    @BindView(R.id.car_info)
    TextView carInfo;
    @BindView(R.id.nextStep)
    TextView nextStep;
    @BindView(R.id.driverType)
    RadioGroup driverType;
    @BindView(R.id.car_driver)
    ImageView carDriver;
    @BindView(R.id.car_zheng)
    ImageView carZheng;
    @BindView(R.id.car_ce)
    ImageView carCe;
    @BindView(R.id.car_hou)
    ImageView carHou;
    @BindView(R.id.tv_pr)
    TextView tvPr;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.car_no)
    EditText etCarNo;
    @BindView(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @BindView(R.id.driver2)
    RadioButton driver2;
    @BindView(R.id.driver3)
    RadioButton driver3;

    // 身份证正面、身份证反面、驾驶证
    private final Uri[] images = new Uri[3];

    @Override
    public int getLayoutResId() {
        return R.layout.activity_driver_auth;
    }

    @Override
    public void init() {
        HashMap<String, Object> data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        String status = data == null ? null : (String) data.get("driverStatus");
        // Only statuses "1" and "2" lock the button; a missing map or any other status leaves it
        // enabled with its layout text.
        if ("1".equals(status) || "2".equals(status)) {
            nextStep.setEnabled(false);
            nextStep.setText("1".equals(status) ? "审核中" : "审核通过");
        }
        // 驾驶证号即身份证号
        idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the trimmed ID number into idDriverNo after every edit; the copy is
                // display only and is not sent in submit.
                idDriverNo.setText(s.toString().trim());
            }
        });
    }

    @OnClick({R.id.back, R.id.id_top_c, R.id.id_bottom_c, R.id.id_driver_c, R.id.car_info, R.id.nextStep})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.id_top_c:
                // The slot index doubles as the request code, so onActivityResult can store this
                // result in images[0] and show it in idTop.
                pick(0);
                break;
            case R.id.id_bottom_c:
                pick(1);
                break;
            case R.id.id_driver_c:
                pick(2);
                break;
            case R.id.car_info:
                bottomMenu.setVisibility(bottomMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.nextStep:
                submit();
                break;
        }
    }

    private void pick(int which) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), which);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The range check ignores any request code above 2, which would index past both arrays; a
        // cancelled pick or a missing URI leaves the slot unchanged.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && requestCode < images.length) {
            images[requestCode] = data.getData();
            // The array order matches images, so code 1 updates idBottom.
            new ImageView[]{idTop, idBottom, idDriver}[requestCode].setImageURI(data.getData());
        }
    }

    private void submit() {
        String name = driverName.getText().toString().trim();
        String sIdNo = idNo.getText().toString().trim();
        // The plate joins tvPr, tvLetter and etCarNo; if either label has text the plate is never
        // empty, so the last check only catches all three being blank.
        String carNo = (tvPr.getText().toString() + tvLetter.getText() + etCarNo.getText()).trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(sIdNo)) {
            ToastUtils.showToast("请输入身份证号");
        } else if (images[0] == null || images[1] == null || images[2] == null) {
            ToastUtils.showToast("请上传身份证和驾驶证照片");
        } else if (driverType.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToast("请选择司机类型");
        } else if (TextUtils.isEmpty(carNo)) {
            ToastUtils.showToast("请输入车牌号");
        } else {
            HashMap<String, Object> data = new HashMap<>();
            data.put("userId", BaseApplication.AccountInfo.id);
            data.put("driverName", name);
            data.put("idNo", sIdNo);
            // Any checked button other than driver2 is sent as "3"; the earlier check ensures one
            // is checked.
            data.put("driverType", driver2.isChecked() ? "2" : "3");
            data.put("carNo", carNo);
            // The picked content URIs are sent as strings, not as file data.
            data.put("idTopImg", images[0].toString());
            data.put("idBottomImg", images[1].toString());
            data.put("driverImg", images[2].toString());
            // Disabled before the request and re-enabled in onFinish, which prevents repeat
            // submissions while one is in flight.
            nextStep.setEnabled(false);
            HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/submit/driver/auth", data, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Result result = TextUtils.isEmpty(response.get()) ? null : JSONObject.parseObject(response.get(), Result.class);
                    if (result == null) {
                        ToastUtils.showToast("提交失败");
                        return;
                    }
                    ToastUtils.showToast(result.message);
                    if (result.code == 1) {
                        // Updates the in-memory status to "1" so other screens reading AccountInfo
                        // see the pending state without a refetch.
                        BaseApplication.AccountInfo.driverStatus = "1";
                        finish();
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    ToastUtils.showToast("提交失败");
                }

                @Override
                public void onFinish(int what) {
                    // Re-enabling here runs after success or failure, including after a successful
                    // submit that has already called finish.
                    nextStep.setEnabled(true);
                }
            });
        }
    }
}
