package com.ralrera.shundaolahuodriver.util;

import android.widget.TextView;

/**
 * 订单状态工具类
 */
public class OrderStatusUtils {

    /**
     * Statuses 0 to 3 all show 待装货. Any other value leaves the TextView's previous text as it was.
     */
    public static void setOrderStatus(TextView tv, int orderStatus) {
        switch (orderStatus) {
            case 0:
            case 1:
            case 2:
            case 3:
                tv.setText("待装货");
                break;
            case 4:
                tv.setText("运途中");
                break;
            case 5:
                tv.setText("待收货");
                break;
            default:
                break;
        }
    }
}
