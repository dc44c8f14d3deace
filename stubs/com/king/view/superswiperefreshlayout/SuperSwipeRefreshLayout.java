// Replaces SuperSwipeRefreshLayout (a library no reachable registry serves): the support library's
// SwipeRefreshLayout, whose pull down at the top starts a refresh, plus a pull up at the bottom.
package com.king.view.superswiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 包住一个列表的刷新布局:在顶部下拉回调 onRefresh(TOP),在底部上拉回调 onRefresh(BOTTOM)
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener listener;
    private float downY;
    private boolean downAtBottom;
    private boolean downRefreshing;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 显示进度并回调监听;松手时顶部下拉与底部上拉都走这里
     */
    public void refresh(Direction direction) {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh(direction);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downAtBottom = !getChildAt(getChildCount() - 1).canScrollVertically(1);
            downRefreshing = isRefreshing();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP && !downRefreshing) {
            if (isRefreshing()) {
                refresh(Direction.TOP);
            } else if (downAtBottom && downY - ev.getY() > 64 * getResources().getDisplayMetrics().density) {
                refresh(Direction.BOTTOM);
            }
        }
        return handled;
    }

    public enum Direction {
        TOP, BOTTOM
    }

    public interface OnRefreshListener {
        void onRefresh(Direction direction);
    }
}
