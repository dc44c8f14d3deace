/*
 * Shows a set of images, each either decoded from a file path or loaded through ImageUtils, with a
 * see-big-image link for the loaded ones. Rows share the list given to setData. Tapping an image
 * posts an event on the default EventBus when the entry has no path, and otherwise opens
 * BigImageActivity with that entry. setData must run before the adapter is used, since getCount
 * reads the list unchecked.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.orderdetail.BigImageActivity;
import com.ralrera.shundaolahuodriver.bean.Image;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.ImageUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageAdapter extends BaseAdapter {
	private Activity context;
	private List<Image.Data.ImageInfo> imageList;

	public ImageAdapter(Activity context) {
		this.context = context;
	}

	public void setData(List<Image.Data.ImageInfo> imageList) {
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return this.imageList.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(this.context, R.layout.item_center_view, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder, view);
			view.setTag(holder);
		} else {
			holder = (ImageAdapter.ViewHolder) view.getTag();
		}

		final Image.Data.ImageInfo image = this.imageList.get(i);
		// When type is 0, the bitmap is decoded from imagePath and the big-image link is hidden.
		// Any other type loads imagePath through ImageUtils and shows the link.
		if (image.type == 0) {
			holder.img.setTag(null);
			holder.img.setImageBitmap(BitmapFactory.decodeFile(image.imagePath));
			holder.seeBigImage.setVisibility(View.GONE);
			// the last local entry is shown as the "add image" button
			if (i == this.imageList.size() - 1) {
				holder.del.setVisibility(View.INVISIBLE);
				holder.img.setImageResource(R.drawable.add_img);
			} else {
				holder.del.setVisibility(View.INVISIBLE);
				holder.img.setImageBitmap(BitmapFactory.decodeFile(image.imagePath));
			}

		} else {
			ImageUtils.loadImage(holder.img, image.imagePath);
			holder.del.setVisibility(View.INVISIBLE);
			holder.seeBigImage.setVisibility(View.VISIBLE);

		}

		// The tags store the row index, so the holder's click handler, bound once per view, knows
		// which entry the recycled row currently shows.
		holder.del.setTag(i);
		holder.seeBigImage.setTag(i);
		// A new listener is set on each call so it captures this row's entry and index. For
		// example, entry 2 with a null imagePath posts MessageEvent(15, 2) for a subscriber;
		// otherwise the big-image page opens for index 2.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (image.imagePath == null) {
					EventBus.getDefault().post(new MessageEvent(15, i));
				} else {
					ImageAdapter.this.startPage(i);
				}

			}
		});
		return view;
	}

	/**
	 * Passes the entry itself under the "image" key to IntentUtils, which starts BigImageActivity
	 * from the stored activity.
	 */
	public void startPage(int position) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("image", this.imageList.get(position));
		IntentUtils.startActivity(this.context, BigImageActivity.class, data);
	}

	class ViewHolder {
		@BindView(R.id.img)
		ImageView img;
		@BindView(R.id.see_big_img)
		TextView seeBigImage;
		@BindView(R.id.del)
		ImageView del;

		/**
		 * For the see-big-image view, reads back the row index that getView stored in its tag and
		 * opens that entry's big-image page.
		 */
		@OnClick(R.id.see_big_img)
		public void click(View v) {
			int p;
			switch (v.getId()) {
				case R.id.see_big_img:
					p = (int) this.seeBigImage.getTag();
					ImageAdapter.this.startPage(p);
					break;
				case R.id.del:
					p = (int) this.del.getTag();
					ImageAdapter.this.imageList.remove(p);
					ImageAdapter.this.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}
}
