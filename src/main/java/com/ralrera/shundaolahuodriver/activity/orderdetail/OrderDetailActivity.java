/*
 * Fetches one order's detail by POSTing the intent's data map and shows it as a single block of
 * text. The response is parsed into RouteOrderDetail. Code 1 fills the info view, other codes show
 * the server message, and parse or network failures show a generic toast. title and text are the
 * hooks a subclass can override to reuse the request with another heading or text layout.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.RouteOrderDetail;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;

/**
 * 订单信息:客户、电话、运费、里程和各站点
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.info)
    TextView info;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_info;
    }

    @Override
    public void init() {
        title.setText(title());
        // The intent map is sent as-is as the request parameters.
        HashMap<String, Object> data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/order/routepoint/detail", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    RouteOrderDetail detail = JSONObject.parseObject(response.get(), RouteOrderDetail.class);
                    if (detail.code == 1) {
                        info.setText(text(detail.data));
                    } else {
                        ToastUtils.showToast(detail.message);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.get_data_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showToast(R.string.get_data_fail);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    protected String title() {
        return "订单信息";
    }

    /**
     * Header lines come first, then one numbered block per stop in list order. With two stops the
     * output is the header, a blank line, "1. " with the first place and contact, another blank
     * line, and "2. " with the second.
     */
    protected CharSequence text(RouteOrderDetail.Data d) {
        StringBuilder s = new StringBuilder("客户:" + d.userName + "\n电话:" + d.userPhone
                + "\n运费:￥" + d.driverFee + "\n里程:" + d.totalDistance + "公里");
        List<RouteOrderDetail.Data.PlacePoint> points = d.placePointList;
        // An empty list gives only the header. A null list throws and lands in the catch in
        // onSucceed.
        for (int i = 0; i < points.size(); i++) {
            RouteOrderDetail.Data.PlacePoint p = points.get(i);
            s.append("\n\n").append(i + 1).append(". ").append(p.placeName).append("\n联系人:")
                    .append(p.contactUserName).append(" ").append(p.contactUserPhone);
            // Times appear only when an arrival time is present; the leave time is printed
            // alongside it whatever its value.
            if (!TextUtils.isEmpty(p.arriveTime)) {
                s.append("\n到:").append(p.arriveTime).append("  离:").append(p.leaveTime);
            }
        }
        return s;
    }

    @OnClick(R.id.back)
    public void click(View v) {
        finish();
    }
}
