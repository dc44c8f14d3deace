/*
 * Launches the app through its launcher intent while logged out, logs in by requesting an SMS code
 * and typing the code the stub server issued for that phone, then opens whatever activity the
 * login screen started. For both screens, show prints every visible non-empty text and saves a PNG
 * of the window under target. The steps depend on order: the account is cleared before launch, and
 * the next screen's intent can only be read once login has finished.
 */
package com.ralrera.shundaolahuodriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command: the LAUNCHER activity against the stub server, login as a user, Home; texts and
 * screenshots (target/*.png). Run: mvn -B -q -o test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends HomeTestBase {

    @Test
    public void start() throws Exception {
        // Clearing the stored id and then reloading the account info makes the launcher open the
        // login form rather than going straight on as the seeded user.
        SPUtils.put("id", "");
        BaseApplication.initAccountInfo();
        placeDevice();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class is resolved from the manifest's launch intent, not named, so the test
        // follows whatever activity the package declares as its entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle();
        show(login, "start-login.png");

        String phone = "13800000001";
        ((EditText) login.findViewById(R.id.i_tel)).setText(phone);
        login.findViewById(R.id.load_code).performClick();
        // The code exists on the server only after load_code's request arrives, so the test polls
        // until checkCode returns a value and then types that same value.
        waitFor(() -> server.checkCode(phone) != null);
        ((EditText) login.findViewById(R.id.i_code)).setText(server.checkCode(phone));
        login.findViewById(R.id.login).performClick();
        // The login activity finishing shows that it has started the next screen, so
        // getNextStartedActivity now returns that intent, which is then built and set up like a
        // real start.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        show(home, "start-home.png");
    }

    /**
     * The decor view is drawn at its laid-out size; createBitmap rejects a zero width or height,
     * so the window must be laid out first. FileOutputStream does not create the target directory.
     */
    private static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + ", screenshot target/" + png);
        printTexts(root);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream os = new FileOutputStream(new File("target", png))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /**
     * Depth-first and parent-first: a hidden view returns at once, and isShown is false below any
     * hidden ancestor, so whole hidden subtrees are skipped.
     */
    private static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
