package com.ralrera.shundaolahuodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.activity.achievement.AchievementActivity;
import com.ralrera.shundaolahuodriver.activity.cscenter.CsCenterActivity;
import com.ralrera.shundaolahuodriver.activity.driverauth.DriverAuthActivity;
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

import java.util.HashMap;

/** Job 23: the "me" page of a driver not yet verified. */
public class MyFragmentTest extends StubServerTestBase {

    @Test
    public void myPageShowsTheAccountOffersVerificationOnceAndOpensEachScreen() throws Exception {
        SPUtils.put("id", "D3");
        SPUtils.put("token", "seed-token-d3");
        SPUtils.put("nickName", "");
        BaseApplication.initAccountInfo();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyFragment my = new MyFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        View v = my.getView();
        waitFor(() -> "未认证".equals(text(v, R.id.auth_state)));
        assertEquals("未设置", text(v, R.id.user_name));
        assertTrue(text(v, R.id.appVersion).startsWith("当前版本:V"));

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的身份还未认证", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DriverAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("0", ((HashMap<?, ?>) auth.getSerializableExtra("data")).get("driverStatus"));
        host.pause().resume();
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        int[] buttons = {R.id.auth, R.id.my_achi, R.id.edit, R.id.navi, R.id.my_wallet, R.id.cs_center};
        Class<?>[] screens = {DriverAuthActivity.class, AchievementActivity.class, PersonalInfoActivity.class,
                RestRouteShowActivity.class, WalletActivity.class, CsCenterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            v.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
