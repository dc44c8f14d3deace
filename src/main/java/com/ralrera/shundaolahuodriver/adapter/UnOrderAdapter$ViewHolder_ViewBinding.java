/*
 * Binds UnOrderAdapter's order-row holder to one row. It looks up the nested stop list, the date
 * and type text views and the take button, and sends clicks on that button to the holder's
 * onClick. unbind clears the fields, removes the click listener it installed, and throws if called
 * again.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.view.ExpandListView;

public class UnOrderAdapter$ViewHolder_ViewBinding<T extends UnOrderAdapter.ViewHolder> implements Unbinder
{
	protected T target;
	private View orderView;

	@UiThread
	public UnOrderAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target = target;

		target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", ExpandListView.class);
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
		target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
		// One lookup serves both the field and the click target, and its description names both
		// uses so a missing id reports what depended on it.
		View view = Utils.findRequiredView(source, R.id.order, "field 'order' and method 'onClick'");
		target.order = Utils.castView(view, R.id.order, "field 'order'", TextView.class);
		this.orderView = view;
		// The debouncing listener ignores rapid repeat taps, which would otherwise send the take
		// request more than once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.position = null;
		target.date = null;
		target.type = null;
		target.order = null;

		// orderView was kept from the constructor so its listener can be detached here.
		this.orderView.setOnClickListener(null);
		this.orderView = null;
	}
}
