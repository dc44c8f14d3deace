/*
 * Shows a delivered route order on an AMap map. init posts the intent's "data" map to the
 * route-point detail endpoint, and parseData fills the name, phone, fee and distance labels. route
 * then walks the ordered place points, placing one marker per point and starting one asynchronous
 * drive-route search per consecutive pair. Each search callback uses the shared placePointList to
 * find its segment's status pair, picks a line style from it and draws the overlay. Every
 * lifecycle call is forwarded to the MapView, and the call button dials the phone number from the
 * response once permissions are granted.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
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
import com.example.weeboos.permissionlib.PermissionRequest;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.DrivingRouteOverlay;
import com.ralrera.shundaolahuodriver.bean.RouteOrderDetail;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//等待到达
public class WaitArrivalActivity extends BaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.price)
    TextView price;
    /**
     * Taken from mMapView in init; showInfoWindow adds every marker to it.
     */
    private AMap aMap;
    /**
     * The request body, passed unchanged from the intent extra to the POST.
     */
    private HashMap<String, Object> data;
    private RouteOrderDetail routeOrderDetail;
    /**
     * Stays null until parseData succeeds, so tapping call before that shows the no-number toast.
     */
    private String phone;
    /**
     * Shared by route, showInfoWindow and every route-search callback; route assigns it before any
     * of them reads it.
     */
    private List<RouteOrderDetail.Data.PlacePoint> placePointList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView must receive onCreate with the saved state before the map is used; the resume,
        // pause, save and destroy overrides below complete the pairing.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wait_arrival;
    }

    @Override
    public void init() {
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        // The status label is fixed text and does not come from the response.
        state.setText("货物已送达");
        findData();
    }

    private void findData() {
        // Request id 1 lets the listener check that a result belongs to this request.
        HttpUtils.requestPostData(1,"http://203.0.113.10/core-business/order/routepoint/detail",data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only HTTP 200 for request 1 reaches parseData; any other code shows the failure
                // toast.
                if (what==1&&response.responseCode()==200){
                    parseData(response.get());
                }else {
                    ToastUtils.showToast("操作失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what==1){
                    ToastUtils.showToast("操作失败");
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void parseData(String s) {
        try {
            routeOrderDetail = JSONObject.parseObject(s, RouteOrderDetail.class);
            // The labels, phone and route are filled only when the body's code is 1; any other
            // code leaves the screen unchanged without a message.
            if (routeOrderDetail.code==1){
                name.setText("姓名:"+routeOrderDetail.data.userName);
                tel.setText("电话:"+routeOrderDetail.data.userPhone);
                price.setText("￥:"+routeOrderDetail.data.driverFee);
                distance.setText(routeOrderDetail.data.totalDistance+"公里");
                phone = routeOrderDetail.data.userPhone;
                route(routeOrderDetail.data.placePointList);
            }
        } catch (JSONException e) {
            ToastUtils.showToast("操作失败");
        }
    }


    /**
     * Runs n-1 times for n points, one pass per segment, so fewer than two points draw nothing.
     * Each point gets one marker: with 4 points, i=0 puts the start icon on point 0, i=1 puts a
     * waypoint icon on point 1, and i=2 (which equals size-2) puts a waypoint icon on point 2 and
     * the end icon on point 3.
     */
    private void route(List<RouteOrderDetail.Data.PlacePoint> placePointList) {
            this.placePointList = placePointList;
            for (int i=0;i<this.placePointList.size()-1;i++){
                RouteOrderDetail.Data.PlacePoint mStartPoint = this.placePointList.get(i);
                RouteOrderDetail.Data.PlacePoint mEndPoint = this.placePointList.get(i+1);
            if (i==0){
                // lat and log are strings parsed here; a null or non-numeric value throws from
                // Double.parseDouble.
                showInfoWindow(i,R.drawable.start_addr,new LatLng(Double.parseDouble(mStartPoint.lat),Double.parseDouble(mStartPoint.log)));
                // With exactly two points, i=0 is also the last segment, so the end marker is
                // placed here; the size-2 branch below is never reached.
                if (this.placePointList.size()==2){
                    showInfoWindow(i+1,R.drawable.end_addr,new LatLng(Double.parseDouble(mEndPoint.lat),Double.parseDouble(mEndPoint.log)));
                }
            }else if (i==this.placePointList.size()-2){
                showInfoWindow(i,R.drawable.spec_position,new LatLng(Double.parseDouble(mStartPoint.lat),Double.parseDouble(mStartPoint.log)));
                showInfoWindow(i+1,R.drawable.end_addr,new LatLng(Double.parseDouble(mEndPoint.lat),Double.parseDouble(mEndPoint.log)));
            }else {
                showInfoWindow(i,R.drawable.spec_position,new LatLng(Double.parseDouble(mStartPoint.lat),Double.parseDouble(mStartPoint.log)));
            }

            // The segment index goes with each search so its callback can find its own pair,
            // whatever order the results arrive in.
            startRoute(mStartPoint,mEndPoint,i);
        }

    }

    public void startRoute(RouteOrderDetail.Data.PlacePoint mStartPoint, RouteOrderDetail.Data.PlacePoint mEndPoint, int current) {
        //构造 DrivePath
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // Holding the class lock makes these callbacks draw their overlays one at a time.
                synchronized(WaitArrivalActivity.class){
                // Any error code other than 1000, or a result with no paths, shows a toast and
                // skips only this segment.
                if (errorCode != 1000 || driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty()) {
                    ToastUtils.showToast("路线规划失败");
                    return;
                }
                // Only the first path returned is drawn.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                int state = 0;
                for(int j=0;j<placePointList.size()-1;j++){
                    RouteOrderDetail.Data.PlacePoint mStartPoint = placePointList.get(j);
                    RouteOrderDetail.Data.PlacePoint mEndPoint = placePointList.get(j+1);
                    int startStatus = mStartPoint.status;
                    int endStatus = mEndPoint.status;
                    // The style comes from the segment at index current: start status 2 with end 0
                    // gives 1, start 0 or 1 with end 0 gives 2, and any other pair, such as end
                    // status 1, gives 3.
                    if(j==current){
                        // 按本段起点与终点的状态选择路线颜色类型
                        if (startStatus == 2 && endStatus == 0) {
                            state = 1;
                        } else if ((startStatus == 0 || startStatus == 1) && endStatus == 0) {
                            state = 2;
                        } else {
                            state = 3;
                        }
                        break;
                    }

                }
                DrivingRouteOverlay drivingRouteOverlay = null;
                drivingRouteOverlay = new DrivingRouteOverlay(
                        WaitArrivalActivity.this, mMapView.getMap(), drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(), null,state);
                drivingRouteOverlay.setNodeIconVisibility(true);//设置节点marker是否显示
                drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                // zoomToSpan runs for every segment, so the final camera position depends on which
                // search finishes last.
                drivingRouteOverlay.zoomToSpan();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(Double.parseDouble(mStartPoint.lat),
                        Double.parseDouble(mStartPoint.log)),
                new LatLonPoint(Double.parseDouble(mEndPoint.lat),
                        Double.parseDouble(mEndPoint.log)));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 9, null, null,"");
        // Returns at once; the result arrives later in onDriveRouteSearched above.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Point i must already be in placePointList. Status 1 or 2 renders an inflated card with the
     * address, arrive and leave times, wait time, overtime fee and the given icon; any other
     * status uses the bare icon resource.
     */
    public void showInfoWindow(int i, int id, LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions().position(latLng);
        RouteOrderDetail.Data.PlacePoint placePoint = placePointList.get(i);
        if (placePoint.status==2||placePoint.status==1){
            View infoWindow = LayoutInflater.from(this).inflate(R.layout.view_infowindow2, null);
            TextView address = infoWindow.findViewById(R.id.address);
            TextView arrTime = infoWindow.findViewById(R.id.arr_time);
            TextView leaveTime = infoWindow.findViewById(R.id.leave_time);
            TextView overTimeFee = infoWindow.findViewById(R.id.overTimeFee);
            TextView waitTime = infoWindow.findViewById(R.id.waitTime);
            ImageView icon = infoWindow.findViewById(R.id.icon);
            address.setText(placePoint.placeName);
            arrTime.setText("到:"+placePoint.arriveTime);
            leaveTime.setText("离:"+placePoint.leaveTime);
            waitTime.setText("等候时长:"+placePoint.waitTime+"分钟");
            overTimeFee.setText("超时费:"+placePoint.overTimeFee+"元");
            icon.setImageResource(id);
            // fromView turns the card into a bitmap, so the marker shows a fixed image of these
            // values.
            markerOption.icon(BitmapDescriptorFactory.fromView(infoWindow));
        }else {
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(id));
        }
        aMap.addMarker(markerOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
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

    /**
     * Back finishes; call asks for READ_PHONE_STATE and CALL_PHONE together before dialing.
     */
    @OnClick({R.id.back,R.id.call})
    public void click(View view){
        if (view.getId()==R.id.back){
            finish();
        }else if (view.getId()==R.id.call){
            request.requestPermission(new PermissionRequest.PermissionListener() {
                @Override
                public void permissionGranted() {
                    if (TextUtils.isEmpty(phone)){
                        ToastUtils.showToast("未获取到电话号码");
                    }else {
                        Intent intent=new Intent();
                        // ACTION_CALL places the call directly, which is why CALL_PHONE must be
                        // granted first.
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:"+phone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }

                @Override
                public void permissionDenied(ArrayList<String> deniedPermissions) {
                    ToastUtils.showToast("授权失败");
                }

                // Denied and never-ask results give the same toast, so no further request is made.
                @Override
                public void permissionNeverAsk(ArrayList<String> neverAskPermissions) {
                    ToastUtils.showToast("授权失败");
                }
            }, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE});

        }
    }
}
