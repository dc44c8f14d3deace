/*
 * Exercises HomeActivity's order page, where each of the four OrderPageFragmentTabAdapter tabs is
 * a fragment holding a ListView inside a SuperSwipeRefreshLayout. openTabs must run first in each
 * test, because list and the refresh calls use the controller, host and adapter it stores. A
 * bottom refresh appends the next page, and a top refresh or a resume reloads page one.
 */
package com.ralrera.shundaolahuodriver.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.WaitArrivalActivity;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.adapter.OrderPageFragmentTabAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.HashMap;

/** The four order tabs, their paging, and taking a return order. */
public class OrderListsTest extends OrdersTestBase {
    /**
     * These are set by openTabs. The controller is kept so a test can pause and resume the screen.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity host;
    private OrderPageFragmentTabAdapter tabs;

    /** Home's order page, with all four tabs loaded as a driver swiping through them would. */
    private void openTabs() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        host = controller.get();
        host.startOrderPage();
        ViewPager pager = host.findViewById(R.id.view_pager);
        // A limit of three keeps all four pages built at once. Otherwise Fragment.getView would be
        // null for tabs the pager has not created, and list would fail on them.
        pager.setOffscreenPageLimit(3);
        tabs = (OrderPageFragmentTabAdapter) pager.getAdapter();
    }

    /**
     * tab runs from 0 to 3 in the adapter's order.
     */
    private ListView list(int tab) {
        return tabs.getItem(tab).getView().findViewById(R.id.content);
    }

    @Test
    public void tabsPageThroughCompletedOrdersAndOpenOne() throws Exception {
        openTabs();
        assertEquals("已完成", tabs.getPageTitle(2));
        // First loads: tab 2 holds one page of 10 orders, tab 3 holds one order, and tab 1 holds
        // three.
        waitFor(() -> list(2).getCount() == 10 && list(3).getCount() == 1 && list(1).getCount() == 3);
        TextView status = list(3).getAdapter().getView(0, null, list(3)).findViewById(R.id.status);
        assertEquals("已取消", status.getText().toString());

        SuperSwipeRefreshLayout swipe = tabs.getItem(2).getView().findViewById(R.id.superSwipeRefreshLayout);
        // Worked case: bottom goes 10 → 11, top goes back to 10, and bottom again gives 11. So a
        // top refresh replaces the list rather than appending to it, and paging restarts from page
        // one.
        swipe.refresh(SuperSwipeRefreshLayout.Direction.BOTTOM);
        waitFor(() -> list(2).getCount() == 11);
        swipe.refresh(SuperSwipeRefreshLayout.Direction.TOP);
        waitFor(() -> list(2).getCount() == 10);
        swipe.refresh(SuperSwipeRefreshLayout.Direction.BOTTOM);
        waitFor(() -> list(2).getCount() == 11);
        // coming back to the screen reloads page 1, not page 2 once more
        controller.pause().resume();
        waitFor(() -> list(2).getCount() == 10);

        // The first completed order opens WaitArrivalActivity, with O2001 as orderId in "data".
        list(2).performItemClick(null, 0, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WaitArrivalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("O2001", ((HashMap<?, ?>) started.getSerializableExtra("data")).get("orderId"));
    }

    @Test
    public void takingAReturnOrderDropsItsRowAndMovesItToInProgress() throws Exception {
        openTabs();
        waitFor(() -> list(0).getCount() == 2 && list(1).getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Taking the order from the first row of tab 0 removes that row, so the count goes from 2
        // to 1. Tab 1 shows the order as a fourth item only after a top refresh.
        list(0).getChildAt(0).findViewById(R.id.order).performClick();
        waitFor(() -> list(0).getCount() == 1);
        assertEquals("接单成功,请在进行中查看", ShadowToast.getTextOfLatestToast());

        SuperSwipeRefreshLayout swipe = tabs.getItem(1).getView().findViewById(R.id.superSwipeRefreshLayout);
        swipe.refresh(SuperSwipeRefreshLayout.Direction.TOP);
        waitFor(() -> list(1).getCount() == 4);
    }
}
