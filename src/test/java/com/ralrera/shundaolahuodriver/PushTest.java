/*
 * Simulates JPush broadcasts to drive the app's push handling. push wraps a message type and body
 * in the SDK's extra JSON, broadcasts it and idles the main looper so the receiver has run.
 * Dispatch tests check the map marker, the bottom sheet, the spoken text, the countdown, the queue
 * in OrderReceiver.dispatchOrderMsgList, and grabbing an order against the stub server. Other
 * tests cover forced logout, the cancel and payment events, and the fee sound. The last test
 * covers how opened notifications route to HomeActivity or WalletActivity, including through
 * OpenClickActivity.
 */
package com.ralrera.shundaolahuodriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.ralrera.shundaolahuodriver.activity.DialogActivity;
import com.ralrera.shundaolahuodriver.activity.OpenClickActivity;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.login.LoginActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActionActivity;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.fragment.RobbingFragment;
import com.ralrera.shundaolahuodriver.receiver.OrderReceiver;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Dispatch, grab, push messages, opened notifications. */
public class PushTest extends HomeTestBase {
    /**
     * Broadcast actions of the push SDK for a received message and for an opened notification.
     */
    private static final String RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** A push SDK broadcast to the manifest's OrderReceiver. */
    private static void push(String action, String type, Object message) {
        // The sent JSON is {"extra":{"messageType":type,"message":message}} under the extra key
        // cn.jpush.android.EXTRA. The message may be a string, a JSON object or null.
        JSONObject extra = new JSONObject();
        extra.put("messageType", type);
        extra.put("message", message);
        JSONObject root = new JSONObject();
        root.put("extra", extra);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", root.toJSONString()));
        // Idling runs the broadcast and whatever it posts, so asserts see the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a dispatch message whose useTime is now plus useInMinutes. A 20-minute order shows
     * yue hidden, while a 180-minute one shows yue and is spoken as a reservation.
     */
    private static String dispatch(String orderId, long useInMinutes) {
        JSONObject m = new JSONObject();
        m.put("orderId", orderId);
        // SimpleDateFormat here uses the default time zone and locale.
        m.put("useTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + useInMinutes * 60000)));
        m.put("startPointName", "海淀超市");
        // Latitude comes first; markerAt looks for 39.9830.
        m.put("startPointLocation", "39.9830,116.3160");
        m.put("totalFee", "230.00");
        m.put("orderVehicleType", "4.2米厢货");
        m.put("serviceLevel", "2");
        m.put("broadcastContent", "海淀超市到通州物流园");
        return m.toJSONString();
    }

    private static boolean markerAt(MapView map, double lat) {
        // Exact == comparison against the latitude literal put into startPointLocation.
        return map.getMap().getMapScreenMarkers().stream().anyMatch(m -> m.getPosition().latitude == lat);
    }

    private static Intent nextStarted() {
        // Reads the next activity started through the application, as the receiver does not start
        // from an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dispatchShowsMarkerAndSheetSpeaksCountsDownAndExpires() throws Exception {
        RobbingFragment robbing = robbing(home());
        push(RECEIVED, "DISPATCH", dispatch("O5001", 20));
        MapView map = robbing.getView().findViewById(R.id.map_view);
        // A dispatch adds a marker at the loading point and shows a bottom sheet with its place
        // and fee.
        assertTrue(markerAt(map, 39.9830));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        View v = sheet.getWindow().getDecorView();
        assertEquals("装货点:海淀超市", text(v, R.id.startPoint));
        assertEquals("总费用:230.00", text(v, R.id.totalPrice));
        // For a 20-minute order the yue view is gone.
        assertEquals(View.GONE, v.findViewById(R.id.yue).getVisibility());
        // Speech ends with the distance unit followed by broadcastContent.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().endsWith("公里,海淀超市到通州物流园"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second takes the ignore countdown from 30 to 29.
        assertEquals("忽略(29)", text(v, R.id.ignore));
        // a tap on the marker shows the sheet in place of the one showing
        robbing.showOrderInfo();
        BottomSheetDialog again = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The first sheet closes, so only one sheet shows at a time.
        assertFalse(sheet.isShowing());

        // Thirty more seconds expire the order: the sheet closes, the queue empties and the marker
        // goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(again.isShowing());
        assertTrue(OrderReceiver.dispatchOrderMsgList.isEmpty());
        assertFalse(markerAt(map, 39.9830));
    }

    @Test
    public void queuedDispatchesIgnoreDismissAndReservation() throws Exception {
        home();
        // Three orders queue with A showing. Ignoring A shows B, the 180-minute reservation, so
        // yue is visible and speech opens with 预约单.
        push(RECEIVED, "DISPATCH", dispatch("A", 20));
        push(RECEIVED, "DISPATCH", dispatch("B", 180));
        push(RECEIVED, "DISPATCH", dispatch("C", 20));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.ignore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View next = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, next.findViewById(R.id.yue).getVisibility());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().startsWith("预约单,距离:"));

        // Dismissing C, queued but not showing, leaves B alone. Dismissing B empties the queue and
        // closes its sheet.
        push(RECEIVED, "DISMISS", JSONObject.parseObject("{\"orderId\":\"C\"}"));
        assertEquals(1, OrderReceiver.dispatchOrderMsgList.size());
        push(RECEIVED, "DISMISS", JSONObject.parseObject("{\"orderId\":\"B\"}"));
        assertTrue(OrderReceiver.dispatchOrderMsgList.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void grabTakesTheOrderAndARefusalShowsTheServerMessage() throws Exception {
        home();
        push(RECEIVED, "DISPATCH", dispatch("O5001", 20));
        // A grab against the stub server succeeds. The follow-up dialog's confirm opens order
        // detail with orderId inside the serializable HashMap under data.
        ShadowDialog.getLatestDialog().findViewById(R.id.robbing).performClick();
        waitFor(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent open = nextStarted();
        assertEquals(OrderDetailActionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("O5001", ((HashMap<?, ?>) open.getSerializableExtra("data")).get("orderId"));

        // The same order again is refused as already taken. The server's message is toasted, the
        // sheet closes and the queue empties.
        push(RECEIVED, "DISPATCH", dispatch("O5001", 20));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.robbing).performClick();
        waitFor(() -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isShowing());
        assertTrue(OrderReceiver.dispatchOrderMsgList.isEmpty());
    }

    @Test
    public void forcedOfflineAsksThenLogsOut() {
        // A forced-offline push asks through DialogActivity. Confirming clears the account and
        // starts login with FLAG_ACTIVITY_CLEAR_TASK.
        push(RECEIVED, "FORCE_OFFLINE", null);
        Intent ask = nextStarted();
        assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
        assertEquals("您已被迫下线,请重新登录", text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("", BaseApplication.AccountInfo.id);
        Intent login = shadowOf(dialog).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelAndPaymentPushesPostTheirEvents() {
        // CANCLE, as the app spells it, posts event 18 before the dialog is built. Confirming
        // keeps the account D1.
        push(RECEIVED, "CANCLE", null);
        Intent ask = nextStarted();
        assertTrue(events.has(18, null));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
        assertEquals("您有订单已被取消", text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals("D1", BaseApplication.AccountInfo.id);

        // Cleared so the payment check sees only its own events: 14 with the order id, plus 18.
        events.seen.clear();
        push(RECEIVED, "PAYMENT", JSONObject.parseObject("{\"orderId\":\"O1001\"}"));
        assertTrue(events.has(14, "O1001"));
        assertTrue(events.has(18, null));
    }

    @Test
    public void feeAccountPushPlaysTheSound() {
        final ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        // Every media source reports 1000 ms and no preparation delay, so the player can start.
        // The create listener keeps the player's shadow, and played[0] stays null if none is made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
        push(RECEIVED, "FEE_ACCOUNT", null);
        assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
    }

    @Test
    public void openedNotificationsRouteByMessageType() {
        // Opened STOWAGE routes home with flag STOWAGE_RECEIVE; opened FEE_ACCOUNT routes to the
        // wallet.
        push(OPENED, "STOWAGE", null);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("STOWAGE_RECEIVE", home.getStringExtra("flag"));
        push(OPENED, "FEE_ACCOUNT", null);
        assertEquals(WalletActivity.class.getName(), nextStarted().getComponent().getClassName());

        // RECEIVE routes home with the same flag and FINISH_ORDER to the wallet. Data without
        // n_extras starts nothing.
        assertEquals("STOWAGE_RECEIVE", openClick("RECEIVE").getStringExtra("flag"));
        assertEquals(WalletActivity.class.getName(), openClick("FINISH_ORDER").getComponent().getClassName());
        OpenClickActivity bare = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent().setData(Uri.parse("{\"n_content\":\"新订单\"}"))).setup().get();
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    /**
     * Wraps the type as {"n_extras":{"extra":{"messageType":type}}} in the intent data, checks the
     * activity finishes, and returns what it started.
     */
    private static Intent openClick(String type) {
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class, new Intent().setData(
                Uri.parse("{\"n_extras\":{\"extra\":{\"messageType\":\"" + type + "\"}}}"))).setup().get();
        assertTrue(open.isFinishing());
        return shadowOf(open).getNextStartedActivity();
    }
}
