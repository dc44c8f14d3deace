/*
 * Lists the current user's bank cards and, when opened with "isClick" set to "1" in the "data" map
 * extra, lets the user pick one. The list is fetched again on every onResume, so a card added on
 * the add-card screen appears on return. The fetched Card.Data objects are kept in cards, parallel
 * to the display strings in adapter. Choosing a card posts MessageEvent 4 carrying it and closes
 * the screen.
 */
package com.ralrera.shundaolahuodriver.activity.banklist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.addbankcard.AddBankCardActivity;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Card;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.IntentUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡列表;isClick 为 "1" 时点选一张卡发出事件 4 并关闭
 */
public class BankListActiviy extends BaseActivity {
    @BindView(R.id.card_list)
    ListView cardList;
    /**
     * Holds the same order as adapter's rows, so an item position indexes directly into this list.
     */
    private final List<Card.Data> cards = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void init() {
        HashMap<String, Object> data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        // A missing map or any value other than "1" leaves the list read-only: taps do nothing.
        final boolean isClick = data != null && "1".equals(data.get("isClick"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        cardList.setAdapter(adapter);
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isClick) {
                    // position matches cards because both lists are rebuilt together in onSucceed.
                    EventBus.getDefault().post(new MessageEvent(4, cards.get(position)));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init refreshes the list after returning from
        // AddBankCardActivity.
        findData();
    }

    private void findData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", BaseApplication.AccountInfo.id);
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/find/bank/card/list", data, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String info = response.get();
                // An empty body gives a null card, which the next check treats like a non-1 code
                // or missing data: a toast, and the old rows stay.
                Card card = TextUtils.isEmpty(info) ? null : JSONObject.parseObject(info, Card.class);
                if (card == null || card.code != 1 || card.data == null) {
                    ToastUtils.showToast(R.string.get_data_fail);
                    return;
                }
                // Both lists are cleared before refilling so repeated resumes do not append
                // duplicates.
                cards.clear();
                cards.addAll(card.data);
                adapter.clear();
                for (Card.Data d : cards) {
                    adapter.add(d.bankName + "  尾号" + d.last4gigNum + " " + d.cardType);
                }
                // An empty but successful result has still cleared the old rows before this toast.
                if (cards.isEmpty()) {
                    ToastUtils.showToast("暂无银行卡,请添加");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showToast(R.string.get_data_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @OnClick({R.id.back, R.id.add})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                IntentUtils.startActivity(this, AddBankCardActivity.class);
                break;
        }
    }
}
