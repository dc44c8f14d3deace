/*
 * Shows a list of performance detail records, one row each with user name, date and amount. Rows
 * are reused through a holder kept in the view tag. The list is taken once in the constructor and
 * kept by reference, so changes to it appear after notifyDataSetChanged.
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
import com.ralrera.shundaolahuodriver.bean.Performance;

import java.util.List;

public class ExtractDetailAdapter extends BaseAdapter {
    private Context context;
    private List<Performance.Data.PerformanceDetail> performanceDetailList;

    public ExtractDetailAdapter(Context context, List<Performance.Data.PerformanceDetail> performanceDetailList) {
        this.context = context;
        this.performanceDetailList = performanceDetailList;
    }

    @Override
    public int getCount() {
        // Needs a non-null list. There is no title row, so every position maps directly to a
        // record.
        return performanceDetailList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        // A new row is inflated and bound once. Recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_extract_detail, null);
            holder = new DetailViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        Performance.Data.PerformanceDetail performanceDetail = performanceDetailList.get(position);
        holder.name.setText(performanceDetail.userName);
        holder.date.setText(performanceDetail.changeDate);
        // The amount always gets a leading plus, so "30" becomes "+30".
        holder.money.setText("+"+performanceDetail.changeMoney);
        return convertView;
    }


    class DetailViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.money)
        TextView money;
    }
}
