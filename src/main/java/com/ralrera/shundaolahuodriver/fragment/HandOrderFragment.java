/*
 * Lists a driver's orders for orderPeriod "1" in a ListView, fetched page by page from the
 * order-list endpoint, and opens OrderDetailActionActivity for a tapped row. onResume and
 * onRefresh fix pageNum and isRefresh, loadData posts the request, and a 200 response body reaches
 * parseData, which replaces or extends dataList before notifying handAdapter. The list and adapter
 * come from onViewCreated, which the Fragment lifecycle runs before onResume, so the first load
 * and row clicks find them set.
 */
package com.ralrera.shundaolahuodriver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONObject;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActionActivity;
import com.ralrera.shundaolahuodriver.adapter.HandAdapter;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Order;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.LogUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandOrderFragment extends Fragment implements SuperSwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = HandOrderFragment.class.getSimpleName();
    @BindView(R.id.content)
    ListView content;
    @BindView(R.id.superSwipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;

    private HandAdapter handAdapter;
    /**
     * The list handed to handAdapter; parseData mutates it in place and row clicks read from it by
     * position.
     */
    private List<Order.Data> dataList;
    private boolean isViewCreated, isUIVisible;
    int pageNum = 1;
    int pageSize = 10;
    /**
     * True means parseData replaces the list, false means it appends the page.
     */
    private boolean isRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_hand, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        superSwipeRefreshLayout.setOnRefreshListener(this);
        handAdapter = new HandAdapter(getActivity());
        dataList = new ArrayList<>();
        handAdapter.setData(dataList);
        content.setAdapter(handAdapter);

        isViewCreated = true;
        pageNum = 1;
    }

    @OnItemClick(R.id.content)
    public void onItemClick(int position) {
        // The row position indexes dataList; only that order's orderId goes on to
        // OrderDetailActionActivity, under the key "orderId".
        Order.Data item = dataList.get(position);
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", item.orderId);
        IntentUtils.startActivity(getActivity(), OrderDetailActionActivity.class, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts at page 1 and replaces the list, discarding pages appended by
        // earlier bottom swipes.
        isRefresh = true;
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("driverId", BaseApplication.AccountInfo.id);
        param.put("orderPeriod", "1");
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/order/list", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only a response tagged 1, matching the first argument loadData gives
                // requestPostData, with status 200 is parsed; other statuses are logged and
                // reported as a failure.
                if (what == 1 && response.responseCode() == 200) {
                    parseData(response.get());
                } else {
                    ToastUtils.showToast(R.string.get_data_fail);
                    LogUtils.i(TAG, String.valueOf(response.responseCode()));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (what == 1) {
                    ToastUtils.showToast(R.string.get_data_fail);
                    LogUtils.e(TAG, response.getException().getMessage());
                }
            }

            @Override
            public void onFinish(int what) {
                // Hides the swipe indicator once the request ends.
                superSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void parseData(String data) {
        try {
            Order order = JSONObject.parseObject(data, Order.class);
            if (order != null) {
                // 1 is the only success code. Any other code, a null body or a null data list
                // shows the fail toast and keeps dataList as is, and malformed JSON reaches the
                // catch with the system-error toast.
                if (order.code == 1) {
                    List<Order.Data> items = order.data;
                    if (items != null) {
                        if (items.isEmpty()) {
                            ToastUtils.showToast(R.string.get_data_empty);
                        }
                        // A refresh clears the list even for an empty page, leaving the view blank
                        // alongside the empty-data toast.
                        if (isRefresh) {
                            dataList.clear();
                        }
                        dataList.addAll(items);
                        handAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(R.string.get_data_fail);
                    }
                } else {
                    ToastUtils.showToast(R.string.get_data_fail);
                }
            } else {
                ToastUtils.showToast(R.string.get_data_fail);
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.system_error);
            LogUtils.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
        // Example: from page 1 a bottom swipe gives isRefresh false and pageNum 2, so page 2 is
        // appended; a top swipe resets pageNum to 1 and the fresh page replaces the list.
        isRefresh = direction == SuperSwipeRefreshLayout.Direction.TOP;
        pageNum = isRefresh ? (pageNum = 1) : (pageNum += 1);
        loadData();
    }
}
