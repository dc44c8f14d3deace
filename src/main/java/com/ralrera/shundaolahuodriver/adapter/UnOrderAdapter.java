/*
 * Lists orders a driver can still take, one row per order with its date, vehicle type, stop points
 * and a take button. getView fills rows through a ButterKnife holder and nests an AddressAdapter
 * built from that order's stops. The take button carries its row index in its tag to the holder's
 * onClick. onClick posts a take request and, on success, drops the order from the shared list and
 * refreshes. setData must come first, since getCount reads the list without a null check.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Order;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ResUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.ralrera.shundaolahuodriver.view.ExpandListView;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This list is shared with the caller and changed here when an order is taken, so the caller's
	 * list loses that entry too.
	 */
	private List<Order.Data> dataList;

	public UnOrderAdapter(Context context) {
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
			view = View.inflate(this.context, R.layout.item_un_order, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder, view);
			view.setTag(holder);
		} else {
			holder = (UnOrderAdapter.ViewHolder) view.getTag();
		}

		// Rebuilt on each call so a recycled row never shows the previous order's stops. The
		// nested list is made inert so taps reach the row and its button.
		holder.position.setAdapter(new UnOrderAdapter.AddressAdapter(i));
		holder.position.setFocusable(false);
		holder.position.setClickable(false);
		holder.position.setPressed(false);
		holder.position.setEnabled(false);
		Order.Data d = this.dataList.get(i);
		holder.date.setText(String.format(ResUtils.getString(R.string.date_desc), new Object[]{d.userTime}));
		holder.type.setText(d.vehicleTypeName);
		// This row index is read by onClick. It is reset on every call because the button view is
		// reused across positions.
		holder.order.setTag(i);
		return view;
	}

	class ViewHolder {
		@BindView(R.id.position)
		ExpandListView position;
		@BindView(R.id.date)
		TextView date;
		@BindView(R.id.type)
		TextView type;
		@BindView(R.id.order)
		TextView order;

		@OnClick({R.id.order})
		void onClick() {
			// item is captured now so the success callback removes this exact order by object. If
			// the list shifts while the request is in flight, removing by index could drop a
			// different row.
			final Order.Data item = UnOrderAdapter.this.dataList.get((int) this.order.getTag());
			Map<String, Object> param = new HashMap<>();
			// The request carries the logged-in driver's id from BaseApplication.AccountInfo and
			// this order's id.
			param.put("driverId", BaseApplication.AccountInfo.id);
			param.put("orderId", item.orderId);
			// Request id 1 comes back as what in every callback, and the handlers below act only
			// when it equals 1.
			HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/order/take", param, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// Only an HTTP 200 body is parsed; any other code reaching onSucceed shows
					// nothing.
					if (what == 1 && response.responseCode() == 200) {
						try {
							Result result = JSONObject.parseObject(response.get(), Result.class);
							if (result != null) {
								// Result code 1 means the order was taken, so it leaves this list.
								// Any other code shows the server's message. A body that parses to
								// null shows robbing_fail, and any exception while parsing or
								// updating shows system_error.
								if (1 == result.code) {
									ToastUtils.showToast("接单成功,请在进行中查看");
									UnOrderAdapter.this.dataList.remove(item);
									UnOrderAdapter.this.notifyDataSetChanged();
								} else {
									ToastUtils.showToast(result.message);
								}
							} else {
								ToastUtils.showToast(R.string.robbing_fail);
							}
						} catch (Exception e) {
							ToastUtils.showToast(R.string.system_error);
						}
					}

				}

				@Override
				public void onFailed(int what, Response<String> response) {
					// A failed request shows the same robbing_fail text as an empty result.
					if (what == 1) {
						ToastUtils.showToast(R.string.robbing_fail);
					}

				}

				@Override
				public void onFinish(int what) {
				}
			});
		}
	}

	/**
	 * Builds the stop-point rows for one order, reading that order's list once at construction.
	 */
	class AddressAdapter extends BaseAdapter {
		private List<Order.Data.PlacePointList> placePointList;

		public AddressAdapter(int position) {
			this.placePointList = UnOrderAdapter.this.dataList.get(position).placePointList;
		}

		@Override
		public int getCount() {
			// A null stop list yields zero rows, so getView is never asked for a position.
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
				view = View.inflate(UnOrderAdapter.this.context, R.layout.item_address, null);
				holder = new ViewHolder();
				ButterKnife.bind(holder, view);
				view.setTag(holder);
			} else {
				holder = (UnOrderAdapter.AddressAdapter.ViewHolder) view.getTag();
			}

			// For three stops, index 0 gets green with its upper connector hidden, index 1 gets
			// green with both connectors, and index 2 gets red with its lower connector hidden. A
			// single stop takes the index 0 case.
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
