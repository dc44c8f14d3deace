/*
 * Connects a HomeActivity to its layout. The constructor looks up six views in the given source
 * view by resource id and stores them in the activity's fields. unbind sets those fields back to
 * null so the activity no longer holds the views. Construction must come first, and unbind may run
 * only once.
 */
package com.ralrera.shundaolahuodriver.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent. The typed lookups also
        // fail if the view is of another class.
        target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.robbingPage = Utils.findRequiredView(source, R.id.robbing_page, "field 'robbingPage'");
        target.orderPage = Utils.findRequiredView(source, R.id.order_page, "field 'orderPage'");
        target.myPage = Utils.findRequiredView(source, R.id.my_page, "field 'myPage'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tabGroup = null;
        target.viewPager = null;
        target.tabs = null;
        target.robbingPage = null;
        target.orderPage = null;
        target.myPage = null;

        this.target = null;
    }
}
