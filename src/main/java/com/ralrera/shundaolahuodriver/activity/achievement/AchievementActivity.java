/*
 * Shows the driver's commission total for one calendar month, chosen as an offset from the current
 * month, and lets the user open the per-item details. init and the pre/next buttons all call
 * findData, which posts that month's start and end times with the account id. A successful reply
 * goes to parseData, which fills the title and balance views and caches the detail list.
 * lookDetails later hands that list to ExtractActivity. The month offset starts at 0 and never
 * goes above 0.
 */
package com.ralrera.shundaolahuodriver.activity.achievement;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.maning.mndialoglibrary.MProgressDialog;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.extract.ExtractActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Performance;
import com.ralrera.shundaolahuodriver.util.DateUtils;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AchievementActivity extends BaseActivity {

    @BindView(R.id.current_balance)
    TextView currentBalance;
    @BindView(R.id.balance)
    TextView balance;

    /**
     * Month offset passed to DateUtils: starts at 0 and drops by one on each pre click. next
     * raises it only while it is negative, so from -1 next gives 0 and a further next does
     * nothing.
     */
    private int month;
    /**
     * Detail rows from the last reply whose code was 1; null until such a reply arrives, and not
     * cleared when a later month's request fails.
     */
    private List<Performance.Data.PerformanceDetail> performanceDetailList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_achievement;
    }

    @Override
    public void init() {
        findData();
    }

    @OnClick({R.id.back, R.id.look_details, R.id.next, R.id.pre})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.look_details:
                lookDetails();
                break;
            case R.id.next:
                if (month < 0) {
                    month++;
                    findData();
                }
                break;
            case R.id.pre:
                month--;
                findData();
                break;
        }
    }

    private void findData() {
        // DateUtils returns the two bounds joined by a comma; part 0 is sent as startTime and part
        // 1 as endTime, so a value without a comma makes date[1] throw.
        String[] date = DateUtils.getMonthFirstAndLast(month).split(",");
        Map<String, Object> param = new HashMap<>();
        param.put("startTime", date[0]);
        param.put("endTime", date[1]);
        param.put("userId", BaseApplication.AccountInfo.id);
        // Request id 1 is the value each callback below checks in what before acting.
        HttpUtils.requestPostData(1,
                "http://203.0.113.10/core-business/find/user/performance", param, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                        MProgressDialog.showProgress(AchievementActivity.this, "获取数据中");
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // Only HTTP 200 on request 1 is parsed; any other status shows the
                        // get_data_fail toast and leaves the views as they were.
                        if (what == 1 && response.responseCode() == 200) {
                            parseData(response.get());
                        } else {
                            ToastUtils.showToast(R.string.get_data_fail);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        if (what == 1) {
                            ToastUtils.showToast(R.string.get_data_fail);
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        // onFinish runs after both success and failure, so the dialog opened in
                        // onStart is closed on every path.
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                    }
                });
    }

    private void parseData(String s) {
        // A null reply or a missing data object throws inside the try and ends in the system_error
        // toast; a code other than 1 changes nothing and shows nothing.
        try {
            Performance performance = JSONObject.parseObject(s, Performance.class);
            if (performance.code == 1) {
                // Title is DateUtils' year-month text for the same offset plus the commission
                // label, so it always matches the month that was requested.
                currentBalance.setText(DateUtils.getYearMonth(month) + "业绩提成");
                balance.setText("￥" + performance.data.totalChange);
                performanceDetailList = performance.data.performanceDetailList;
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.system_error);
        }
    }

    private void lookDetails() {
        // Nothing loaded yet, or an empty month, shows a no-details toast instead of opening
        // ExtractActivity.
        if (performanceDetailList == null || performanceDetailList.isEmpty()) {
            ToastUtils.showToast("暂无明细");
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        // ExtractActivity receives the rows under the key performanceDetailList via IntentUtils.
        data.put("performanceDetailList", performanceDetailList);
        IntentUtils.startActivity(this, ExtractActivity.class, data);
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
