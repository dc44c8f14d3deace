/*
 * Gives home-screen tests a shared fixture on top of the stub-server base. Before each test it
 * empties OrderReceiver's static dispatch queue, stores an order period of "30", grants fine and
 * coarse location and registers an Events recorder on the default EventBus. After each test it
 * unregisters the recorder. Static helpers fake a Beijing GPS fix and geocoder answer, build and
 * settle a HomeActivity, and find its robbing fragment. serverRows reads the stub server's private
 * row lists by reflection, so tests can seed or inspect what the server holds.
 */
package com.ralrera.shundaolahuodriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.fragment.RobbingFragment;
import com.ralrera.shundaolahuodriver.receiver.OrderReceiver;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.CoreBusinessServer;

/** Location allowed, no queued dispatch, posted events recorded. */
public abstract class HomeTestBase extends StubServerTestBase {
    /**
     * Keeps every MessageEvent posted on the default bus while registered, in arrival order.
     * Nothing clears seen automatically, so a test that checks several phases clears it itself.
     */
    public static class Events {
        public final List<MessageEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            seen.add(e);
        }

        /**
         * Matches on type alone when data is null, so has(18, null) is also true for a type-18
         * event that carries a payload. Otherwise the given data must equal the event's data.
         */
        boolean has(int type, Object data) {
            return seen.stream().anyMatch(e -> e.getType() == type && (data == null || data.equals(e.getData())));
        }
    }

    /**
     * One recorder per test instance; listen registers it once and unlisten removes it, so it
     * never stays subscribed into another test.
     */
    protected final Events events = new Events();

    @Before
    public void listen() {
        // The dispatch list is static, so orders queued in an earlier test would otherwise still
        // be pending here.
        OrderReceiver.dispatchOrderMsgList.clear();
        // PushTest's countdown checks (29 left after one second, expired after thirty more) agree
        // with this stored period of 30.
        SPUtils.put("orderPeriod", "30");
        // Granted before any activity is built, so location requests made at startup are not
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBus.getDefault().register(events);
    }

    @After
    public void unlisten() {
        EventBus.getDefault().unregister(events);
    }

    /** Puts the device in Beijing, as StartApp does. */
    static void placeDevice() {
        // Seeds the last known GPS location in Robolectric's LocationManager shadow with
        // coordinates in central Beijing.
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The shadowed geocoder answers lookups with this one address, so the resolved city is
        // 北京市, the value LoginTest waits for in BaseApplication.currentCity.
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    static HomeActivity home() throws Exception {
        // setup drives the activity through create, start and resume. settle follows so that
        // startup work such as server requests is finished before tests look at the screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    static RobbingFragment robbing(HomeActivity home) {
        // Gives null if no fragment sits at R.id.robbing_page, and the cast throws if a different
        // fragment type is there.
        return (RobbingFragment) home.getSupportFragmentManager().findFragmentById(R.id.robbing_page);
    }

    /** The stub server's rows (orders, drivers): its state. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> serverRows(CoreBusinessServer server, String name) throws Exception {
        // Two reflective steps: the server's private field store, then the named field of that
        // store. For example, "drivers" yields the driver rows. The list object itself is
        // returned, so a put on one of its rows changes what the server answers. MyFragmentTest
        // sets driverStatus this way. An unknown name throws NoSuchFieldException.
        Field store = CoreBusinessServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(server);
        Field rows = s.getClass().getDeclaredField(name);
        rows.setAccessible(true);
        return (List<JSONObject>) rows.get(s);
    }
}
