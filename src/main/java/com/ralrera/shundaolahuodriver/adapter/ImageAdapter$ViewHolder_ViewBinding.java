/*
 * Binds ImageAdapter's row holder to one image row. It finds the image, the delete icon and the
 * see-big-image text view, and routes clicks on the see-big-image view to the holder's click
 * method. unbind clears the holder's fields, detaches that listener, and may run only once.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class ImageAdapter$ViewHolder_ViewBinding<T extends ImageAdapter.ViewHolder> implements Unbinder
{
	protected T target;
	private View seeBigImgView;

	@UiThread
	public ImageAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target = target;

		target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
		target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
		View view = Utils.findRequiredView(source, R.id.see_big_img, "field 'seeBigImage' and method 'click'");
		target.seeBigImage = Utils.castView(view, R.id.see_big_img, "field 'seeBigImage'", TextView.class);
		// The view is kept so unbind can remove its click listener; otherwise the listener would
		// keep holding the holder.
		this.seeBigImgView = view;
		// ButterKnife's debouncing listener ignores rapid repeat clicks before passing the view on
		// to click.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.click(v);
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
		target.img = null;
		target.del = null;
		target.seeBigImage = null;

		this.seeBigImgView.setOnClickListener(null);
		this.seeBigImgView = null;
	}
}
