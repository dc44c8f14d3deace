/*
 * Lists completed orders with HandAdapter's behaviour as it is and adds nothing beyond passing the
 * context on.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.content.Context;

/**
 * 已完成订单列表:行与进行中订单相同(日期、车型、状态、站点)
 */
public class CompletedAdapter extends HandAdapter {

	public CompletedAdapter(Context context) {
		super(context);
	}
}
