package com.ralrera.shundaolahuodriver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
