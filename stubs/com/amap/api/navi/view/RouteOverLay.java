// Stand-in for the Amap navigation SDK: draws a route onto a stand-in map, one line per step.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private static final int ROUTE_COLOR = 0xff0271f0;
    private final AMap map;
    private final AMapNaviPath path;
    private final List<Polyline> lines = new ArrayList<>();
    private float width = 20;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    /** With no traffic data a traffic line looks like a plain one. */
    public void setTrafficLine(boolean trafficLine) {
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void addToMap() {
        draw(ROUTE_COLOR);
    }

    /** colors by traffic state; with no traffic data every step is in the first (unknown) state. */
    public void addToMap(int[] colors, int[] wayPointIndex) {
        draw(colors != null && colors.length > 0 ? colors[0] : ROUTE_COLOR);
    }

    private void draw(int color) {
        removeFromMap();
        List<NaviLatLng> coords = path.getCoordList();
        for (int i = 0; i + 1 < coords.size(); i++) {
            lines.add(map.addPolyline(new PolylineOptions().add(latLng(coords.get(i)), latLng(coords.get(i + 1)))
                    .color(color).width(width)));
        }
    }

    public void removeFromMap() {
        for (Polyline line : lines) {
            line.remove();
        }
        lines.clear();
    }

    /** The stand-in map has no camera. */
    public void zoomToSpan(int padding) {
    }

    /** The stand-in map draws no lines, so a line's look and order change nothing. */
    public void setTransparency(float transparency) {
    }

    public void setZindex(int zIndex) {
    }

    private static LatLng latLng(NaviLatLng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
