/*
 * Drives the fee screens of an order against the stub server. These are ReplenishmentActivity's
 * fee form with per-row checks and an overtime cap, PremiumActivity's amount due and item lists,
 * and SupplementaryActivity, which hands a named fee on as a MessageEvent. Results are read from
 * toasts, row counts and the money text, which are polled with waitFor because answers arrive
 * asynchronously. Tests that need events register this instance with the default EventBus before
 * acting and unregister it at the end, and onEvent collects what arrives into events.
 */
package com.ralrera.shundaolahuodriver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.premium.PremiumActivity;
import com.ralrera.shundaolahuodriver.activity.replenishment.ReplenishmentActivity;
import com.ralrera.shundaolahuodriver.activity.supplementary.SupplementaryActivity;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The fee form with its overtime cap, paying fees, and a supplementary fee. */
public class FeesTest extends OrdersTestBase {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list. It
     * only fills while this instance is registered.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /**
     * row is the child index inside the form's LinearLayout. A null name leaves that row's name
     * untouched, which is how the preset rows keep their names.
     */
    private static void fill(LinearLayout rows, int row, String name, String amount) {
        if (name != null) {
            ((EditText) rows.getChildAt(row).findViewById(R.id.key)).setText(name);
        }
        ((EditText) rows.getChildAt(row).findViewById(R.id.value)).setText(amount);
    }

    @Test
    public void feeFormCapsOvertimeAndSubmittedFeesAwaitPayment() throws Exception {
        // The payment screen is opened first and kept. The same instance later shows the new total
        // of 95.00 without being rebuilt.
        PremiumActivity pay = Robolectric.buildActivity(PremiumActivity.class, order("O1002")).setup().get();
        waitFor(() -> text(pay, R.id.money).equals("0.00"));
        ReplenishmentActivity a = Robolectric.buildActivity(ReplenishmentActivity.class, order("O1002")).setup().get();
        LinearLayout rows = a.findViewById(R.id.ll);
        // The third row's max label filling in shows that the cap has loaded. Submitting earlier
        // would check the form without its limit.
        waitFor(() -> ((TextView) rows.getChildAt(2).findViewById(R.id.max)).getText().toString().equals("最高:20.0"));

        // A lone "." counts as no amount for the overtime row, so the toast asks for the fee
        // instead of reporting a bad amount.
        fill(rows, 2, null, ".");
        click(a, R.id.submit);
        assertEquals("请输入等候逾时费", ShadowToast.getTextOfLatestToast());
        fill(rows, 2, null, "25");
        click(a, R.id.submit);
        // 25 is above the 20.0 cap, so the submit is refused and the message quotes the cap.
        assertEquals("等候逾时费不能大于系统标准上限20.0元", ShadowToast.getTextOfLatestToast());

        // add appends a fourth row and keeps the 25 already typed in row 2.
        click(a, R.id.add);
        assertEquals(4, rows.getChildCount());
        assertEquals("25", ((EditText) rows.getChildAt(2).findViewById(R.id.value)).getText().toString());
        // a blank middle row is dropped from the list and the form alike
        fill(rows, 0, null, "30");
        // Worked case: the rows hold 30, blank, 15, and "搬运费" with ".". The blank row is removed,
        // so "搬运费" moves from index 3 to index 2 and the form has 3 rows. The "." amount then
        // gives the amount-error toast.
        fill(rows, 1, null, "");
        fill(rows, 2, null, "15");
        fill(rows, 3, "搬运费", ".");
        click(a, R.id.submit);
        waitFor(() -> "费用金额错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows.getChildCount());
        assertEquals("搬运费", ((EditText) rows.getChildAt(2).findViewById(R.id.key)).getText().toString());
        // After this edit the rows total 30 + 15 + 50 = 95, so the waiting payment screen must
        // show 95.00 with three unpaid items.
        fill(rows, 2, null, "50");
        click(a, R.id.submit);
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(pay, R.id.money).equals("95.00"));
        assertEquals(3, ((LinearLayout) pay.findViewById(R.id.not_pay_item)).getChildCount());

        // O1003: its parking fee is paid, its highway fee is not
        ReplenishmentActivity more = Robolectric.buildActivity(ReplenishmentActivity.class, order("O1003")).setup().get();
        LinearLayout feeRows = more.findViewById(R.id.ll);
        // Waiting for row 1's value shows the order's existing fees have loaded. The already paid
        // fee comes back as 8.00 and its field is locked, while row 0 stays editable.
        waitFor(() -> ((EditText) feeRows.getChildAt(1).findViewById(R.id.value)).getText().toString().equals("8.00"));
        assertFalse(feeRows.getChildAt(1).findViewById(R.id.value).isEnabled());
        assertTrue(feeRows.getChildAt(0).findViewById(R.id.value).isEnabled());
        fill(feeRows, 0, null, "30");
        click(more, R.id.submit);
        waitFor(more::isFinishing);
        PremiumActivity due = Robolectric.buildActivity(PremiumActivity.class, order("O1003")).setup().get();
        // The due amount is 30.00, not 38.00, so the fee already paid is not counted again.
        waitFor(() -> text(due, R.id.money).equals("30.00"));
    }

    @Test
    public void paymentListsItemsHandsPrepayToWeChatAndStaysUnpaid() throws Exception {
        EventBus.getDefault().register(this);
        PremiumActivity a = Robolectric.buildActivity(PremiumActivity.class, order("O1003")).setup().get();
        waitFor(() -> text(a, R.id.money).equals("25.00"));
        LinearLayout unpaid = a.findViewById(R.id.not_pay_item);
        assertEquals(1, unpaid.getChildCount());
        assertEquals("高速费", ((TextView) unpaid.getChildAt(0).findViewById(R.id.fee_name)).getText().toString());

        click(a, R.id.driverPay);
        settle();
        EventBus.getDefault().post(new MessageEvent(8, null));
        settle();
        assertEquals("25.00", text(a, R.id.money));
        assertEquals(1, unpaid.getChildCount());
        assertFalse(a.isFinishing());
        for (MessageEvent e : events) {
            assertTrue(e.getType() == 8);
        }

        click(a, R.id.addItem);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplenishmentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("O1003", ((HashMap<?, ?>) add.getSerializableExtra("data")).get("orderId"));
        // No looper idle follows the post, so the payment screen must close while handling the
        // type 10 event during the post itself.
        EventBus.getDefault().post(new MessageEvent(10, null));
        assertTrue(a.isFinishing());

        PremiumActivity paid = Robolectric.buildActivity(PremiumActivity.class, order("O2002")).setup().get();
        // For O2002 both items are listed as paid, and the amount due reads 0.00.
        waitFor(() -> ((LinearLayout) paid.findViewById(R.id.pay_item)).getChildCount() == 2);
        assertEquals("0.00", text(paid, R.id.money));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void supplementaryFeeNeedsNameAndAmount() throws Exception {
        EventBus.getDefault().register(this);
        SupplementaryActivity a = Robolectric.buildActivity(SupplementaryActivity.class).setup().get();
        click(a, R.id.submit);
        assertEquals("请输入费用名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.key_content)).setText("过路费");
        click(a, R.id.submit);
        assertEquals("请输入费用金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.value_content)).setText("12");
        click(a, R.id.submit);
        assertEquals("过路费:-12", events.get(0).getData());
        assertEquals(3, events.get(0).getType());
        assertTrue(a.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
