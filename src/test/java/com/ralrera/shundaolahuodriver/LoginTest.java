/*
 * Drives LoginActivity through Robolectric. It checks launching with and without a stored account
 * id, requesting an SMS code and its countdown, and logging in against the stub server and what
 * that stores. It also checks that bad input is refused in a fixed order and that the
 * service-terms link opens. signedOut clears the stored id and the city before each test.
 * placeDevice is called only in tests that need a city to be found.
 */
package com.ralrera.shundaolahuodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.activity.UrlActivity;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.login.LoginActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** App start, login code, login, service terms. */
public class LoginTest extends HomeTestBase {
    /**
     * The seed driver's phone number; logging in with it yields account id D1 from the stub
     * server.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void signedOut() {
        // An empty id means signed out. initAccountInfo is called after each change to preferences
        // so that the static BaseApplication.AccountInfo matches them.
        SPUtils.put("id", "");
        BaseApplication.initAccountInfo();
        // currentCity is static and would otherwise keep a city geocoded in an earlier test.
        BaseApplication.currentCity = null;
    }

    @Test
    public void storedAccountOpensHomeElseLoginStays() throws Exception {
        // With no stored id, the login screen stays open and starts nothing.
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class, launcher()).setup();
        LoginActivity login = closed.get();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // a login screen closed before any fix stops locating
        closed.pause().stop().destroy();
        // The device is placed only after the screen is destroyed, and five seconds are idled.
        // currentCity staying null shows that a fix arriving after destroy is not taken up.
        placeDevice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(BaseApplication.currentCity);

        // With a stored id, the same launch finishes at once and starts HomeActivity.
        SPUtils.put("id", "D1");
        BaseApplication.initAccountInfo();
        login = launch(launcher());
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadCodeSendsCodeAndCountsDownButNeedsPhone() throws Exception {
        LoginActivity login = launch(launcher());
        final TextView loadCode = login.findViewById(R.id.load_code);
        // An empty phone field is refused with a toast, and the button keeps its idle label.
        loadCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("点击获取验证码", loadCode.getText().toString());

        type(login, R.id.i_tel, PHONE);
        loadCode.performClick();
        // The label switches to 60s on the click itself, before the server answers.
        assertEquals("60s", loadCode.getText().toString());
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server records the code it issued per phone, so a non-null value proves the
        // send reached it.
        assertNotNull(server.checkCode(PHONE));
        // Two seconds of main-looper time take 60s to 58s, one step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("58s", loadCode.getText().toString());
    }

    @Test
    public void loginStoresAccountAndConfigAndOpensHome() throws Exception {
        placeDevice();
        final LoginActivity login = launch(launcher());
        // Login is refused while currentCity is null, so the placed device must be geocoded first.
        waitFor(() -> "北京市".equals(BaseApplication.currentCity));
        type(login, R.id.i_tel, PHONE);
        login.findViewById(R.id.load_code).performClick();
        waitFor(() -> server.checkCode(PHONE) != null);
        // Types exactly the code the server issued, so the check passes.
        type(login, R.id.i_code, server.checkCode(PHONE));
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("D1", BaseApplication.AccountInfo.id);
        // The agreement URL and the map terminal and service ids are all expected in preferences
        // once login completes.
        assertEquals(server.baseUrl() + "/page/agreement", SPUtils.get("userAgreementUrl", ""));
        assertEquals("T1001", SPUtils.get("mapTerminalId", ""));
        assertEquals("S1001", SPUtils.get("mapServiceId", ""));
    }

    @Test
    public void loginRefusesNoCityEmptyPhoneEmptyCodeAndWrongCode() throws Exception {
        // The checks run in a fixed order: city, phone, code, then the server's verdict. Each step
        // repairs only the earlier failure, so the next message can be reached.
        LoginActivity login = launch(launcher());
        login.findViewById(R.id.login).performClick();
        assertEquals("未获取到当前位置,请等待定位", ShadowToast.getTextOfLatestToast());
        // Set directly instead of geocoding, to get past the city check.
        BaseApplication.currentCity = "北京市";
        type(login, R.id.i_tel, "");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.i_tel, PHONE);
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.i_code, "000000");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the account signed out.
        assertEquals("", BaseApplication.AccountInfo.id);
    }

    @Test
    public void termsLinkOpensAgreementAndBackCloses() throws Exception {
        String url = server.baseUrl() + "/page/agreement";
        // Stored before launch, so the terms link built at startup can carry it.
        SPUtils.put("userAgreementUrl", url);
        LoginActivity login = launch(launcher());
        TextView expain = login.findViewById(R.id.expain);
        Spanned text = (Spanned) expain.getText();
        // Takes the first ClickableSpan in the explanation text; its covered text must be the
        // bracketed terms title.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《司机服务条款》", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        span.onClick(expain);

        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), open.getComponent().getClassName());
        // Builds UrlActivity from the captured intent to check its title and the URL its WebView
        // loaded.
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, open).setup().get();
        assertEquals("服务条款", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
