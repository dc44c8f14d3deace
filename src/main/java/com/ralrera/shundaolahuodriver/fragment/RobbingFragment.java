/*
 * Shows dispatched orders on a map and lets the driver take or skip them, and also sends the
 * driver's on-duty state and lists their orders in progress. Pending orders live in the shared
 * static OrderReceiver.dispatchOrderMsgList. updatePageInfo drops stale entries, treats the last
 * entry as the current order, draws its marker, speaks it, opens the bottom sheet and starts two
 * handlers: one that skips the order after the orderPeriod preference runs out, and one that
 * counts down on the sheet's skip button. Skipping removes that last entry and calls
 * updatePageInfo again, so orders are consumed from the end of the list. EventBus events from
 * elsewhere trigger refreshes, position updates, duty-state changes and removals. HTTP POST
 * callbacks parse replies with fastjson.
 */
package com.ralrera.shundaolahuodriver.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.NoticeActivity;
import com.ralrera.shundaolahuodriver.activity.UrlActivity;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.navigation.RestRouteShowActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActionActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.DispatchOrderMsg;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.bean.Order;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.receiver.OrderReceiver;
import com.ralrera.shundaolahuodriver.util.DateUtils;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.LogUtils;
import com.ralrera.shundaolahuodriver.util.SPUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends SupportMapFragment but draws through its own MapView bound from the layout, so every map
 * lifecycle call is forwarded to that view by hand.
 */
public class RobbingFragment extends SupportMapFragment {
    private static final String TAG = RobbingFragment.class.getSimpleName();
    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Marker at the start point of the current dispatched order; replaced on each refresh and null
     * while no order is pending.
     */
    private Marker currentMarker;
    /**
     * Driver's own location marker, created on the first known position and then only moved.
     */
    private Marker positionMarker;
    private AlertDialog dialog;
    /**
     * Order currently shown; set in updatePageInfo from the last element of the shared list and
     * read by the sheet, the take request and the accepted-order dialog.
     */
    private DispatchOrderMsg dispatchOrderMsg;
    /**
     * Skip button of the most recent bottom sheet; timeHandler writes the countdown into it, and
     * it is null until the first sheet opens.
     */
    private TextView ignore;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Seconds left on the countdown, reset from the "orderPeriod" preference, which is stored as a
     * String with default "30".
     */
    private int times;
    @BindView(R.id.job_state)
    CheckBox jobState;
    @BindView(R.id.order_info)
    TextView orderInfo;
    /**
     * Orders in progress from loadData; null until a successful load, and its size decides where
     * orderInfo navigates.
     */
    private List<Order.Data> orders;
    private HomeActivity homeActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be HomeActivity; any other activity makes this cast throw.
        homeActivity = (HomeActivity) getActivity();
        // Paired with unregister in onDestroy, so events can arrive while no view is bound;
        // updatePosition checks mapView for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state and only gets it through this forwarded call.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View mView = inflater.inflate(R.layout.fragment_robbing, null);
        ButterKnife.bind(this, mView);
        // Any marker click, including the driver's own marker, reopens the sheet for the current
        // order; returning false lets AMap also run its default marker handling.
        mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showOrderInfo();
                return false;
            }
        });
        // Must run before the map is used; it hands the saved state back to the MapView.
        mapView.onCreate(savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData is asynchronous and only fills the banner later; updatePosition and init draw
        // the map synchronously right away.
        loadData();
        updatePosition();
        init();
    }

    private void init() {
        updatePageInfo();
    }

    private void updatePageInfo() {
        // Drops any order whose use time is more than ten minutes in the past, e.g. use time 14:00
        // at 14:11 is 11 minutes old and removed; a future use time gives a negative difference
        // and is kept.
        Iterator<DispatchOrderMsg> iterator = OrderReceiver.dispatchOrderMsgList.iterator();
        while (iterator.hasNext()) {
            DispatchOrderMsg dispatchOrderMsg = iterator.next();
            if (System.currentTimeMillis() - DateUtils.dateToMill1(dispatchOrderMsg.useTime) > 10 * 60 * 1000) {
                iterator.remove();
            }
        }
        // With nothing pending, both timers are stopped, the countdown is reset and the order
        // marker is cleared.
        if (OrderReceiver.dispatchOrderMsgList.isEmpty()) {
            if (handler.hasMessages(0)) {
                handler.removeCallbacksAndMessages(null);
            }
            timeHandler.removeCallbacksAndMessages(null);
            // Integer.parseInt throws if the stored preference is not numeric.
            times = Integer.parseInt((String) SPUtils.get("orderPeriod", "30"));
            if (currentMarker != null) {
                currentMarker.remove();
                currentMarker = null;
            }
            // Keep speaking blank text every 5 seconds until a new order arrives
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (OrderReceiver.dispatchOrderMsgList.isEmpty()) {
                        HomeActivity.speak("    ");
                        try {
                            sleep(5 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
            ToastUtils.showToast("暂无订单");
        } else {
            // Restarts the auto-skip timer: with orderPeriod "30" the message fires after 30000 ms
            // and handler calls ignore().
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, Integer.parseInt((String) SPUtils.get("orderPeriod", "30")) * 1000);
            // The last element is the current order; ignore() removes that same last element, so
            // the two must stay in step.
            dispatchOrderMsg = OrderReceiver.dispatchOrderMsgList.get(OrderReceiver.dispatchOrderMsgList.size() - 1);
            // The location string is split on a comma, and its first part is passed as latitude
            // and its second as longitude.
            String[] start = dispatchOrderMsg.startPointLocation.split(",");
            // Stays 0 when the driver's location is unknown, so the text reads zero kilometres.
            int distance = 0;
            LatLng latLngStart = new LatLng(Double.parseDouble(start[0]), Double.parseDouble(start[1]));
            if (BaseApplication.lat != null && BaseApplication.lon != null) {
                LatLng latLngEnd = new LatLng(Double.parseDouble(BaseApplication.lat), Double.parseDouble(BaseApplication.lon));
                // Straight-line distance in metres, truncated to an int.
                distance = (int) AMapUtils.calculateLineDistance(latLngStart, latLngEnd);
            }
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLngStart);
            // The info layout is rendered into the marker icon via fromView, so the map shows the
            // text directly without opening an info window.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_infowindow, null);
            TextView loadingPoint = view.findViewById(R.id.loadingPoint);
            TextView tvDistance = view.findViewById(R.id.distance);
            TextView orderPrice = view.findViewById(R.id.orderPrice);
            ImageView icon = view.findViewById(R.id.icon);
            loadingPoint.setText("装货点:" + dispatchOrderMsg.startPointName);
            NumberFormat nf = NumberFormat.getNumberInstance();
            // Metres are turned into kilometres with at most three decimals in the default locale,
            // e.g. 12345 m gives "12.345" and 5000 m gives "5".
            nf.setMaximumFractionDigits(3);
            tvDistance.setText("距离:" + (nf.format(distance / 1000.0)) + "公里");
            orderPrice.setText("订单费用:" + dispatchOrderMsg.totalFee);
            icon.setImageResource(R.drawable.start_addr);
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            // Removes the previous order's marker so only one order marker is ever on the map.
            if (currentMarker != null) {
                currentMarker.remove();
                currentMarker = null;
            }
            currentMarker = mapView.getMap().addMarker(markerOptions);
            showMarker();
            // The first tick is queued rather than run inline, so it is handled after
            // showOrderInfo below has created the new skip button it writes to.
            timeHandler.removeCallbacksAndMessages(null);
            times = Integer.parseInt((String) SPUtils.get("orderPeriod", "30"));
            timeHandler.sendEmptyMessage(0);
            showOrderInfo();
            // An order whose use time is more than two hours ahead gets an extra spoken prefix;
            // e.g. a use time three hours away gives 10,800,000 ms > 7,200,000 ms.
            if (DateUtils.dateToMill1(dispatchOrderMsg.useTime) - System.currentTimeMillis() > 2 * 60 * 60 * 1000) {
                HomeActivity.speak("预约单,距离:" + (nf.format(distance / 1000.0)) + "公里," + dispatchOrderMsg.broadcastContent);
            } else {
                HomeActivity.speak("距离:" + (nf.format(distance / 1000.0)) + "公里," + dispatchOrderMsg.broadcastContent);
            }
        }
    }

    /**
     * Centres at zoom 13 on the order marker if there is one, otherwise on the driver; does
     * nothing when neither marker exists.
     */
    private void showMarker() {
        if (currentMarker != null) {
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), 13));
        } else if (positionMarker != null) {
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(positionMarker.getPosition(), 13));
        }
    }

    // Ignores the current order once its period has run out
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ignore();
            }
        }
    };
    // Counts down the seconds shown on the ignore button
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (ignore != null) {
                    ignore.setText("忽略(" + times + ")");
                    times--;
                    if (times == 0) {
                        String sysTimes = (String) SPUtils.get("orderPeriod", "30");
                        times = Integer.parseInt(sysTimes);
                        timeHandler.removeCallbacksAndMessages(null);
                        return;
                    }
                }
                // Reschedules itself every second until the reset above or an external
                // removeCallbacksAndMessages.
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 2) {
            updatePageInfo();
        } else if (messageEvent.getType() == 9) {
            updatePosition();
        } else if (messageEvent.getType() == 12) {
            String state = (String) messageEvent.getData();
            // "2" maps to checked, matching the value onCheckedChanged sends for a checked box.
            setJobState("2".equals(state));
        } else if (messageEvent.getType() == 13) {
            // Closes the accepted-order dialog if one was created.
            if (dialog != null) {
                dialog.dismiss();
            }
            String id = (String) messageEvent.getData();
            // Only acts once an order has been shown. If the id is the current order, the spoken
            // announcement stops and ignore() advances to the next one. Otherwise every matching
            // pending entry is removed without refreshing the screen.
            if (dispatchOrderMsg != null) {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (dispatchOrderMsg.orderId.equals(id)) {
                    homeActivity.stopSpeak();
                    ignore();
                } else {
                    Iterator<DispatchOrderMsg> iterator = OrderReceiver.dispatchOrderMsgList.iterator();
                    while (iterator.hasNext()) {
                        DispatchOrderMsg dispatchOrderMsg = iterator.next();
                        if (id.equals(dispatchOrderMsg.orderId)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else if (messageEvent.getType() == 18) {
            loadData();
        }
    }

    /**
     * Position strings come from BaseApplication. The first fix creates the marker and centres the
     * camera; later fixes only move the marker and leave the camera alone.
     */
    public void updatePosition() {
        if (BaseApplication.lat != null && BaseApplication.lon != null && mapView != null) {
            LatLng latLng = new LatLng(Double.parseDouble(BaseApplication.lat), Double.parseDouble(BaseApplication.lon));
            if (positionMarker == null) {
                positionMarker = mapView.getMap().addMarker(new MarkerOptions().position(latLng));
                showMarker();
            } else {
                positionMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Sends the take request for the current order with the driver id and order id; with an empty
     * list it only shows a toast.
     */
    private void robbing() {
        if (OrderReceiver.dispatchOrderMsgList.isEmpty()) {
            ToastUtils.showToast("暂无订单");
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("driverId", BaseApplication.AccountInfo.id);
            param.put("orderId", dispatchOrderMsg.orderId);
            HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/order/take", param, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Successful callbacks with a code other than 200 give no feedback.
                    if (what == 1 && response.responseCode() == 200) {
                        parseData(response.get());
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    if (what == 1) {
                        ToastUtils.showToast(R.string.robbing_fail);
                        LogUtils.e(TAG, response.getException().getMessage());
                    }
                }

                @Override
                public void onFinish(int what) {

                }
            });
        }
    }

    /**
     * On code 1 it posts event 18 to reload orders in progress, clears every pending dispatched
     * order and opens the confirmation dialog. Any non-null result then runs ignore() and shows
     * the server message. After a success ignore() finds an empty list and only closes the sheet
     * and shows the empty state. After a refusal it drops just the current order.
     */
    private void parseData(String data) {
        try {
            Result result = JSONObject.parseObject(data, Result.class);
            if (result != null) {
                if (1 == result.code) {
                    EventBus.getDefault().post(new MessageEvent(18, null));
                    OrderReceiver.dispatchOrderMsgList.clear();
                    showInfoDialog();
                }
                // updatePageInfo leaves dispatchOrderMsg unchanged when the list is empty, so the
                // dialog's confirm button still opens the order that was just taken.
                ignore();
                ToastUtils.showToast(result.message);
            } else {
                ToastUtils.showToast(R.string.robbing_fail);
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.system_error);
            LogUtils.e(TAG, e.getMessage());
        }
        // The raw reply is logged after either path, including parse failures.
        LogUtils.i(TAG, data);
    }

    /**
     * Kept in the dialog field so event 13 can dismiss it.
     */
    private void showInfoDialog() {
        View mView = View.inflate(getActivity(), R.layout.dialog_order, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(mView);
        TextView confirm = mView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> data = new HashMap<>();
                data.put("orderId", dispatchOrderMsg.orderId);
                IntentUtils.startActivity(getActivity(), OrderDetailActionActivity.class, data);
            }
        });
        // Confirming closes the dialog and opens the detail page with the current order's id.
        dialog.show();
    }

    /**
     * Removes the last pending entry, which is the current order, then closes its sheet.
     * updatePageInfo then shows the next order or the empty state.
     */
    private void ignore() {
        if (!OrderReceiver.dispatchOrderMsgList.isEmpty()) {
            OrderReceiver.dispatchOrderMsgList.remove(OrderReceiver.dispatchOrderMsgList.size() - 1);
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        updatePageInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    /**
     * Clearing both handlers stops a pending auto-skip or countdown tick from running after
     * destruction; the pending take request is cancelled too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        HttpUtils.cancelBySign("http://203.0.113.1/core-business/order/take");
    }

    /**
     * Called from the click handler after the CheckBox has already toggled; sends "2" for checked
     * and "1" for unchecked. Any failure flips the box back so it matches the server.
     */
    public void onCheckedChanged(boolean isChecked) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", BaseApplication.AccountInfo.id);
        param.put("onDutyStatus", isChecked ? "2" : "1");
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/update/driver/ondutystatus", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    parseJobData(response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast("处理失败");
                    LogUtils.e(TAG, response.getException().getMessage());
                    jobState.setChecked(!jobState.isChecked());
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void parseJobData(String data) {
        try {
            Result result = JSONObject.parseObject(data, Result.class);
            // Any code other than 1 is a refusal, so the server message is shown and the box
            // reverts.
            if (result.code != 1) {
                ToastUtils.showToast(result.message);
                jobState.setChecked(!jobState.isChecked());
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.system_error);
        }
    }

    /**
     * Fetches the driver's orders in progress; it runs when the view is created and again on event
     * 18.
     */
    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("driverId", BaseApplication.AccountInfo.id);
        param.put("orderPeriod", "1");
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/order/list", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (what == 1 && response.responseCode() == 200) {
                    parseOrderData(response.get());
                } else {
                    ToastUtils.showToast(R.string.get_data_fail);
                    LogUtils.i(TAG, String.valueOf(response.responseCode()));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast(R.string.get_data_fail);
                    LogUtils.e(TAG, response.getException().getMessage());
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void parseOrderData(String data) {
        try {
            Order order = JSONObject.parseObject(data, Order.class);
            // An empty list shows the stored notice text and a non-empty one shows the in-progress
            // prompt; a null list leaves the banner unchanged.
            if (order != null && order.code == 1) {
                orders = order.data;
                if (orders != null) {
                    if (orders.isEmpty()) {
                        String driverNoticeContent = (String) SPUtils.get("driverNoticeContent", "");
                        orderInfo.setText(driverNoticeContent);
                    } else {
                        orderInfo.setText("你有订单正在进行中,点击查看");
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.system_error);
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * ButterKnife routes these four views' clicks here.
     */
    @OnClick({R.id.job_state, R.id.notice, R.id.order_info, R.id.navi})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.job_state:
                // The CheckBox has already toggled itself when the click arrives, so isChecked is
                // the new state being requested.
                onCheckedChanged(jobState.isChecked());
                break;
            case R.id.notice:
                IntentUtils.startActivity(getActivity(), NoticeActivity.class);
                break;
            case R.id.order_info:
                orderInfo();
                break;
            case R.id.navi:
                IntentUtils.startActivity(getActivity(), RestRouteShowActivity.class);
                break;
        }
    }

    /**
     * With one order in progress it opens that order's detail, with several it opens
     * HomeActivity's order page, and with none or before any load it opens the stored notice URL.
     */
    private void orderInfo() {
        if (orders != null) {
            if (orders.size() == 1) {
                Order.Data orderMsg = orders.get(0);
                HashMap<String, Object> data = new HashMap<>();
                data.put("orderId", orderMsg.orderId);
                IntentUtils.startActivity(getActivity(), OrderDetailActionActivity.class, data);
            } else if (orders.size() > 1) {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.startOrderPage();
            } else {
                String driverNoticeUrl = (String) SPUtils.get("driverNoticeUrl", "");
                HashMap<String, Object> d = new HashMap<>();
                d.put("url", driverNoticeUrl);
                d.put("title", "通知详情");
                IntentUtils.startActivity(getActivity(), UrlActivity.class, d);
            }
        } else {
            String driverNoticeUrl = (String) SPUtils.get("driverNoticeUrl", "");
            HashMap<String, Object> d = new HashMap<>();
            d.put("url", driverNoticeUrl);
            d.put("title", "通知详情");
            IntentUtils.startActivity(getActivity(), UrlActivity.class, d);
        }
    }

    /**
     * Does nothing without a current order; any open sheet is replaced by a new one built from
     * dispatchOrderMsg.
     */
    public void showOrderInfo() {
        if (dispatchOrderMsg != null) {
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
            bottomSheetDialog = new BottomSheetDialog(getActivity());
            View view = View.inflate(getActivity(), R.layout.order_info, null);
            TextView startPoint = view.findViewById(R.id.startPoint);
            TextView endPoint = view.findViewById(R.id.endPoint);
            TextView userTime = view.findViewById(R.id.userTime);
            TextView totalDistance = view.findViewById(R.id.totalDistance);
            TextView totalPrice = view.findViewById(R.id.totalPrice);
            TextView remark = view.findViewById(R.id.remark);
            TextView startDistance = view.findViewById(R.id.startDistance);
            ImageView yue = view.findViewById(R.id.yue);
            ImageView fan = view.findViewById(R.id.fan);
            // Rebinds the field to this sheet's button so the countdown writes into the visible
            // one.
            ignore = view.findViewById(R.id.ignore);
            view.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity homeActivity = (HomeActivity) getActivity();
                    // Stops the current announcement before ignore(); the refresh that follows may
                    // then speak the next order.
                    homeActivity.stopSpeak();
                    ignore();
                }
            });
            view.findViewById(R.id.robbing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    robbing();
                }
            });
            // Recomputed here with the same formula as the marker, so the sheet shows the driver's
            // current distance.
            String[] start = dispatchOrderMsg.startPointLocation.split(",");
            LatLng latLngStart = new LatLng(Double.parseDouble(start[0]), Double.parseDouble(start[1]));
            int distance = 0;
            if (BaseApplication.lat != null && BaseApplication.lon != null) {
                LatLng latLngEnd = new LatLng(Double.parseDouble(BaseApplication.lat), Double.parseDouble(BaseApplication.lon));
                distance = (int) AMapUtils.calculateLineDistance(latLngStart, latLngEnd);
            }
            startPoint.setText("装货点:" + dispatchOrderMsg.startPointName);
            endPoint.setText("目的地:" + dispatchOrderMsg.endPointName);
            userTime.setText("用车时间:" + dispatchOrderMsg.useTime);
            totalDistance.setText("总路程:" + dispatchOrderMsg.totalDistance + "公里");
            totalPrice.setText("总费用:" + dispatchOrderMsg.totalFee);
            remark.setText("订单类型:" + dispatchOrderMsg.orderVehicleType);
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(3);
            startDistance.setText("距离:" + (nf.format(distance / 1000.0)) + "公里");
            // Uses the same two-hour rule as the spoken prefix to show or hide the yue image.
            if (DateUtils.dateToMill1(dispatchOrderMsg.useTime) - System.currentTimeMillis() > 2 * 60 * 60 * 1000) {
                yue.setVisibility(View.VISIBLE);
            } else {
                yue.setVisibility(View.GONE);
            }
            // Only serviceLevel "1" hides the fan image; any other value, null included, shows it.
            if ("1".equals(dispatchOrderMsg.serviceLevel)) {
                fan.setVisibility(View.GONE);
            } else {
                fan.setVisibility(View.VISIBLE);
            }
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
        }
    }

    /**
     * Only sets the box; no request is sent, because requests go out from the click handler, not
     * from a change listener.
     */
    public void setJobState(boolean state) {
        jobState.setChecked(state);
    }
}
