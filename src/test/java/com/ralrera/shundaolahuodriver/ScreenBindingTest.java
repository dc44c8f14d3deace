package com.ralrera.shundaolahuodriver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralrera.shundaolahuodriver.activity.achievement.AchievementActivity;
import com.ralrera.shundaolahuodriver.activity.achievement.AchievementActivity_ViewBinding;
import com.ralrera.shundaolahuodriver.activity.extract.ExtractActivity;
import com.ralrera.shundaolahuodriver.activity.extract.ExtractActivity_ViewBinding;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActionActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActionActivity_ViewBinding;
import com.ralrera.shundaolahuodriver.activity.premium.PremiumActivity;
import com.ralrera.shundaolahuodriver.activity.premium.PremiumActivity_ViewBinding;
import com.ralrera.shundaolahuodriver.activity.replenishment.ReplenishmentActivity;
import com.ralrera.shundaolahuodriver.activity.replenishment.ReplenishmentActivity_ViewBinding;
import com.ralrera.shundaolahuodriver.activity.supplementary.SupplementaryActivity;
import com.ralrera.shundaolahuodriver.activity.supplementary.SupplementaryActivity_ViewBinding;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity_ViewBinding;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.fragment.LockFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Each screen inflates its layout and its hand-written ViewBinding binds every view field. */
public class ScreenBindingTest extends StubServerTestBase {

    @Test
    public void screensInflateTheirLayoutsAndBindEveryViewField() throws Exception {
        assertBound(Robolectric.buildActivity(AchievementActivity.class).setup().get(),
                AchievementActivity_ViewBinding.class);
        HashMap<String, Object> data = new HashMap<>();
        data.put("performanceDetailList", new ArrayList<>());
        Intent extract = new Intent().putExtra("data", data);
        assertBound(Robolectric.buildActivity(ExtractActivity.class, extract).setup().get(),
                ExtractActivity_ViewBinding.class);
        assertBound(Robolectric.buildActivity(SupplementaryActivity.class).setup().get(),
                SupplementaryActivity_ViewBinding.class);
        assertBound(Robolectric.buildActivity(WalletActivity.class).setup().get(),
                WalletActivity_ViewBinding.class);
        HashMap<String, Object> order = new HashMap<>();
        order.put("orderId", "O1001");
        Intent withOrder = new Intent().putExtra("data", order);
        assertBound(Robolectric.buildActivity(OrderDetailActionActivity.class, withOrder).setup().get(),
                OrderDetailActionActivity_ViewBinding.class);
        assertBound(Robolectric.buildActivity(PremiumActivity.class, withOrder).setup().get(),
                PremiumActivity_ViewBinding.class);
        assertBound(Robolectric.buildActivity(ReplenishmentActivity.class, withOrder).setup().get(),
                ReplenishmentActivity_ViewBinding.class);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // its "ignore" view comes from the order sheet, not from the binding
        assertViewFieldsSet(home.getSupportFragmentManager().findFragmentById(R.id.robbing_page), "ignore");
        assertViewFieldsSet(home.getSupportFragmentManager().findFragmentById(R.id.my_page));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LockFragment lock = new LockFragment().setVisiable(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lock).commitNow();
        assertViewFieldsSet(lock);
        settle();
    }

    private static void assertBound(BaseActivity activity, Class<?> binding) throws Exception {
        Field unbinder = BaseActivity.class.getDeclaredField("unbinder");
        unbinder.setAccessible(true);
        assertTrue(binding.isInstance(unbinder.get(activity)));
        assertViewFieldsSet(activity);
    }

    private static void assertViewFieldsSet(Object target, String... unbound) throws Exception {
        int n = 0;
        for (Field f : target.getClass().getDeclaredFields()) {
            if (View.class.isAssignableFrom(f.getType()) && !Arrays.asList(unbound).contains(f.getName())) {
                f.setAccessible(true);
                assertNotNull(f.getName(), f.get(target));
                n++;
            }
        }
        assertTrue(n > 0);
    }
}
