/*
 * Exercises the driver's account screens against the stub server. These include identity
 * verification with photo picks, personal info and referee binding, monthly commission, the wallet
 * with its paged history, and withdrawal rules including a weekday gate. They also include the
 * bank-card list and adding a card, customer service and notices. Screens are started with start,
 * often with one extra key and value. Results are read from view text, toasts and started intents.
 * For verification, the result is also read by asking the server directly through call. today
 * fakes the weekday by swapping the default time zone, and the withdrawal test restores the zone
 * in finally.
 */
package com.ralrera.shundaolahuodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.ralrera.shundaolahuodriver.activity.NoticeActivity;
import com.ralrera.shundaolahuodriver.activity.achievement.AchievementActivity;
import com.ralrera.shundaolahuodriver.activity.banklist.BankListActiviy;
import com.ralrera.shundaolahuodriver.activity.cscenter.CsCenterActivity;
import com.ralrera.shundaolahuodriver.activity.driverauth.DriverAuthActivity;
import com.ralrera.shundaolahuodriver.activity.extract.ExtractActivity;
import com.ralrera.shundaolahuodriver.activity.personalinfo.PersonalInfoActivity;
import com.ralrera.shundaolahuodriver.activity.putforward.PutforwardActivity;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.DateUtils;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.SPUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The "me" screens as the driver uses them, against the stub server. */
public class MeScreensTest extends StubServerTestBase {

    @Test
    public void driverAuthSubmitsTheFormForReview() throws Exception {
        // Signs in as D3 with its token before the form opens.
        SPUtils.put("id", "D3");
        SPUtils.put("token", "seed-token-d3");
        BaseApplication.initAccountInfo();
        // driverStatus "0" opens the form for editing.
        DriverAuthActivity a = start(DriverAuthActivity.class, "driverStatus", "0").get();
        type(a, R.id.driver_name, "李师傅");
        type(a, R.id.id_no, "11010119850101123X");
        // Typing the ID number also fills the driving-licence number field with the same text.
        assertEquals("11010119850101123X", text(a, R.id.id_driver_no));
        type(a, R.id.car_no, "京A12345");
        ((RadioButton) a.findViewById(R.id.driver2)).setChecked(true);
        // Submitting without the three photos is refused.
        click(a, R.id.nextStep);
        assertEquals("请上传身份证和驾驶证照片", ShadowToast.getTextOfLatestToast());
        // Each photo box starts an ACTION_GET_CONTENT pick. The test answers it with RESULT_OK and
        // a file URI built from the box id.
        for (int box : new int[]{R.id.id_top_c, R.id.id_bottom_c, R.id.id_driver_c}) {
            click(a, box);
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/" + box + ".jpg")));
        }
        // With all photos set, the submission goes through and the screen finishes.
        click(a, R.id.nextStep);
        waitFor(a::isFinishing);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        // After submission the server reports the driver's status as "1".
        assertEquals("1", call("find/driver/info").getJSONObject("data").getString("status"));

        // Opened with driverStatus "1", the form cannot be submitted again.
        assertFalse(start(DriverAuthActivity.class, "driverStatus", "1").get().findViewById(R.id.nextStep).isEnabled());
    }

    @Test
    public void personalInfoShowsTheAccountAndBindsAReferee() throws Exception {
        SPUtils.put("account", "13800000001");
        // Stored values drive the display: sex "1" shows 男, and "4.2|1.8|1.8" is shown as
        // 4.2×1.8×1.8米.
        SPUtils.put("sex", "1");
        SPUtils.put("vehicleStandard", "4.2|1.8|1.8");
        BaseApplication.initAccountInfo();
        ActivityController<PersonalInfoActivity> info = start(PersonalInfoActivity.class);
        PersonalInfoActivity p = info.get();
        assertEquals("张师傅 13800000001 男 4.2×1.8×1.8米 未绑定,点击绑定", text(p, R.id.nick_name) + " " + text(p, R.id.phone)
                + " " + text(p, R.id.sex) + " " + text(p, R.id.vehicle_standard) + " " + text(p, R.id.referee));
        click(p, R.id.referee);
        // The referee row opens the binding screen, which is launched here from the captured
        // intent.
        Activity r = launch(shadowOf(p).getNextStartedActivity());

        // Binding one's own phone is refused before any code is sent.
        type(r, R.id.i_tel, "13800000001");
        click(r, R.id.load_code);
        waitFor(() -> "不能绑定自己为推荐人".equals(ShadowToast.getTextOfLatestToast()));
        type(r, R.id.i_tel, "13900000002");
        click(r, R.id.load_code);
        waitFor(() -> server.checkCode("13900000002") != null);
        // Appending "9" makes the code wrong, so the binding fails.
        type(r, R.id.i_code, server.checkCode("13900000002") + "9");
        click(r, R.id.confirm);
        waitFor(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        type(r, R.id.i_code, server.checkCode("13900000002"));
        click(r, R.id.confirm);
        waitFor(r::isFinishing);
        // The bound referee's name shows only after the info screen is paused and resumed.
        info.pause().resume();
        assertEquals("王建国", text(p, R.id.referee));
    }

    @Test
    public void achievementShowsEachMonthsCommissionAndItsDetails() throws Exception {
        AchievementActivity a = start(AchievementActivity.class).get();
        // The current month opens first with ￥20.50.
        waitFor(() -> "￥20.50".equals(text(a, R.id.balance)));
        // next from the current month leaves the heading on the current month, so it cannot move
        // into the future.
        click(a, R.id.next);
        settle();
        assertEquals(DateUtils.getYearMonth(0) + "业绩提成", text(a, R.id.current_balance));
        // pre moves one month back, to ￥15.50.
        click(a, R.id.pre);
        waitFor(() -> "￥15.50".equals(text(a, R.id.balance)));
        assertEquals(DateUtils.getYearMonth(-1) + "业绩提成", text(a, R.id.current_balance));
        click(a, R.id.look_details);
        ExtractActivity details = launch(shadowOf(a).getNextStartedActivity());
        ListView rows = details.findViewById(R.id.extract_list);
        // The details screen for that month lists two rows, the first 赵六 with +6.00.
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("赵六 +6.00", text(row, R.id.name) + " " + text(row, R.id.money));
    }

    @Test
    public void walletShowsBalanceAndPagesItsHistory() throws Exception {
        WalletActivity w = start(WalletActivity.class).get();
        waitFor(() -> "642.00".equals(text(w, R.id.balance)));
        ListView list = w.findViewById(R.id.detail_list);
        SuperSwipeRefreshLayout pull = w.findViewById(R.id.superSwipeRefreshLayout);
        // The first page holds 11 entries. A pull-up appends the next page for 13, and a pull-down
        // reloads page 1 back to 11.
        assertEquals(11, list.getAdapter().getCount());
        pull.refresh(SuperSwipeRefreshLayout.Direction.BOTTOM);
        waitFor(() -> list.getAdapter().getCount() == 13);
        pull.refresh(SuperSwipeRefreshLayout.Direction.TOP);
        waitFor(() -> list.getAdapter().getCount() == 11);
        pull.refresh(SuperSwipeRefreshLayout.Direction.BOTTOM);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // After settling the count is still 13, so the pull-up added exactly one page.
        settle();
        assertEquals(13, list.getAdapter().getCount());
        // a withdrawal (event 5) reloads page 1; the next pull-up still appends page 2
        EventBus.getDefault().post(new MessageEvent(5, null));
        waitFor(() -> list.getAdapter().getCount() == 11);
        pull.refresh(SuperSwipeRefreshLayout.Direction.BOTTOM);
        waitFor(() -> list.getAdapter().getCount() == 13);

        click(w, R.id.put_forward);
        // Withdrawal opens with the shown balance in the data extra under money.
        assertEquals("642.00", data(shadowOf(w).getNextStartedActivity()).get("money"));
        click(w, R.id.my_card);
        Intent cards = shadowOf(w).getNextStartedActivity();
        assertEquals(BankListActiviy.class.getName(), cards.getComponent().getClassName());
        // The card list opened from the wallet gets isClick "0".
        assertEquals("0", data(cards).get("isClick"));
    }

    @Test
    public void withdrawOnTuesdayToAChosenCardInWholeYuanUpToTheBalance() throws Exception {
        // Saved so the faked weekday does not last beyond this test; finally restores it.
        TimeZone zone = TimeZone.getDefault();
        try {
            today(Calendar.WEDNESDAY);
            // On a Wednesday the submit button is disabled.
            assertFalse(start(PutforwardActivity.class, "money", "642.00").get().findViewById(R.id.submit).isEnabled());
            today(Calendar.TUESDAY);
            WalletActivity w = start(WalletActivity.class).get();
            waitFor(() -> "642.00".equals(text(w, R.id.balance)));
            click(w, R.id.put_forward);
            Activity p = launch(shadowOf(w).getNextStartedActivity());
            assertTrue(p.findViewById(R.id.submit).isEnabled());
            // The default card, 中国工商银行, loads on its own.
            waitFor(() -> "中国工商银行".equals(text(p, R.id.bank_name)));

            click(p, R.id.desc);
            Activity banks = launch(shadowOf(p).getNextStartedActivity());
            ListView cards = banks.findViewById(R.id.card_list);
            waitFor(() -> cards.getAdapter().getCount() == 2);
            // Picking the second card closes the list and shows that card on the withdrawal
            // screen.
            cards.performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(banks.isFinishing());
            assertEquals("招商银行 尾号4321 储蓄卡", text(p, R.id.bank_name) + " " + text(p, R.id.bank_desc));

            // Each amount is refused with its own message, in order: empty, non-integer, below 1,
            // and above the 642.00 balance.
            String[][] refused = {{"", "请输入要提现的金额"}, {"10.5", "提现金额必须为整数"}, {"0", "提现金额最小为1元"}, {"643", "当前余额不足"}};
            for (String[] r : refused) {
                type(p, R.id.money, r[0]);
                click(p, R.id.submit);
                assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            }
            // 100 is accepted; the wallet then shows 642.00 − 100 = 542.00.
            type(p, R.id.money, "100");
            click(p, R.id.submit);
            waitFor(p::isFinishing);
            assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
            waitFor(() -> "542.00".equals(text(w, R.id.balance)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void bankCardsListAndAddOneWithItsCheckCode() throws Exception {
        ActivityController<BankListActiviy> ctl = start(BankListActiviy.class, "isClick", "0");
        BankListActiviy b = ctl.get();
        ListView cards = b.findViewById(R.id.card_list);
        waitFor(() -> cards.getAdapter().getCount() == 2);
        // Item text has two spaces between the bank name and 尾号.
        assertEquals("中国工商银行  尾号3445 储蓄卡", cards.getAdapter().getItem(0));
        // With isClick "0", tapping a card does not close the list.
        cards.performItemClick(null, 0, 0);
        assertFalse(b.isFinishing());

        click(b, R.id.add);
        Activity add = launch(shadowOf(b).getNextStartedActivity());
        type(add, R.id.name, "张师傅");
        type(add, R.id.card_code, "6217001234567890");
        type(add, R.id.id_num, "110101198001011234");
        type(add, R.id.phone, "13800000001");
        click(add, R.id.load_code);
        waitFor(() -> server.checkCode("13800000001") != null);
        // The code with "9" appended is refused.
        type(add, R.id.i_code, server.checkCode("13800000001") + "9");
        click(add, R.id.submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.i_code, server.checkCode("13800000001"));
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Resuming reloads the list. The new card comes last, with 7890 taken from the end of the
        // typed card number.
        ctl.pause().resume();
        waitFor(() -> cards.getAdapter().getCount() == 3);
        assertEquals("中国建设银行  尾号7890 储蓄卡", cards.getAdapter().getItem(2));
    }

    @Test
    public void customerServiceCallsTheStoredNumberAndNoticesShowTheStoredNotice() throws Exception {
        SPUtils.put("serviceTel", "4006000000");
        SPUtils.put("driverNoticeContent", "安全驾驶,文明装卸");
        SPUtils.put("driverNoticeUrl", server.baseUrl() + "/page/notice");
        CsCenterActivity cs = start(CsCenterActivity.class).get();
        assertEquals("4006000000", text(cs, R.id.tel));
        // CALL_PHONE is granted before the tap, so the call intent gets started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(cs, R.id.call);
        Intent call = shadowOf(cs).getNextStartedActivity();
        // The call uses ACTION_CALL with a tel: URI of the stored number.
        assertEquals(Intent.ACTION_CALL + " tel:4006000000", call.getAction() + " " + call.getDataString());

        NoticeActivity n = start(NoticeActivity.class).get();
        assertEquals("安全驾驶,文明装卸", text(n, R.id.content));
        // The notice screen shows the stored content and loads the stored URL.
        assertEquals(server.baseUrl() + "/page/notice", shadowOf((WebView) n.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    /** Makes today the given weekday for Calendar.getInstance(), through the default time zone. */
    private static void today(int weekday) {
        // Calendar numbers weekdays SUNDAY=1 to SATURDAY=7, so shift is the days, 0 to 6, from
        // today's UTC weekday forward to the wanted one. Example: UTC Wednesday (4), wanted
        // Tuesday (3): (3 − 4 + 7) % 7 = 6, giving a raw offset of 6 × 86400000 ms. Local time
        // then reads six days ahead, so the date moves as well as the weekday.
        int shift = (weekday - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone(shift * 86400000, "T"));
    }

    /**
     * Posts an empty parameter map through the app's HttpUtils and keeps the body in a one-element
     * array, because the anonymous listener can only write through a final reference. It waits
     * until the body is set, then parses it. onFailed leaves the body null, so on failure the wait
     * does not end with a body.
     */
    private JSONObject call(String path) throws Exception {
        final String[] body = new String[1];
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/" + path, new HashMap<String, Object>(), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                body[0] = response.get();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
        waitFor(() -> body[0] != null);
        return JSONObject.parseObject(body[0]);
    }
}
