/*
 * Supplies a view pager with four order tabs. Each tab is a fragment created once in the
 * constructor and paired by index with a fixed title. getItem returns those same instances instead
 * of building new ones, and getCount reads the fragment list, so both lists must keep the same
 * length and order.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrera.shundaolahuodriver.fragment.CancleOrderFragment;
import com.ralrera.shundaolahuodriver.fragment.CompletedOrderFragment;
import com.ralrera.shundaolahuodriver.fragment.HandOrderFragment;
import com.ralrera.shundaolahuodriver.fragment.UnOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPageFragmentTabAdapter extends FragmentPagerAdapter
{
	private List<Fragment> fragmentList = new ArrayList<>();
	private List<String> titles;

	public OrderPageFragmentTabAdapter(FragmentManager fm)
	{
		super(fm);
		this.fragmentList.add(new UnOrderFragment());
		this.fragmentList.add(new HandOrderFragment());
		this.fragmentList.add(new CompletedOrderFragment());
		this.fragmentList.add(new CancleOrderFragment());
		this.titles = new ArrayList<>();
		// Title n labels fragment n, so reordering one list means reordering the other to match.
		this.titles.add("返程单");
		this.titles.add("进行中");
		this.titles.add("已完成");
		this.titles.add("已取消");
	}

	@Override
	public Fragment getItem(int position)
	{
		return this.fragmentList.get(position);
	}

	@Override
	public int getCount()
	{
		return this.fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return this.titles.get(position);
	}
}
