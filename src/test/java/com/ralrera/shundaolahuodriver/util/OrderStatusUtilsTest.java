package com.ralrera.shundaolahuodriver.util;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusUtilsTest {

    @Test
    public void statusTextFollowsTheOrderStatusAndUnknownKeepsTheOldText() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        OrderStatusUtils.setOrderStatus(tv, 2);
        assertEquals("待装货", tv.getText().toString());
        OrderStatusUtils.setOrderStatus(tv, 4);
        assertEquals("运途中", tv.getText().toString());
        OrderStatusUtils.setOrderStatus(tv, 5);
        assertEquals("待收货", tv.getText().toString());
        OrderStatusUtils.setOrderStatus(tv, 9);
        assertEquals("待收货", tv.getText().toString());
    }
}
