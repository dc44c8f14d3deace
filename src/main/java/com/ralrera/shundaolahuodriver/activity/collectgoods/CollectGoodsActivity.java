package com.ralrera.shundaolahuodriver.activity.collectgoods;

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
 * 收货信息:装货点之后各收货点的收货人、电话、地点和到达状态
 */
public class CollectGoodsActivity extends BaseActivity {
    private static final String[] STATES = {"未到达", "已到达", "已离开"};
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
        title.setText("收货信息");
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
                        show(detail.data.placePointList);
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

    private void show(List<RouteOrderDetail.Data.PlacePoint> points) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i < points.size(); i++) {
            RouteOrderDetail.Data.PlacePoint p = points.get(i);
            s.append(i > 1 ? "\n\n" : "").append("收货人:").append(p.contactUserName).append("\n电话:")
                    .append(p.contactUserPhone).append("\n地点:").append(p.placeName).append("\n状态:").append(STATES[p.status]);
        }
        info.setText(s);
    }

    @OnClick(R.id.back)
    public void click(View v) {
        finish();
    }
}
