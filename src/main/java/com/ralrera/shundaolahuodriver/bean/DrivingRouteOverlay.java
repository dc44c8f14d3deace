/*
 * Draws one driving route on an AMap map. addToMap turns each step of the DrivePath into its own
 * polyline in one state colour and can place a node marker at the start of every step after the
 * first. It keeps both lists so that removeFromMap can take them off again. zoomToSpan fits the
 * camera to the endpoints, the through points and the drawn lines.
 */
package com.ralrera.shundaolahuodriver.bean;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.ralrera.shundaolahuodriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层:把一段路线的各步画到地图上,颜色按状态(1 行驶中、2 未出发、3 已走完)
 */
public class DrivingRouteOverlay {
    /**
     * The array is indexed by state. Index 0 is the fallback and holds the same value as state 1.
     */
    private static final int[] COLORS = {0xff0271f0, 0xff0271f0, 0xff949494, 0xff0bb35a};
    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<LatLonPoint> throughPoints;
    private final int color;
    private final List<Polyline> lines = new ArrayList<>();
    private final List<Marker> nodes = new ArrayList<>();
    private boolean nodeIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints, int state) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
        // Any state outside 1 to 3 uses index 0. For example, state 0 or 7 draws like state 1,
        // while state 3 picks the last entry.
        this.color = COLORS[state >= 1 && state <= 3 ? state : 0];
    }

    /** 是否在各步的起点显示节点图标 */
    public void setNodeIconVisibility(boolean visible) {
        // Only addToMap reads this flag, so calling this after the route is drawn neither adds nor
        // removes markers.
        nodeIconVisible = visible;
    }

    /** 没有路况数据,彩色线与单色线相同 */
    public void setIsColorfulline(boolean colorful) {
    }

    public void addToMap() {
        List<DriveStep> steps = path.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLonPoint> points = steps.get(i).getPolyline();
            PolylineOptions options = new PolylineOptions().color(color).width(18);
            for (LatLonPoint p : points) {
                options.add(latLng(p));
            }
            lines.add(map.addPolyline(options));
            // Step 0 never gets a marker, and a step with no points gets no marker either,
            // although its empty line is still added. For example, three steps give three lines
            // and at most two markers.
            if (nodeIconVisible && i > 0 && !points.isEmpty()) {
                nodes.add(map.addMarker(new MarkerOptions().position(latLng(points.get(0)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.main_circle_green))));
            }
        }
    }

    public void removeFromMap() {
        for (Polyline line : lines) {
            line.remove();
        }
        for (Marker node : nodes) {
            node.remove();
        }
        // Emptying the lists makes a later removeFromMap do nothing and lets the next addToMap
        // start fresh.
        lines.clear();
        nodes.clear();
    }

    /** 镜头移到能看全起点、终点、途经点和整条路线 */
    public void zoomToSpan() {
        LatLngBounds.Builder b = LatLngBounds.builder().include(latLng(start)).include(latLng(end));
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                b.include(latLng(p));
            }
        }
        // Drawn points are included as well, so before addToMap only the start, end and through
        // points count. The padding of 100 keeps edge points away from the border.
        for (Polyline line : lines) {
            for (LatLng p : line.getPoints()) {
                b.include(p);
            }
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));
    }

    private static LatLng latLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
