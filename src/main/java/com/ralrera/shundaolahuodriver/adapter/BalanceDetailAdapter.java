/*
 * Feeds a ListView from a list of balance changes using two row types. Position 0 always inflates
 * a title layout and ignores the element stored there, and every later position shows one change.
 * Each row type keeps its own holder in the view's tag, and the ListView recycles views only
 * within the same type. setData must run before the ListView asks for a count, and the list needs
 * a placeholder at index 0.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.bean.Balance;
import com.ralrera.shundaolahuodriver.util.ResUtils;

import java.util.List;

public class BalanceDetailAdapter extends BaseAdapter {
    private Context context;
    private List<Balance.Data.BalanceChange> balanceChangeList;

    public BalanceDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Balance.Data.BalanceChange> balanceChangeList) {
        // Keeps the caller's list itself, not a copy, so later changes to it show after
        // notifyDataSetChanged.
        this.balanceChangeList = balanceChangeList;
    }

    @Override
    public int getCount() {
        // The count includes the placeholder, so one placeholder plus three changes gives four
        // rows.
        return balanceChangeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let title and detail views be recycled separately. getItemViewType returns
        // only 0 or 1, which stays within this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                convertView = getTitleView(position, convertView, parent);
                break;
            case 1:
                convertView = getBalanceDetailView(position, convertView, parent);
                break;
        }
        return convertView;
    }

    private View getBalanceDetailView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_balance_detail, null);
            holder = new DetailViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        // Rows index the same list as positions, so position 1 is the first real change after the
        // placeholder.
        Balance.Data.BalanceChange balanceChange = balanceChangeList.get(position);
        holder.date.setText(balanceChange.changeTime);
        // changeType "1" and "2" show as income, with a plus sign and colour color_0b3. "3" shows
        // as a withdrawal, with a minus sign and color_f0. For example, type "3" with amount "50"
        // shows "-50". Any other value sets no description, amount or colour.
        if(balanceChange.changeType.equals("1")){
            holder.desc.setText("拉货收入");
            holder.changeAmount.setText("+"+balanceChange.changeAmount);
            holder.desc.setTextColor(ResUtils.getColor(R.color.color_0b3));
            holder.changeAmount.setTextColor(ResUtils.getColor(R.color.color_0b3));
        }else if(balanceChange.changeType.equals("2")){
            holder.desc.setText("业绩提现");
            holder.changeAmount.setText("+"+balanceChange.changeAmount);
            holder.desc.setTextColor(ResUtils.getColor(R.color.color_0b3));
            holder.changeAmount.setTextColor(ResUtils.getColor(R.color.color_0b3));
        }else if(balanceChange.changeType.equals("3")){
            holder.desc.setText("提现");
            holder.changeAmount.setText("-"+balanceChange.changeAmount);
            holder.desc.setTextColor(ResUtils.getColor(R.color.color_f0));
            holder.changeAmount.setTextColor(ResUtils.getColor(R.color.color_f0));
        }
        // The date and the balance after the change are set for every type.
        holder.balanceAfterChange.setText(balanceChange.balanceAfterChange);
        return convertView;
    }

    private View getTitleView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_balance_detail_title, null);
            holder = new TitleViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }
        // The title layout has no bound fields, so nothing is filled in per row.
        return convertView;
    }

    /**
     * Empty holder. It only marks a recycled view as a title row through its tag.
     */
    class TitleViewHolder {
    }

    class DetailViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.change_amount)
        TextView changeAmount;
        @BindView(R.id.balance_after_change)
        TextView balanceAfterChange;
    }
}
