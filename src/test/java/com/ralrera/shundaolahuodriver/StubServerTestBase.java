package com.ralrera.shundaolahuodriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.CoreBusinessServer;

/**
 * Runs each test against a fresh stub server, with the seed driver logged in unless a test
 * clears the account.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestBase {
    protected CoreBusinessServer server;

    @Before
    public void startServer() {
        server = CoreBusinessServer.start(0);
        System.setProperty("core.business.url", server.baseUrl());
        SPUtils.put("id", "D1");
        SPUtils.put("token", "seed-token-d1");
        SPUtils.put("nickName", "张师傅");
        SPUtils.put("driverStatus", "2");
        BaseApplication.initAccountInfo();
    }

    /** Also runs ButterKnife's queued re-enabling of clicks, so the next test's clicks count. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("core.business.url");
        server.stop();
    }

    /** Lets the main looper run until the condition holds (server answers arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets the main looper run for a while, so that every pending answer has arrived. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The intent the launcher sends. */
    protected static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Opens the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Opens a screen with the "data" map that the app's IntentUtils passes: keys and values in turn. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> type, String... data) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        return Robolectric.buildActivity(type, new Intent().putExtra("data", map)).setup();
    }

    @SuppressWarnings("unchecked")
    protected static HashMap<String, Object> data(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra("data");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks as a user would: ButterKnife ignores a click until the looper has idled after the last one. */
    protected static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
