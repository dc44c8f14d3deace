/*
 * Runs turn-by-turn GPS guidance along a route that OrderDetailActionActivity has already
 * calculated, and lets the driver confirm arrival. init reads the stop from the intent's data map
 * and hands this screen's views and map to static fields on that activity. It then draws the route
 * and starts guidance. The arrive button checks the remaining distance in m_distance, and
 * destroying the screen stops guidance.
 */
package com.ralrera.shundaolahuodriver.activity.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActionActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.NaviUtil;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.ralrera.shundaolahuodriver.view.NextTurnTipView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 导航到下一个站点:沿选定路线导航,进度由 OrderDetailActionActivity 的导航监听写到本页;到达后发事件 7
 */
public class NaviActivity extends BaseActivity {
    /** 到目的地的剩余路程(米) */
    public static int m_distance;
    /** 离目的地在此距离(米)内才能确认到达 */
    private static final int ARRIVE_RANGE = 500;

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.info)
    RelativeLayout info;
    @BindView(R.id.next_turn)
    NextTurnTipView nextTurn;
    @BindView(R.id.next_road_name)
    TextView nextRoadName;
    @BindView(R.id.next_road_distance)
    TextView nextRoadDistance;
    @BindView(R.id.zoom_in)
    ZoomInIntersectionView zoomIn;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.arrive)
    TextView arrive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used straight after super.onCreate, so the views must already be bound when
        // it returns. The MapView needs this lifecycle call before it can draw.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_navi;
    }

    @Override
    public void init() {
        HashMap<String, Object> data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        // "0" in isFirst marks a loading stop; any other value, including a missing key, gives the
        // unloading texts. The data extra itself must be present or this line throws.
        boolean loading = "0".equals(data.get("isFirst"));
        address.setText((String) data.get("address"));
        contact.setText((loading ? "发货人:" : "收货人:") + data.get("contactName") + "  " + data.get("contactPhone"));
        arrive.setText(loading ? "到达装货点" : "到达卸货点");
        // Publishes this screen's views on OrderDetailActionActivity. mAMapNavi must already hold
        // a calculated path, because it is read just below.
        OrderDetailActionActivity.textNextRoadName = nextRoadName;
        OrderDetailActionActivity.textNextRoadDistance = nextRoadDistance;
        OrderDetailActionActivity.nextTurnTipView = nextTurn;
        OrderDetailActionActivity.naviMap = mapView.getMap();
        OrderDetailActionActivity.info = info;
        OrderDetailActionActivity.mZoomInIntersectionView = zoomIn;
        OrderDetailActionActivity.distance = distance;
        OrderDetailActionActivity.time = time;
        // Starts at the whole route length, so the arrival check fails until later progress
        // updates lower the value.
        m_distance = OrderDetailActionActivity.mAMapNavi.getNaviPath().getAllLength();
        RouteOverLay route = new RouteOverLay(mapView.getMap(), OrderDetailActionActivity.mAMapNavi.getNaviPath(), this);
        route.addToMap();
        // Fits the whole route on screen, using 120 as the padding.
        route.zoomToSpan(120);
        OrderDetailActionActivity.mAMapNavi.startNavi(NaviType.GPS);
    }

    @OnClick({R.id.back, R.id.arrive})
    public void click(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (m_distance > ARRIVE_RANGE) {
            // Arrival is accepted only within ARRIVE_RANGE. With 1200 m left the driver gets this
            // toast; at 300 m, or at exactly 500, event 7 is posted and the screen closes.
            ToastUtils.showToast("距目的地还有" + NaviUtil.formatKM(m_distance) + ",到达后再确认");
        } else {
            EventBus.getDefault().post(new MessageEvent(7, null));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guidance stops whenever this screen is destroyed, whether by back, by arrival or by the
        // system.
        OrderDetailActionActivity.mAMapNavi.stopNavi();
        mapView.onDestroy();
    }
}
