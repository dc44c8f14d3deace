/*
 * Plans a driving route from the device's last known position to coordinates the user types, and
 * draws it. A tap on the route button parses both points from the shared BaseApplication.lat and
 * lon strings and the input. It then starts an asynchronous search with this activity as listener.
 * The drive callback clears the map, marks the end point, draws the first path and shows its
 * length and time. The bus, walk and ride callbacks do nothing.
 */
package com.ralrera.shundaolahuodriver.activity.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.DrivingRouteOverlay;
import com.ralrera.shundaolahuodriver.util.DistanceTimeUtils;
import com.ralrera.shundaolahuodriver.util.NaviUtil;
import com.ralrera.shundaolahuodriver.util.ToastUtils;

/**
 * 自由导航:从当前位置到输入的终点(纬度,经度)规划驾车路线并显示在地图上
 */
public class RestRouteShowActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.destination)
    EditText destination;
    @BindView(R.id.summary)
    TextView summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the lifecycle to the MapView. mapView must already be bound when super.onCreate
        // returns.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rest_route;
    }

    @Override
    public void init() {
    }

    @OnClick({R.id.back, R.id.route})
    public void click(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        LatLonPoint from, to;
        try {
            // Splits on an ASCII or a full-width comma, so "31.2,121.5" and "31.2，121.5" both give
            // latitude 31.2 and longitude 121.5. Any parts after the second are ignored.
            String[] end = destination.getText().toString().split("[,，]");
            from = new LatLonPoint(Double.parseDouble(BaseApplication.lat), Double.parseDouble(BaseApplication.lon));
            to = new LatLonPoint(Double.parseDouble(end[0].trim()), Double.parseDouble(end[1].trim()));
        } catch (RuntimeException e) {
            // This catch handles bad numbers, too few parts ("31.2" alone fails on end[1]) and a
            // null position string. A null lat means no position yet; every other failure is
            // blamed on the typed input.
            ToastUtils.showToast(BaseApplication.lat == null ? "未获取到当前位置" : "请输入终点的纬度,经度");
            return;
        }
        RouteSearch search = new RouteSearch(this);
        search.setRouteSearchListener(this);
        // The result arrives later in onDriveRouteSearched. A new RouteSearch is made on each tap.
        search.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(from, to), 0, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Any code other than 1000, or a result with no paths, counts as a failure.
        if (errorCode != 1000 || result.getPaths().isEmpty()) {
            ToastUtils.showToast("路线规划失败");
            return;
        }
        DrivePath path = result.getPaths().get(0);
        // Clearing first stops earlier routes and markers from piling up on repeated searches.
        mapView.getMap().clear();
        LatLonPoint end = result.getTargetPos();
        mapView.getMap().addMarker(new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_addr)));
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(this, mapView.getMap(), path,
                result.getStartPos(), end, null, 1);
        overlay.addToMap();
        overlay.zoomToSpan();
        // Distance and duration are cut to int before formatting, dropping any fraction; a
        // distance of 12345.6 becomes 12345.
        summary.setText("全程" + NaviUtil.formatKM((int) path.getDistance()) + ",约" + DistanceTimeUtils.secToTime((int) path.getDuration()));
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
