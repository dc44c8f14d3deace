/*
 * Shows a driver's current order on a map and steps the driver through its stops. The order's
 * route points are fetched from the server, and the first point not yet reached becomes the next
 * destination, which sets the contact details and the button label. The single navi button works
 * as a three-stage state machine held in naviType: the first press calculates truck routes through
 * the shared AMapNavi and lists them as choices, the second press opens NaviActivity (after
 * reporting departure from the previous point if needed), and the finished stage leads to the
 * expense-sheet screen. Navigation progress and EventBus messages update public static views,
 * arrival reporting and payment status.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModeCrossOverlay;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.example.weeboos.permissionlib.PermissionRequest;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.collectgoods.CollectGoodsActivity;
import com.ralrera.shundaolahuodriver.activity.navigation.NaviActivity;
import com.ralrera.shundaolahuodriver.activity.premium.PremiumActivity;
import com.ralrera.shundaolahuodriver.activity.replenishment.ReplenishmentActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.bean.RouteOrderDetail;
import com.ralrera.shundaolahuodriver.util.DateUtils;
import com.ralrera.shundaolahuodriver.util.DistanceTimeUtils;
import com.ralrera.shundaolahuodriver.util.HanZiUtils;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.NaviUtil;
import com.ralrera.shundaolahuodriver.util.ResUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.ralrera.shundaolahuodriver.view.NextTurnTipView;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the polyline click listener so that tapping a drawn route selects it. Implements the
 * navigation listener to receive route calculation results and live guidance data from the shared
 * AMapNavi instance.
 */
public class OrderDetailActionActivity extends BaseActivity implements AMap.OnPolylineClickListener, AMapNaviListener {

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.action_menu)
    LinearLayout actionMenu;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.navi)
    TextView navi;
    /**
     * startLatlng and endLatlng are each wrapped in a one-element list for calculateDriveRoute.
     * wayList is never filled here, so calculated routes have no via points.
     */
    private NaviLatLng startLatlng, endLatlng;
    private List<NaviLatLng> startList = new ArrayList<>();
    private List<NaviLatLng> wayList = new ArrayList<>();
    private List<NaviLatLng> endList = new ArrayList<>();
    /**
     * Keyed by the navigation route id, not by position. routeIndex is a position in this array,
     * so keyAt(routeIndex) turns the driver's choice into the id that selectRouteId needs.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();
    private int zindex = 1;
    /**
     * Shared singleton obtained from AMapNavi.getInstance. This activity adds itself as a listener
     * in initNaviInfo and removes itself in onDestroy.
     */
    public static AMapNavi mAMapNavi;
    // 线路是否计算成功
    private boolean calculateSuccess = false;
    // 是否已选定线路
    private boolean chooseRouteSuccess = false;
    // 选中的路线的下标
    private int routeIndex;
    private AMap mAmap;
    private LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
    private AMapModeCrossOverlay modeCrossOverlay;
    private String orderId;
    /**
     * These public static views are written by this activity's navigation callbacks. The text and
     * turn views are updated only while they are non-null.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView textNextRoadName;
    @SuppressLint("StaticFieldLeak")
    public static TextView textNextRoadDistance;
    @SuppressLint("StaticFieldLeak")
    public static NextTurnTipView nextTurnTipView;
    @SuppressLint("StaticFieldLeak")
    public static AMap naviMap;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout info;
    @SuppressLint("StaticFieldLeak")
    public static ZoomInIntersectionView mZoomInIntersectionView;
    //0,算路前 1、待出发到某个地点 2、行程结束
    private int naviType = 0;
    /**
     * Extras map from the launching intent. It must contain orderId and is also posted unchanged
     * as the body of the route-point detail request.
     */
    private HashMap<String, Object> data;
    /**
     * Stops in order. Index 0 is labelled as the loading point and every later index as an
     * unloading point.
     */
    private List<RouteOrderDetail.Data.PlacePoint> placePointList;
    /**
     * Set to whichever point the parseData loop stopped on: the first unreached point, or the last
     * point in the finished case. arrive and loadData read its id and coordinates.
     */
    private RouteOrderDetail.Data.PlacePoint placePoint;
    /**
     * The stop just before nextPosition. It stays null when the next stop is the first one, which
     * skips the stay-time check and the departure report.
     */
    private RouteOrderDetail.Data.PlacePoint prePlacePoint;
    private String status;
    private String contactName;
    private String contactPhone;
    // 0:司机到发货点 1:到达收货点
    private String isFirst = "-1";
    /**
     * Index of the first point with status 0, or -1 when none exists. This gates the destination
     * marker and loadData.
     */
    private int nextPosition = -1;
    /**
     * Button text captured on the first press, before loadData replaces it. startNavi later drops
     * its first three characters.
     */
    private String currentAddress;

    @SuppressLint("StaticFieldLeak")
    public static TextView distance;
    @SuppressLint("StaticFieldLeak")
    public static TextView time;

    /**
     * The MapView must receive onCreate with the saved state before it can render. It is forwarded
     * after super.onCreate, which must already have bound mMapView for this call to work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail_action;
    }

    /**
     * The EventBus registration here is balanced by the unregister call in onDestroy. The cast
     * assumes the launcher put a HashMap under "data". Loading starts straight away.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        orderId = (String) data.get("orderId");
        initNaviInfo();
    }

    /**
     * The route-choice list stays hidden until the driver first presses the navi button. If
     * AMapNavi.getInstance throws, the stack trace is printed and the order data is still fetched,
     * but no route callbacks will arrive.
     */
    private void initNaviInfo() {
        content.setVisibility(View.GONE);
        mAmap = mMapView.getMap();
        modeCrossOverlay = new AMapModeCrossOverlay(this, mAmap);
        mAmap.getUiSettings().setZoomControlsEnabled(false);
        mAmap.setOnPolylineClickListener(this);
        mAmap.setMapType(4);
        try {
            mAMapNavi = AMapNavi.getInstance(this.getApplicationContext());
            if (mAMapNavi != null) {
                mAMapNavi.addAMapNaviListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findData();
    }

    /**
     * Uses request id 1, and only that id with HTTP 200 reaches parseData. Every other outcome
     * shows the same failure toast. arrive calls this again after a successful arrival report to
     * rebuild the screen from fresh data.
     */
    private void findData() {
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/order/routepoint/detail", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    parseData(response.get());
                } else {
                    ToastUtils.showToast("操作失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast("操作失败");
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Only responses with code 1 are handled, and other codes are ignored silently. A data status
     * of "-1" shows the blocking cancel dialog. Otherwise, the loop walks the points in order. For
     * statuses [1, 0, 0] it stops at index 1, giving nextPosition 1, isFirst "1" and the receiver
     * labels. For [0, 0] it stops at index 0 with isFirst "0". For [1, 1, 1] it reaches the last
     * point through the status-1 branch and enters the finished stage (naviType 2).
     */
    private void parseData(String data) {
        try {
            RouteOrderDetail result = JSONObject.parseObject(data, RouteOrderDetail.class);
            if (result.code == 1) {
                if (!"-1".equals(result.data.status)) {
                    naviType = 0;
                    placePointList = result.data.placePointList;
                    for (RouteOrderDetail.Data.PlacePoint placePoint : placePointList) {
                        this.placePoint = placePoint;
                        if (placePoint.status == 0) {
                            nextPosition = placePointList.indexOf(placePoint);
                            contactName = placePoint.contactUserName;
                            contactPhone = placePoint.contactUserPhone;
                            // When the next point has no phone, both the name and the phone fall
                            // back to the first point's contact, so the pair always comes from one
                            // point.
                            if (TextUtils.isEmpty(contactPhone)) {
                                contactName = placePointList.get(0).contactUserName;
                                contactPhone = placePointList.get(0).contactUserPhone;
                            }
                            if (placePointList.indexOf(placePoint) == 0) {
                                isFirst = "0";
                                name.setText("发货人:" + contactName);
                                tel.setText("电    话:" + contactPhone);
                                navi.setText("导航去装货点--" + placePoint.placeName);
                            } else {
                                isFirst = "1";
                                name.setText("收货人:" + contactName);
                                tel.setText("电    话:" + contactPhone);
                                navi.setText("导航去卸货点--" + placePoint.placeName);
                            }
                            // Enlarges characters 3 to 5 of the label (the end index 6 is
                            // exclusive) to 80 pixels. This relies on the fixed prefix length of
                            // both label texts.
                            Spannable span = new SpannableString(navi.getText());
                            span.setSpan(new AbsoluteSizeSpan(80), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            navi.setText(span);
                            break;
                        } else if (placePoint.status == 1) {
                            // Only the last point with status 1 switches to the finished stage.
                            // Earlier status-1 points, and points with any other status, are
                            // passed over.
                            if (placePointList.indexOf(placePoint) == placePointList.size() - 1) {
                                name.setText("联系人:" + result.data.userName);
                                tel.setText("电    话:" + result.data.userPhone);
                                contactPhone = result.data.userPhone;
                                content.setVisibility(View.GONE);
                                naviType = 2;
                                status = result.data.status;
                                // Status "5" gives a blue, actionable expense-sheet button.
                                // Statuses "8" and "9" give grey labels, and the click handler
                                // ignores those.
                                if ("5".equals(status)) {
                                    navi.setText("卸货完成——提交费用单");
                                    navi.setBackgroundColor(Color.parseColor("#0271F0"));
                                } else if ("8".equals(status)) {
                                    navi.setText("等待用户支付");
                                    navi.setBackgroundColor(Color.GRAY);
                                } else if ("9".equals(status)) {
                                    navi.setText("客户已付款");
                                    navi.setBackgroundColor(Color.GRAY);
                                }
                                break;
                            }
                        }
                    }
                    // The driver's position comes from the string fields in BaseApplication. A
                    // null or non-numeric value throws here, and the outer catch turns it into the
                    // generic failure toast.
                    LatLng latLng = new LatLng(Double.parseDouble(BaseApplication.lat), Double.parseDouble(BaseApplication.lon));
                    mMapView.getMap().addMarker(new MarkerOptions().position(latLng));
                    // The end marker is drawn only when a next stop exists. The camera then
                    // centres on the driver at zoom 14, not on the destination.
                    if (nextPosition != -1) {
                        LatLng endLatLng = new LatLng(Double.parseDouble(placePoint.lat), Double.parseDouble(placePoint.log));
                        mMapView.getMap().addMarker(new MarkerOptions().position(endLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_addr)));
                    }
                    mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                } else {
                    // The dialog can't be dismissed by back or by an outside tap, so closing it
                    // always goes through the button, which finishes the activity.
                    final AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("提示").setMessage("您的订单已被客户取消")
                            .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OrderDetailActionActivity.this.finish();
                                }
                            }).create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast("操作失败");
        }
    }

    /**
     * Entry to the second stage. naviType becomes 1 before the route result arrives, so a second
     * press goes to navigation or departure even if calculation fails. The start is the driver's
     * current position and the end is the next point.
     */
    private void loadData() {
        if (nextPosition != -1) {
            naviType = 1;
            navi.setText("开始导航");
            if (nextPosition > 0) {
                prePlacePoint = placePointList.get(nextPosition - 1);
            }
            startLatlng = new NaviLatLng(Double.parseDouble(BaseApplication.lat), Double.parseDouble(BaseApplication.lon));
            startList.clear();
            startList.add(startLatlng);
            endLatlng = new NaviLatLng(Double.parseDouble(placePoint.lat), Double.parseDouble(placePoint.log));
            endList.clear();
            endList.add(endLatlng);
            caculateRoute();
        }
    }

    /**
     * Removing the listener matters because mAMapNavi is a static singleton that outlives this
     * activity and would otherwise keep calling back into it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    /**
     * Builds one option row per returned id, in the order received. Each row shows the option
     * number via HanZiUtils.getZi(i + 1), the formatted length and the duration. The row tag holds
     * its position, which becomes routeIndex when tapped. After all rows are added, the first
     * option is selected and the rows are recoloured to match.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        routeOverlays.clear();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        content.removeAllViews();
        for (int i = 0; i < routeIds.length; i++) {
            final AMapNaviPath path = paths.get(routeIds[i]);
            View mView = View.inflate(this, R.layout.item_tap, null);
            TextView desc = mView.findViewById(R.id.desc);
            TextView distance = mView.findViewById(R.id.distance);
            TextView time = mView.findViewById(R.id.time);
            desc.setText("方案" + HanZiUtils.getZi(i + 1));
            distance.setText(NaviUtil.formatKM(path.getAllLength()));
            time.setText(DistanceTimeUtils.secToTime(path.getAllTime()));
            mView.setTag(i);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    routeIndex = (int) mView.getTag();
                    setCurrentLineStateColor();
                    setCurrentLine();
                }
            });
            content.addView(mView);
            // Only non-null paths get an overlay, so routeOverlays holds exactly the drawn routes.
            if (path != null) {
                drawRoutes(routeIds[i], path);
            }
        }
        routeIndex = 0;
        changeRoute();
        setCurrentLineStateColor();
    }

    /**
     * Assumes every row is a RelativeLayout. The selected row gets color_027 on all its TextViews.
     * In other rows, children 0 and 2 get color_949 and the rest get color_018. j counts all
     * children, not only TextViews.
     */
    private void setCurrentLineStateColor() {
        int count = content.getChildCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout mView = (RelativeLayout) content.getChildAt(i);
            int num = mView.getChildCount();
            if (i == routeIndex) {
                for (int j = 0; j < num; j++) {
                    if (mView.getChildAt(j) instanceof TextView) {
                        TextView tv = (TextView) mView.getChildAt(j);
                        tv.setTextColor(ResUtils.getColor(R.color.color_027));
                    }
                }
            } else {
                for (int j = 0; j < num; j++) {
                    if (mView.getChildAt(j) instanceof TextView) {
                        TextView tv = (TextView) mView.getChildAt(j);
                        if (j == 0) {
                            tv.setTextColor(ResUtils.getColor(R.color.color_949));
                        } else if (j == 2) {
                            tv.setTextColor(ResUtils.getColor(R.color.color_949));
                        } else {
                            tv.setTextColor(ResUtils.getColor(R.color.color_018));
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the flag makes changeRoute refuse to select anything until a later calculation
     * draws a route.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
        calculateSuccess = false;
        Toast.makeText(getApplicationContext(), "计算路线失败，errorcode＝" + errorCode,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The first drawn route sets calculateSuccess, which changeRoute checks. Each overlay shows
     * traffic colouring, zooms the map to fit with 120 padding and is stored under its route id.
     */
    private void drawRoutes(int routeId, AMapNaviPath path) {
        calculateSuccess = true;
        RouteOverLay routeOverLay = new RouteOverLay(mAmap, path, this);
        routeOverLay.setTrafficLine(true);
        routeOverLay.addToMap();
        routeOverLay.zoomToSpan(120);
        routeOverlays.put(routeId, routeOverLay);
    }

    /**
     * With one route it just selects that route. With several, an out-of-range routeIndex falls
     * back to 0. All overlays are dimmed to 0.4 and sent to z-index 0, then the chosen one is made
     * opaque, raised to 1 and selected for navigation.
     */
    public void changeRoute() {
        if (!calculateSuccess) {
            Toast.makeText(this, "请先算路", Toast.LENGTH_SHORT).show();
            return;
        }
        if (routeOverlays.size() == 1) {
            chooseRouteSuccess = true;
            mAMapNavi.selectRouteId(routeOverlays.keyAt(0));
        } else {
            if (routeIndex >= routeOverlays.size())
                routeIndex = 0;
            int routeID = routeOverlays.keyAt(routeIndex);
            // 突出选择的那条路
            for (int i = 0; i < routeOverlays.size(); i++) {
                int key = routeOverlays.keyAt(i);
                routeOverlays.get(key).setTransparency((float) 0.4);
                routeOverlays.get(key).setZindex(0);
            }
            routeOverlays.get(routeID).setTransparency(1);
            routeOverlays.get(routeID).setZindex(1);
            mAMapNavi.selectRouteId(routeID);
            chooseRouteSuccess = true;
            // 路线限制
            if (!TextUtils.isEmpty(mAMapNavi.getNaviPath().getRestrictionInfo().getRestrictionTitle())
                    && routeIndex != 0) {
                changeRoute();
            }
        }
    }

    /**
     * Removes every drawn overlay and empties the array, so the option rows and routeOverlays
     * always describe a single calculation.
     */
    private void clearRoute() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.setTrafficLine(true);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
    }

    /**
     * If strategyConvert throws, strategy stays 0 and calculation proceeds. A negative result
     * skips calculation entirely, and no callback follows.
     */
    public void caculateRoute() {
        // 删除之前算的路
        clearRoute();
        //策略转换
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, true, true, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strategy >= 0) {
            AMapCarInfo carInfo = new AMapCarInfo();
            // The vehicle standard is read as "length|width|height". For example, "4.2|1.8|1.9"
            // sets length 4.2, width 1.8 and height 1.9. When it is empty or null, the car info
            // keeps its defaults.
            String vehicleStandard = BaseApplication.AccountInfo.vehicleStandard;
            if (!TextUtils.isEmpty(vehicleStandard)) {
                String[] split = vehicleStandard.split("\\|");
                //设置车辆的长度信息
                carInfo.setVehicleLength(split[0]);
                //设置车辆的宽度信息
                carInfo.setVehicleWidth(split[1]);
                //设置车辆的高度信息
                carInfo.setVehicleHeight(split[2]);
            }
            mAMapNavi.setCarInfo(carInfo);
            mAMapNavi.calculateDriveRoute(startList, endList, wayList, strategy);
        }
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Draws the path currently selected in mAMapNavi as a separate overlay, using the colour
     * scheme from initLine.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        initLine();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    /**
     * Each static view is written only while it is set. The arrival time is the current time plus
     * the remaining seconds times 1000. For example, 600 s remaining at 10:00 shows 10:10. The
     * remaining distance is also copied into NaviActivity.m_distance.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        if (nextTurnTipView != null) {
            nextTurnTipView.setIconType(naviInfo.getIconType());
        }
        if (textNextRoadName != null) {
            textNextRoadName.setText(naviInfo.getNextRoadName());
        }
        if (textNextRoadDistance != null) {
            textNextRoadDistance.setText(NaviUtil.formatKM(naviInfo.getCurStepRetainDistance()));
        }
        if (distance != null) {
            distance.setText("总路程:" + NaviUtil.formatKM(naviInfo.getPathRetainDistance()));
        }
        if (time != null) {
            long nowTime = System.currentTimeMillis() + naviInfo.getPathRetainTime() * 1000;
            time.setText("预计" + DistanceTimeUtils.millis2String(nowTime) + "到达");
        }
        NaviActivity.m_distance = naviInfo.getPathRetainDistance();
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    /**
     * The info panel is hidden while the 3D cross view is shown and restored in hideModeCross.
     */
    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        info.setVisibility(View.GONE);
    }

    @Override
    public void hideModeCross() {
        info.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    /**
     * Ignored when only one route exists. The tapped polyline's first point is matched against
     * each route's coordinates, within 0.000001 in latitude and 0.00001 in longitude. On the first
     * match in a route: if that route isn't the current one, it becomes selected and the method
     * returns. If it is the current one, the search moves on to the next route.
     */
    @Override
    public void onPolylineClick(Polyline polyline) {
        if (routeOverlays != null && routeOverlays.size() == 1) {
            return;
        }
        List<LatLng> latlngs = polyline.getPoints();
        if (latlngs.size() != 0) {
            LatLng latlng = latlngs.get(0);
            for (int i = 0; i < routeOverlays.size(); i++) {
                int tempRouteID = routeOverlays.keyAt(i);
                List<NaviLatLng> coorList = routeOverlays.get(tempRouteID).getAMapNaviPath().getCoordList();
                for (NaviLatLng naviLatLng : coorList) {
                    if (Math.abs(naviLatLng.getLatitude() - latlng.latitude) <= 0.000001 &&
                            Math.abs(naviLatLng.getLongitude() - latlng.longitude) <= 0.00001) {
                        if (i != routeIndex) {
                            routeIndex = i;
                            setCurrentLineStateColor();
                            setCurrentLine();
                            return;
                        }
                        break;
                    }

                }
            }
        }
    }

    /**
     * Same highlighting as changeRoute, but without the single-route and range checks. Callers
     * must pass a routeIndex that is a valid position in routeOverlays.
     */
    public void setCurrentLine() {
        for (int j = 0; j < routeOverlays.size(); j++) {
            if (routeIndex != j) {
                int key = routeOverlays.keyAt(j);
                routeOverlays.get(key).setTransparency((float) 0.4);
                routeOverlays.get(key).setZindex(0);
            }
        }
        int routeID = routeOverlays.keyAt(routeIndex);
        routeOverlays.get(routeID).setTransparency(1);
        routeOverlays.get(routeID).setZindex(1);
        mAMapNavi.selectRouteId(routeID);
        chooseRouteSuccess = true;
    }

    /**
     * The add button toggles the menu, and the info buttons open their pages through startPage.
     * The navi button's behaviour depends on naviType: 0 shows the route list and calculates
     * routes, 1 opens navigation, and 2 opens the expense sheet.
     */
    @OnClick({R.id.add, R.id.call, R.id.collect_info, R.id.manifest_image_info, R.id.pay_info, R.id.image_info, R.id.order_info, R.id.navi})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.add:
                if (actionMenu.getVisibility() == View.GONE) {
                    actionMenu.setVisibility(View.VISIBLE);
                } else {
                    actionMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.manifest_image_info:
                startPage(ManifestImageInfoActivity.class);
                break;
            case R.id.collect_info:
                startPage(CollectGoodsActivity.class);
                break;
            case R.id.pay_info:
                startPage(PremiumActivity.class);
                break;
            case R.id.image_info:
                startPage(ImageInfoActivity.class);
                break;
            case R.id.order_info:
                startPage(OrderDetailActivity.class);
                break;
            case R.id.call:
                callPhone();
                break;
            case R.id.navi:
                if (naviType == 0) {
                    content.setVisibility(View.VISIBLE);
                    // Captured here because loadData overwrites the button text with the start
                    // label before startNavi needs the address.
                    currentAddress = navi.getText().toString().trim();
                    if (nextPosition != -1) {
                        if (nextPosition > 0) {
                            prePlacePoint = placePointList.get(nextPosition - 1);
                        }
                        // arriveTime is a time of day, joined with today's date from
                        // DateUtils.millToDate. When under 300000 ms (five minutes) have passed
                        // since arriving at the previous stop, the driver must confirm before
                        // routing. For example, arriving at 14:02 and pressing at 14:05 gives
                        // three minutes, which shows the dialog.
                        if (prePlacePoint != null) {
                            String arriveTime = prePlacePoint.arriveTime;
                            arriveTime = DateUtils.millToDate() + " " + arriveTime;
                            if (System.currentTimeMillis() - DateUtils.dateToMill(arriveTime) < 300000) {
                                new AlertDialog.Builder(this).setTitle("提示").setMessage("该点停留时间较短，确认已" + ("0".equals(isFirst) ? "装" : "卸") + "货完成?")
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                loadData();
                                            }
                                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            } else {
                                loadData();
                            }
                        } else {
                            loadData();
                        }
                    }
                } else if (naviType == 1) {
                    // Status 2 is set locally by a successful leave. So the first press after
                    // routing reports departure from the previous stop, and later presses open
                    // navigation directly.
                    if (prePlacePoint == null || prePlacePoint.status == 2) {
                        startNavi();
                    } else {
                        leave();
                    }
                } else {
                    //卸货完成--提交费用单
                    if ("5".equals(status)) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("orderId", orderId);
                        IntentUtils.startActivity(OrderDetailActionActivity.this, ReplenishmentActivity.class, param);

                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Hides the menu and passes only orderId to the opened page, so each page loads its own data
     * from that id.
     */
    public void startPage(Class clazz) {
        actionMenu.setVisibility(View.GONE);
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        IntentUtils.startActivity(OrderDetailActionActivity.this, clazz, data);
    }

    /**
     * Both permissions are requested before calling. In the finished stage contactPhone holds the
     * order user's phone instead of a stop contact. An empty number gives a toast instead of a
     * call.
     */
    private void callPhone() {
        request.requestPermission(new PermissionRequest.PermissionListener() {
            @Override
            public void permissionGranted() {
                if (TextUtils.isEmpty(contactPhone)) {
                    ToastUtils.showToast("未获取到电话号码");
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + contactPhone));
                    startActivity(intent);
                }
            }

            @Override
            public void permissionDenied(ArrayList<String> deniedPermissions) {
                ToastUtils.showToast("授权失败");
            }

            @Override
            public void permissionNeverAsk(ArrayList<String> deniedNeverAskPermissions) {
                ToastUtils.showToast("授权失败");
            }
        }, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"});
    }

    /**
     * Uses placePoint in the finished stage and prePlacePoint otherwise. After a successful
     * report, the finished stage closes the activity. Otherwise the previous point is marked
     * status 2 locally, so the navi button later skips this request, and navigation opens.
     */
    public void leave() {
        Map<String, Object> param = new HashMap<>();
        param.put("driverId", BaseApplication.AccountInfo.id);
        if (naviType == 2) {
            param.put("orderId", placePoint.orderId);
            param.put("lat", placePoint.lat);
            param.put("log", placePoint.log);
            param.put("pointId", placePoint.id);
        } else {
            param.put("orderId", prePlacePoint.orderId);
            param.put("lat", prePlacePoint.lat);
            param.put("log", prePlacePoint.log);
            param.put("pointId", prePlacePoint.id);
        }
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/point/leave", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (1 == what && response.responseCode() == 200) {
                    try {
                        Result result = JSONObject.parseObject(response.get(), Result.class);
                        if (result.code == 1) {
                            if (naviType == 2) {
                                OrderDetailActionActivity.this.finish();
                            } else {
                                prePlacePoint.status = 2;
                                startNavi();
                            }
                        } else {
                            ToastUtils.showToast(result.message);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(R.string.system_error);
                    }
                } else {
                    ToastUtils.showToast(R.string.handle_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (1 == what) {
                    ToastUtils.showToast(R.string.handle_fail);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Triggered by EventBus type 7. It posts the driver's current position with the next point's
     * id. On success every map marker and overlay is cleared and findData reloads, so parseData
     * starts again from stage 0 on the new point.
     */
    public void arrive() {
        Map<String, Object> param = new HashMap<>();
        param.put("driverId", BaseApplication.AccountInfo.id);
        param.put("orderId", orderId);
        param.put("lat", BaseApplication.lat);
        param.put("log", BaseApplication.lon);
        param.put("pointId", placePoint.id);
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/point/arrive", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (1 == what && response.responseCode() == 200) {
                    try {
                        Result result = JSONObject.parseObject(response.get(), Result.class);
                        if (result.code == 1) {
                            mMapView.getMap().clear();
                            findData();
                        } else {
                            ToastUtils.showToast(result.message);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(R.string.system_error);
                    }
                } else {
                    ToastUtils.showToast(R.string.handle_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (1 == what) {
                    ToastUtils.showToast(R.string.handle_fail);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * currentAddress is set only by the stage-0 button press. Dropping its first three characters
     * turns, for example, "导航去卸货点--X" into "卸货点--X". isFirst tells NaviActivity whether the
     * destination is the loading point.
     */
    private void startNavi() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("contactName", contactName);
        data.put("contactPhone", contactPhone);
        data.put("isFirst", isFirst);
        data.put("address", currentAddress.substring(3, currentAddress.length()));
        IntentUtils.startActivity(this, NaviActivity.class, data);
    }

    /**
     * Draws the selected path without traffic colouring at width 30. A Throwable from setWidth is
     * only printed. Only the first five of the ten colour entries are set, and the rest stay 0.
     * They are passed with the path's waypoint indexes.
     */
    private void initLine() {
        RouteOverLay routeOverlay = new RouteOverLay(mMapView.getMap(), mAMapNavi.getNaviPath(), this);
        routeOverlay.setTrafficLine(false);
        try {
            routeOverlay.setWidth(30);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        int[] colors = new int[10];
        colors[0] = 0xff000000;
        colors[1] = 0xffff0000;
        colors[2] = 0xff0000ff;
        colors[3] = 0xffffff00;
        colors[4] = 0xff888888;
        routeOverlay.addToMap(colors, mAMapNavi.getNaviPath().getWayPointIndex());

    }

    /**
     * Runs on the main thread because it updates views. Type 7 reports arrival. Types 8 and 14 set
     * status and the grey button to the same texts parseData uses for "8" and "9".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 7) {
            arrive();
        } else if (messageEvent.getType() == 8) {
            status = "8";
            navi.setText("等待用户支付");
            navi.setBackgroundColor(Color.GRAY);
        } else if (messageEvent.getType() == 14) {
            status = "9";
            navi.setText("客户已付款");
            navi.setBackgroundColor(Color.GRAY);
        }
    }
}
