/*
 * Fragment that shows or hides its center image according to a flag set through setVisiable before
 * the view is created.
 */
package com.ralrera.shundaolahuodriver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrera.shundaolahuodriver.R;

public class LockFragment extends Fragment {

    @BindView(R.id.center)
    ImageView center;
    private boolean visiable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_lock, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Returns this so the call can chain onto construction; the flag only takes effect when
     * onViewCreated runs next.
     */
    public LockFragment setVisiable(boolean visiable) {
        this.visiable = visiable;
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the default false the image is GONE and takes no layout space.
        center.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
