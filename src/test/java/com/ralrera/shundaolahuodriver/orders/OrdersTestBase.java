package com.ralrera.shundaolahuodriver.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.StubServerTestBase;

import java.util.HashMap;

/** Helpers for the order screens' tests. */
public abstract class OrdersTestBase extends StubServerTestBase {

    static Intent order(String orderId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        return new Intent().putExtra("data", data);
    }

    static HashMap<?, ?> data(Intent started) {
        return (HashMap<?, ?>) started.getSerializableExtra("data");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks as a user would: ButterKnife ignores a click until the looper has idled after the last one. */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }
}
