/*
 * Builds the launch intent that order-screen tests pass in: a HashMap with the order id under
 * "orderId", attached as the "data" extra.
 */
package com.ralrera.shundaolahuodriver.orders;

import android.content.Intent;

import com.ralrera.shundaolahuodriver.StubServerTestBase;

import java.util.HashMap;

/** Helpers for the order screens' tests. */
public abstract class OrdersTestBase extends StubServerTestBase {

    static Intent order(String orderId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        return new Intent().putExtra("data", data);
    }
}
