// Stand-in for the Amap navigation SDK: the enlarged-crossing view; the stand-in reports no crossings, so it stays blank.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ZoomInIntersectionView extends View {
    public ZoomInIntersectionView(Context context) {
        super(context);
    }

    public ZoomInIntersectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
