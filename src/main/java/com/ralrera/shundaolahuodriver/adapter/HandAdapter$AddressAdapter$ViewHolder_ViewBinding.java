/*
 * Connects one address-row holder of HandAdapter's inner list to the views of an inflated row, and
 * later releases them. The constructor looks up five views by id and stores them in the holder's
 * fields. unbind nulls those fields and its own target, so it may run only once.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class HandAdapter$AddressAdapter$ViewHolder_ViewBinding<T extends HandAdapter.AddressAdapter.ViewHolder>
		implements Unbinder
{
	protected T target;

	@UiThread
	public HandAdapter$AddressAdapter$ViewHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		// Each required lookup throws, naming the field, if the layout lacks this id or holds a
		// different view type, so a layout change shows up at bind time.
		target.pointName = Utils.findRequiredViewAsType(source, R.id.point_name, "field 'pointName'", TextView.class);
		target.pointAddr = Utils.findRequiredViewAsType(source, R.id.point_addr, "field 'pointAddr'", TextView.class);
		target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", ImageView.class);
		target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
		target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// A second unbind is rejected rather than silently ignored.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.pointName = null;
		target.pointAddr = null;
		target.circle = null;
		target.top = null;
		target.bottom = null;
	}
}
