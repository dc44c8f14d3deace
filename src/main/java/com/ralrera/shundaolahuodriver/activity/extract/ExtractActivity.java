/*
 * Shows a list of performance detail entries handed over in the starting intent and closes on the
 * back button. init reads the "performanceDetailList" entry from a HashMap passed as the "data"
 * extra and gives it to an ExtractDetailAdapter for the list view.
 */
package com.ralrera.shundaolahuodriver.activity.extract;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.adapter.ExtractDetailAdapter;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.Performance;

import java.util.HashMap;
import java.util.List;

public class ExtractActivity extends BaseActivity {
    @BindView(R.id.extract_list)
    ListView extractList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extract;
    }

    @Override
    public void init() {
        Intent in = getIntent();
        // The "data" extra must have been put as a serializable HashMap whose
        // "performanceDetailList" value is a list of PerformanceDetail; the casts are unchecked.
        HashMap<String, Object> map = (HashMap<String, Object>) in.getSerializableExtra("data");
        List<Performance.Data.PerformanceDetail> list= (List<Performance.Data.PerformanceDetail>) map.get("performanceDetailList");
        ExtractDetailAdapter adapter=new ExtractDetailAdapter(this,list);
        extractList.setAdapter(adapter);
    }

    @OnClick({R.id.back})
    public void click(View v){
        switch (v.getId()){
            case R.id.back:
                back();
                break;
            default:break;
        }
    }
    public void back(){
        this.finish();
    }
}
