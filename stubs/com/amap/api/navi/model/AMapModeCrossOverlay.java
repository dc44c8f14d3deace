// Stand-in for the Amap navigation SDK: the 3D-crossing overlay of a map; the stand-in reports no crossings to draw.
package com.amap.api.navi.model;

import android.content.Context;

import com.amap.api.maps.AMap;

public class AMapModeCrossOverlay {
    public AMapModeCrossOverlay(Context context, AMap map) {
    }
}
