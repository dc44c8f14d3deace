/*
 * Shows the driver's orders in a ListView wrapped in a swipe-refresh layout, loading them page by
 * page from the server. onViewCreated attaches an adapter to the shared dataList. onResume and
 * every pull gesture set pageNum and isRefresh and then call loadData, whose success callback
 * passes the body to parseData. parseData either replaces the list (top pull or resume) or appends
 * to it (bottom pull), then tells the adapter to redraw. The refresh spinner is turned off in the
 * request's onFinish, whatever the outcome.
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
import com.ralrera.shundaolahuodriver.adapter.UnOrderAdapter;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Order;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.LogUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnOrderFragment extends Fragment implements SuperSwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = UnOrderFragment.class.getSimpleName();
    /**
     * Both flags must be true for lazyLoad to act. It then clears both, so one view creation plus
     * one visible hint starts the spinner at most once.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    @BindView(R.id.content)
    ListView content;
    private UnOrderAdapter unOrderAdapter;
    /**
     * The same list instance is given to the adapter in onViewCreated. parseData changes it in
     * place and calls notifyDataSetChanged, so replacing this reference would leave the adapter
     * showing the old list.
     */
    private List<Order.Data> dataList;
    @BindView(R.id.superSwipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * One-based page number sent with each request. A resume or a top pull sets it to 1 and each
     * bottom pull adds 1, so a resume followed by two bottom pulls requests pages 1, 2 and 3.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Decides whether parseData clears dataList before adding the new page (true) or appends to it
     * (false).
     */
    private boolean isRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_completed, null);
        // Fills content and superSwipeRefreshLayout through UnOrderFragment_ViewBinding, which
        // onViewCreated relies on before it touches either view.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        superSwipeRefreshLayout.setOnRefreshListener(this);
        unOrderAdapter = new UnOrderAdapter(getActivity());
        dataList = new ArrayList<>();
        unOrderAdapter.setData(dataList);
        content.setAdapter(unOrderAdapter);
        isViewCreated = true;
        pageNum = 1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
        } else {
            isUIVisible = false;
        }
    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            superSwipeRefreshLayout.setRefreshing(true);
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1.
        isRefresh = true;
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("driverId", BaseApplication.AccountInfo.id);
        param.put("orderPeriod", "4");
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        // Request id 1 comes back as what, and both result callbacks act only when it is 1. The
        // page values are sent as strings.
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/order/list", param, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A non-200 status still arrives here as a success, but it only gets the failure
                // toast, and only the status code is logged.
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
                superSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void parseData(String data) {
        try {
            Order order = JSONObject.parseObject(data, Order.class);
            if (order != null) {
                if (order.code == 1) {
                    List<Order.Data> items = order.data;
                    if (items != null) {
                        // An empty page still runs the steps below, so on a top pull it empties
                        // the list as well as showing the empty toast.
                        if (items.isEmpty()) {
                            ToastUtils.showToast(R.string.get_data_empty);
                        }
                        if (isRefresh){
                            dataList.clear();
                        }
                        dataList.addAll(items);
                        unOrderAdapter.notifyDataSetChanged();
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
        // Any direction other than TOP counts as loading more: pageNum 3 becomes 4, and the
        // results are appended.
        isRefresh = direction == SuperSwipeRefreshLayout.Direction.TOP;
        pageNum = !isRefresh ? pageNum + 1 : 1;
        loadData();
    }

    @OnItemClick(R.id.content)
    public void onItemClick(int position) {
    }
}
