/*
 * Lists orders for a list view, one row per order showing its date, vehicle type, status and the
 * order's stop points. setData supplies the shared list, and getView fills a recycled or new row
 * through a holder bound by ButterKnife. For each row, a fresh inner AddressAdapter reads that
 * order's stop points from the same list. setData must be called before the list view asks for a
 * count, because getCount reads the list without a null check.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.bean.Order;
import com.ralrera.shundaolahuodriver.util.ResUtils;
import com.ralrera.shundaolahuodriver.view.ExpandListView;

import java.util.List;

public class HandAdapter extends BaseAdapter {
	private static final String TAG = HandAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Holds the caller's list itself, and setData does not call notifyDataSetChanged, so the
	 * caller has to trigger a refresh after replacing or changing it.
	 */
	private List<Order.Data> dataList;

	public HandAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Order.Data> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int i) {
		// getItem returns null and getItemId returns 0 for every row, so anything needing a row's
		// order must read it from the list passed to setData.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle. The code inflates the layout, binds
		// its views into a new holder and parks the holder in the view's tag, and recycled rows
		// get the holder back from that tag.
		if (view == null) {
			view = View.inflate(this.context, R.layout.item_hand, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder, view);
			view.setTag(holder);
		} else {
			holder = (HandAdapter.ViewHolder) view.getTag();
		}

		// The address adapter is rebuilt on every call because a recycled row may have shown
		// another order. Disabling and unfocusing the nested list keeps it from taking clicks or
		// focus from the outer row.
		holder.position.setAdapter(new HandAdapter.AddressAdapter(i));
		holder.position.setFocusable(false);
		holder.position.setClickable(false);
		holder.position.setPressed(false);
		holder.position.setEnabled(false);
		Order.Data d = this.dataList.get(i);
		// date_desc is used as a format string, with the order's userTime as its only argument.
		holder.date.setText(String.format(ResUtils.getString(R.string.date_desc), new Object[]{d.userTime}));
		holder.type.setText(d.vehicleTypeName);

		holder.status.setText(d.statusName);
		return view;
	}


	class ViewHolder {
		@BindView(R.id.position)
		ExpandListView position;
		@BindView(R.id.date)
		TextView date;
		@BindView(R.id.type)
		TextView type;
		@BindView(R.id.status)
		TextView status;
		@BindView(R.id.action_item)
		FlexboxLayout actionItem;
	}


	/**
	 * Reads the stop points of one order from the outer adapter's list, capturing them when the
	 * adapter is constructed.
	 */
	class AddressAdapter extends BaseAdapter {
		private List<Order.Data.PlacePointList> placePointList;

		public AddressAdapter(int position) {
			this.placePointList = HandAdapter.this.dataList.get(position).placePointList;
		}

		@Override
		public int getCount() {
			// A null stop list counts as zero rows, so an order without stops shows an empty
			// nested list instead of crashing.
			return this.placePointList == null ? 0 : this.placePointList.size();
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
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder = null;
			if (view == null) {
				view = View.inflate(HandAdapter.this.context, R.layout.item_address, null);
				holder = new ViewHolder();
				ButterKnife.bind(holder, view);
				view.setTag(holder);
			} else {
				holder = (HandAdapter.AddressAdapter.ViewHolder) view.getTag();
			}

			// The position picks the marker. The first stop hides the upper connector and uses the
			// green circle, the last hides the lower connector and uses red, and middle stops show
			// both connectors in green. With a single stop, index 0 matches the first case, so
			// that stop is green with its lower connector visible.
			if (i == 0) {
				holder.top.setVisibility(View.GONE);
				holder.bottom.setVisibility(View.VISIBLE);
				holder.circle.setImageResource(R.drawable.main_circle_green);
			} else if (i == this.placePointList.size() - 1) {
				holder.top.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.GONE);
				holder.circle.setImageResource(R.drawable.main_circle_red);
			} else {
				holder.top.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);
				holder.circle.setImageResource(R.drawable.main_circle_green);
			}

			Order.Data.PlacePointList placePoint = this.placePointList.get(i);
			holder.pointName.setText(placePoint.placeName);
			holder.pointAddr.setText(placePoint.address);
			return view;
		}


		class ViewHolder {
			@BindView(R.id.point_name)
			TextView pointName;
			@BindView(R.id.point_addr)
			TextView pointAddr;
			@BindView(R.id.circle)
			ImageView circle;
			@BindView(R.id.top)
			View top;
			@BindView(R.id.bottom)
			View bottom;
		}
	}
}
