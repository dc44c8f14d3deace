/*
 * Takes orders through OrderDetailActionActivity, whose navi button text names the next step and
 * whose presses advance it. The steps are planning routes, picking a plan, driving it in
 * NaviActivity's simulation, and arriving at each stop, followed by the final states set by
 * EventBus messages and the action menu's pages. Each press starts a request or a calculation,
 * waitFor polls until the button text changes, and the next press relies on that new state. The
 * device position is fixed before every test so that planning starts from the same point.
 */
package com.ralrera.shundaolahuodriver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.navigation.NaviActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.ImageInfoActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActionActivity;
import com.ralrera.shundaolahuodriver.activity.replenishment.ReplenishmentActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An order in progress, its route plans, navigation and arrival. */
public class OrderInProgressTest extends OrdersTestBase {

    @Before
    public void place() {
        // The position is kept as strings in BaseApplication's static fields and is reset before
        // each test.
        BaseApplication.lat = "39.9500";
        BaseApplication.lon = "116.4000";
    }

    @Test
    public void driverPlansRouteNavigatesAndArrivesAtEachStop() throws Exception {
        ActivityController<OrderDetailActionActivity> screen = Robolectric.buildActivity(OrderDetailActionActivity.class, order("O1001")).setup();
        OrderDetailActionActivity a = screen.get();
        waitFor(() -> text(a, R.id.navi).equals("导航去装货点--朝阳仓库"));
        assertEquals("发货人:陈经理", text(a, R.id.name));

        // The first press plans routes and puts one row per plan into content. Three rows are
        // expected.
        click(a, R.id.navi);
        LinearLayout plans = a.findViewById(R.id.content);
        waitFor(() -> plans.getChildCount() == 3);
        assertEquals("方案二", ((TextView) plans.getChildAt(1).findViewById(R.id.desc)).getText().toString());
        // Picking the second row makes the navigator's current path the one at index 2 of
        // getNaviPaths, not index 1, so a row's position and its path's index differ.
        plans.getChildAt(1).performClick();
        assertTrue(OrderDetailActionActivity.mAMapNavi.getNaviPath() == OrderDetailActionActivity.mAMapNavi.getNaviPaths().get(2));
        assertEquals("开始导航", text(a, R.id.navi));

        click(a, R.id.navi);
        // The second press starts NaviActivity, passing the stop's label under "address" in the
        // "data" map.
        Intent navi = shadowOf(a).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("装货点--朝阳仓库", data(navi).get("address"));
        NaviActivity n = Robolectric.buildActivity(NaviActivity.class, navi).setup().get();
        // Advancing the looper clock by two seconds lets the simulated drive post its first totals
        // and next-road values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(n, R.id.distance).startsWith("总路程:"));
        assertTrue(text(n, R.id.time).matches("预计.+到达"));
        assertTrue(text(n, R.id.next_road_distance).length() > 0);
        // Arriving early is refused with a toast giving the remaining distance, and NaviActivity
        // stays open.
        click(n, R.id.arrive);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("距目的地还有"));

        // Ten more simulated seconds reach the end of the route. Arriving then closes
        // NaviActivity, and the order screen moves on to the unloading stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("目的地", text(n, R.id.next_road_name));
        click(n, R.id.arrive);
        assertTrue(n.isFinishing());
        waitFor(() -> text(a, R.id.navi).equals("导航去卸货点--海淀超市"));
        assertEquals("收货人:周店长", text(a, R.id.name));

        // just arrived at the loading point: leaving asks to confirm, then point/leave and navigation
        click(a, R.id.navi);
        AlertDialog stay = (AlertDialog) ShadowDialog.getLatestDialog();
        // Here the negative button is the one that goes on to planning, which leaves the button
        // reading "开始导航".
        stay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> text(a, R.id.navi).equals("开始导航"));
        click(a, R.id.navi);
        // Polling uses peek so the intent is not consumed; getNextStartedActivity takes it
        // afterwards.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("卸货点--海淀超市", data(shadowOf(a).getNextStartedActivity()).get("address"));

        // the screen is closed and the order reopened: planning reaches only the open screen, and
        // leaving the stop already left still navigates
        screen.pause().stop().destroy();
        OrderDetailActionActivity again = Robolectric.buildActivity(OrderDetailActionActivity.class, order("O1001")).setup().get();
        waitFor(() -> text(again, R.id.navi).equals("导航去卸货点--海淀超市"));
        click(again, R.id.navi);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> text(again, R.id.navi).equals("开始导航"));
        click(again, R.id.navi);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("卸货点--海淀超市", data(shadowOf(again).getNextStartedActivity()).get("address"));
    }

    @Test
    public void finalStatesAndMenuPages() throws Exception {
        OrderDetailActionActivity a = Robolectric.buildActivity(OrderDetailActionActivity.class, order("O1002")).setup().get();
        waitFor(() -> text(a, R.id.navi).equals("卸货完成——提交费用单"));
        assertEquals("联系人:何女士", text(a, R.id.name));
        click(a, R.id.navi);
        Intent fees = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplenishmentActivity.class.getName(), fees.getComponent().getClassName());
        assertEquals("O1002", data(fees).get("orderId"));

        EventBus.getDefault().post(new MessageEvent(8, null));
        assertEquals("等待用户支付", text(a, R.id.navi));
        EventBus.getDefault().post(new MessageEvent(14, null));
        assertEquals("客户已付款", text(a, R.id.navi));
        click(a, R.id.navi);
        // getNextStartedActivity gives null when no activity has been started since the last time
        // it was read.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // add shows action_menu. Choosing image_info hides the menu again and opens the images
        // page for the same order.
        click(a, R.id.add);
        assertEquals(View.VISIBLE, a.findViewById(R.id.action_menu).getVisibility());
        click(a, R.id.image_info);
        assertEquals(View.GONE, a.findViewById(R.id.action_menu).getVisibility());
        Intent images = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageInfoActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("O1002", data(images).get("orderId"));

        // O1003 opens directly in the waiting-for-payment state.
        OrderDetailActionActivity waiting = Robolectric.buildActivity(OrderDetailActionActivity.class, order("O1003")).setup().get();
        waitFor(() -> text(waiting, R.id.navi).equals("等待用户支付"));
    }
}
