/*
 * Reuses OrderDetailActivity's screen with its own title and a text body listing each place point
 * after the first.
 */
package com.ralrera.shundaolahuodriver.activity.collectgoods;

import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActivity;
import com.ralrera.shundaolahuodriver.bean.RouteOrderDetail;

import java.util.List;

/**
 * 收货信息:装货点之后各收货点的收货人、电话、地点和到达状态
 */
public class CollectGoodsActivity extends OrderDetailActivity {
    /**
     * Indexed by PlacePoint.status, so only statuses 0 to 2 have a label.
     */
    private static final String[] STATES = {"未到达", "已到达", "已离开"};

    @Override
    protected String title() {
        return "收货信息";
    }

    @Override
    protected CharSequence text(RouteOrderDetail.Data d) {
        List<RouteOrderDetail.Data.PlacePoint> points = d.placePointList;
        StringBuilder s = new StringBuilder();
        // Starting at 1 skips point 0; with three points the text has two blocks, and a blank line
        // is added before the second.
        for (int i = 1; i < points.size(); i++) {
            RouteOrderDetail.Data.PlacePoint p = points.get(i);
            s.append(i > 1 ? "\n\n" : "").append("收货人:").append(p.contactUserName).append("\n电话:")
                    .append(p.contactUserPhone).append("\n地点:").append(p.placeName).append("\n状态:").append(STATES[p.status]);
        }
        return s;
    }
}
