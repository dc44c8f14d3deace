/*
 * Tests the "me" tab of HomeActivity. In the first test the seed driver's row is set to
 * driverStatus "0" and the driver logs in for real. The page then shows the name, the app version
 * and the server's head image, and reports the driver as unverified. It offers verification once,
 * not again after pause and resume, and each row button opens its own screen. The second test adds
 * and then removes a MyFragment, to check that a driver-info answer arriving after removal shows
 * no dialog.
 */
package com.ralrera.shundaolahuodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.activity.achievement.AchievementActivity;
import com.ralrera.shundaolahuodriver.activity.cscenter.CsCenterActivity;
import com.ralrera.shundaolahuodriver.activity.driverauth.DriverAuthActivity;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.login.LoginActivity;
import com.ralrera.shundaolahuodriver.activity.navigation.RestRouteShowActivity;
import com.ralrera.shundaolahuodriver.activity.personalinfo.PersonalInfoActivity;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.fragment.MyFragment;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The "me" page in Home, after the seed driver logs in while not yet verified. */
public class MyFragmentTest extends HomeTestBase {
    private static final String PHONE = "13800000001";

    @Test
    public void myPageShowsTheAccountOffersVerificationOnceAndOpensEachScreen() throws Exception {
        // Starts signed out so the flow passes through the login screen.
        SPUtils.put("id", "");
        BaseApplication.initAccountInfo();
        // The first driver row is marked unverified before login, so the page should report 未认证.
        serverRows(server, "drivers").get(0).put("driverStatus", "0");
        placeDevice();
        LoginActivity login = launch(launcher());
        waitFor(() -> "北京市".equals(BaseApplication.currentCity));
        type(login, R.id.i_tel, PHONE);
        click(login, R.id.load_code);
        waitFor(() -> server.checkCode(PHONE) != null);
        type(login, R.id.i_code, server.checkCode(PHONE));
        click(login, R.id.login);
        waitFor(login::isFinishing);
        // Home is built from the intent login started, so it receives whatever login passed.
        ActivityController<HomeActivity> host = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        HomeActivity home = host.get();
        click(home, R.id.tab_my);
        View v = home.getSupportFragmentManager().findFragmentById(R.id.my_page).getView();
        waitFor(() -> "未认证".equals(text(v, R.id.auth_state)));
        assertEquals("张师傅", text(v, R.id.user_name));
        assertTrue(text(v, R.id.appVersion).startsWith("当前版本:V"));
        // the head image the server names, not the default one
        waitFor(() -> shadowOf(((ImageView) v.findViewById(R.id.head)).getDrawable()).getCreatedFromResId() == -1);

        // The offer is the latest dialog; its negative button leads to verification in this flow.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的身份还未认证", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        Intent auth = shadowOf(home).getNextStartedActivity();
        assertEquals(DriverAuthActivity.class.getName(), auth.getComponent().getClassName());
        // Verification opens with driverStatus "0" in its data extra.
        assertEquals("0", data(auth).get("driverStatus"));
        // The shown-dialog count is equal before and after pause and resume, so the offer is not
        // repeated.
        int shown = ShadowDialog.getShownDialogs().size();
        host.pause().resume();
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Buttons and screens pair by index; each click must start the matching activity next.
        int[] buttons = {R.id.auth, R.id.my_achi, R.id.edit, R.id.navi, R.id.my_wallet, R.id.cs_center};
        Class<?>[] screens = {DriverAuthActivity.class, AchievementActivity.class, PersonalInfoActivity.class,
                RestRouteShowActivity.class, WalletActivity.class, CsCenterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void driverInfoAnsweredAfterThePageLeftIsDropped() throws Exception {
        serverRows(server, "drivers").get(0).put("driverStatus", "0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets home's own my page finish its requests first, so any dialog those cause is already
        // counted in shown.
        settle();
        int shown = ShadowDialog.getShownDialogs().size();
        FragmentManager pages = home.getSupportFragmentManager();
        // A fresh page is added and removed after 500 ms of real time, while its driver-info
        // request may still be pending.
        MyFragment page = new MyFragment();
        pages.beginTransaction().add(R.id.my_page, page).commitNow();
        Thread.sleep(500);
        pages.beginTransaction().remove(page).commitNow();
        // settle lets the late answer arrive; the dialog count must not grow.
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
