/*
 * Hosts the driver's main screen, where a radio group shows one of three stacked pages; the
 * robbing page gets RobbingFragment only when the stored driverStatus is "2", and LockFragment
 * otherwise. After location permission is granted it starts periodic location updates, storing
 * each fix in BaseApplication and posting MessageEvent 9, while a duty-state request posts event
 * 12 for the robbing page. A static TTS instance lets other code call speak() while this activity
 * lives, and onDestroy stops location, cancels the request and releases the TTS.
 */
package com.ralrera.shundaolahuodriver.activity.home;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.weeboos.permissionlib.PermissionRequest;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.adapter.OrderPageFragmentTabAdapter;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.fragment.LockFragment;
import com.ralrera.shundaolahuodriver.fragment.MyFragment;
import com.ralrera.shundaolahuodriver.fragment.RobbingFragment;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.SystemTTS;
import com.ralrera.shundaolahuodriver.util.TTS;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页:底部切换抢单地图(未通过认证时为锁定页)、订单列表与我的;持续定位并播报语音
 */
public class HomeActivity extends BaseActivity implements AMapLocationListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static so speak() can be called without a HomeActivity reference; volatile so a caller on
     * another thread sees the instance set in init or nulled in onDestroy.
     */
    private static volatile TTS tts;
    private AMapLocationClient mLocationClient;
    @BindView(R.id.tab_group)
    RadioGroup tabGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.robbing_page)
    View robbingPage;
    @BindView(R.id.order_page)
    View orderPage;
    @BindView(R.id.my_page)
    View myPage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {
        // The engine is published to the static field only after init() returns.
        TTS t = new SystemTTS(this);
        t.init();
        tts = t;
        viewPager.setAdapter(new OrderPageFragmentTabAdapter(getSupportFragmentManager()));
        tabs.setupWithViewPager(viewPager);
        // "2" is the only status that unlocks RobbingFragment; "1", any other value or null gets
        // LockFragment.
        Fragment robbing = "2".equals(BaseApplication.AccountInfo.driverStatus)
                ? new RobbingFragment() : new LockFragment().setVisiable(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.robbing_page, robbing)
                .add(R.id.my_page, new MyFragment())
                .commit();
        tabGroup.setOnCheckedChangeListener(this);
        // Location starts only on grant; a denial leaves mLocationClient null, which onDestroy
        // checks.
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
        loadDutyState();
        // Handles the flag of the launching intent; onNewIntent covers intents delivered while
        // this activity already exists.
        handleFlag(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleFlag(intent);
    }

    private void handleFlag(Intent intent) {
        // A STOWAGE_RECEIVE flag switches to the order tab and its second ViewPager page.
        if ("STOWAGE_RECEIVE".equals(intent.getStringExtra("flag"))) {
            startOrderPage();
            viewPager.setCurrentItem(1);
        }
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix is requested every 2000 ms, so event 9 can fire about every two seconds.
        option.setInterval(2000);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 update lat and lon; failed ones are dropped silently.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            BaseApplication.lat = String.valueOf(aMapLocation.getLatitude());
            BaseApplication.lon = String.valueOf(aMapLocation.getLongitude());
            // Event 9 carries no data; listeners read the new position from BaseApplication.lat
            // and lon.
            EventBus.getDefault().post(new MessageEvent(9, null));
        }
    }

    /**
     * 读取出车状态,以事件 12 交给抢单页
     */
    private void loadDutyState() {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", BaseApplication.AccountInfo.id);
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/driver/info", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Any parse error, missing data object or null body is swallowed here, so no event
                // 12 is posted.
                try {
                    JSONObject data = JSONObject.parseObject(response.get()).getJSONObject("data");
                    EventBus.getDefault().post(new MessageEvent(12, data.getString("onDutyStatus")));
                } catch (Exception e) {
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one page is visible for each of the three tab ids; any other id hides all three.
        robbingPage.setVisibility(checkedId == R.id.tab_robbing ? View.VISIBLE : View.GONE);
        orderPage.setVisibility(checkedId == R.id.tab_order ? View.VISIBLE : View.GONE);
        myPage.setVisibility(checkedId == R.id.tab_my ? View.VISIBLE : View.GONE);
    }

    /**
     * Checking the tab fires onCheckedChanged, which shows the order page.
     */
    public void startOrderPage() {
        tabGroup.check(R.id.tab_order);
    }

    public static void speak(String text) {
        // Reads the volatile field once so a concurrent onDestroy cannot null it between the check
        // and the call.
        TTS t = tts;
        if (t != null) {
            t.playText(text);
        }
    }

    public void stopSpeak() {
        if (tts != null) {
            tts.stopSpeak();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Cancels the pending duty-state request, which is signed with its URL.
        HttpUtils.cancelBySign("http://203.0.113.10/core-business/find/driver/info");
        if (tts != null) {
            tts.destroy();
            // Nulling the static field makes later speak() calls no-ops instead of using a
            // destroyed engine.
            tts = null;
        }
    }
}
