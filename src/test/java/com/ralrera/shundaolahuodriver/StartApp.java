package com.ralrera.shundaolahuodriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.ralrera.shundaolahuodriver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.CoreBusinessServer;

/**
 * The start command: runs the stub server, starts the LAUNCHER activity as a launcher would, logs
 * in through the login screen and shows Home (visible texts and PNG screenshots in target/).
 * Run with: mvn -B -q -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CoreBusinessServer server = CoreBusinessServer.start(0);
        System.setProperty("core.business.url", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9087);
            fix.setLongitude(116.3975);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity login = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            idle(10);
            show(login, "start-login.png");

            String phone = "13800000001";
            ((EditText) login.findViewById(R.id.i_tel)).setText(phone);
            login.findViewById(R.id.load_code).performClick();
            for (int i = 0; i < 100 && server.checkCode(phone) == null; i++) {
                idle(1);
            }
            idle(10);
            ((EditText) login.findViewById(R.id.i_code)).setText(server.checkCode(phone));
            login.findViewById(R.id.login).performClick();
            Intent next = null;
            for (int i = 0; i < 100 && (next = shadowOf(login).getNextStartedActivity()) == null; i++) {
                idle(1);
            }
            System.out.println("== login opened " + next.getComponent().getClassName());
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            idle(25);
            show(home, "start-home.png");
        } finally {
            System.clearProperty("core.business.url");
            server.stop();
        }
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target", png);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out);
    }

    private static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
