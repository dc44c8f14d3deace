/*
 * Wires HandAdapter's row holder to one inflated order row. The constructor finds the nested
 * address list, three text views and the action container by id and stores them in the holder.
 * unbind clears them so the holder stops pointing at the row's views. unbind must follow binding
 * exactly once, and the null check on target enforces this.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.view.ExpandListView;

public class HandAdapter$ViewHolder_ViewBinding<T extends HandAdapter.ViewHolder> implements Unbinder
{
	protected T target;

	@UiThread
	public HandAdapter$ViewHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		// The lookup casts to the custom list view type, so a layout view of another class at this
		// id fails here instead of at first use.
		target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", ExpandListView.class);
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
		target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
		target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
		target.actionItem = Utils.findRequiredViewAsType(source, R.id.action_item, "field 'actionItem'", FlexboxLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// target doubles as the "still bound" flag, since unbind sets it to null before clearing
		// the holder's fields.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.position = null;
		target.date = null;
		target.type = null;
		target.status = null;
		target.actionItem = null;
	}
}
