// Stand-in for the Amap navigation SDK (no engine here): routes are straight legs through the given
// points, and navigating drives the selected route in fixed ticks on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    /** Plain driving speed, metres per second (36 km/h). */
    private static final double SPEED = 10;
    private static final int TICKS_PER_STEP = 5;
    private static final long TICK_MILLIS = 1000;
    private static final int ERROR_INVALID_POINTS = 3;
    private static final int ICON_LEFT = 2, ICON_RIGHT = 3, ICON_TURN_AROUND = 8, ICON_STRAIGHT = 9, ICON_DESTINATION = 15;
    private static final int MULTIPLE_ROUTES = 16;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static AMapNavi instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int selectedRouteId = -1;
    private Runnable drive;

    private AMapNavi(Context appContext) {
        this.appContext = appContext;
    }

    /** One navigator per application. */
    public static synchronized AMapNavi getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new AMapNavi(app);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            handler.post(() -> {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            });
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Flags in bits; avoiding highways or tolls while preferring highways cannot be met (-1). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        // The result is a bit sum of the flags. The real SDK maps the same choices to its own
        // fixed strategy codes, so values passed on from here differ from the real ones.
        if (prioritiseHighway && (avoidHighway || avoidCost)) {
            return -1;
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? MULTIPLE_ROUTES : 0);
    }

    /** The stand-in has no road limits, so the vehicle's size changes no route. */
    public void setCarInfo(AMapCarInfo carInfo) {
    }

    /**
     * Routes from the first start point through the way points to the first end point: the direct
     * legs, and with multiple routes also each leg bent east-west first and north-south first.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> stops = new ArrayList<>();
        if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
            stops.add(from.get(0));
            if (wayPoints != null) {
                stops.addAll(wayPoints);
            }
            stops.add(to.get(0));
        }
        if (stops.isEmpty() || !valid(stops)) {
            for (final AMapNaviListener listener : new ArrayList<>(listeners)) {
                handler.post(() -> {
                    listener.onCalculateRouteFailure(ERROR_INVALID_POINTS);
                    listener.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_INVALID_POINTS, new int[0]));
                });
            }
            return false;
        }
        paths.clear();
        boolean bendable = false;
        for (int i = 0; i + 1 < stops.size(); i++) {
            NaviLatLng a = stops.get(i), b = stops.get(i + 1);
            bendable |= a.getLatitude() != b.getLatitude() && a.getLongitude() != b.getLongitude();
        }
        int variants = strategy >= 0 && (strategy & MULTIPLE_ROUTES) != 0 && bendable ? 3 : 1;
        final int[] ids = new int[variants];
        for (int v = 0; v < variants; v++) {
            ids[v] = v + 1;
            paths.put(ids[v], buildPath(stops, v));
        }
        selectedRouteId = ids[0];
        for (final AMapNaviListener listener : new ArrayList<>(listeners)) {
            handler.post(() -> {
                listener.onCalculateRouteSuccess(ids);
                listener.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids));
            });
        }
        return true;
    }

    private static boolean valid(List<NaviLatLng> points) {
        for (NaviLatLng p : points) {
            if (p == null || !(Math.abs(p.getLatitude()) <= 90) || !(Math.abs(p.getLongitude()) <= 180)) {
                return false;
            }
        }
        return true;
    }

    /** Variant 0: straight legs; 1: each leg east-west first; 2: each leg north-south first. */
    private static AMapNaviPath buildPath(List<NaviLatLng> stops, int variant) {
        List<NaviLatLng> coords = new ArrayList<>();
        int[] wayPointIndex = new int[stops.size() - 2];
        coords.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            NaviLatLng a = stops.get(i - 1), b = stops.get(i);
            if (variant == 1 && a.getLatitude() != b.getLatitude() && a.getLongitude() != b.getLongitude()) {
                coords.add(new NaviLatLng(a.getLatitude(), b.getLongitude()));
            } else if (variant == 2 && a.getLatitude() != b.getLatitude() && a.getLongitude() != b.getLongitude()) {
                coords.add(new NaviLatLng(b.getLatitude(), a.getLongitude()));
            }
            if (i < stops.size() - 1) {
                wayPointIndex[i - 1] = coords.size();
            }
            coords.add(b);
        }
        return new AMapNaviPath(coords, wayPointIndex, SPEED);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    /** The selected route. */
    public AMapNaviPath getNaviPath() {
        return paths.get(selectedRouteId);
    }

    public boolean selectRouteId(int routeId) {
        if (!paths.containsKey(routeId)) {
            return false;
        }
        selectedRouteId = routeId;
        return true;
    }

    /** Drives the selected route: a report every tick, each step in TICKS_PER_STEP ticks, then arrival. */
    public boolean startNavi(final int type) {
        // Every navigation type, GPS included, is driven by the timer below. The real SDK
        // simulates only in emulator mode and otherwise follows the device's own positions.
        final AMapNaviPath path = getNaviPath();
        if (path == null) {
            return false;
        }
        stopNavi();
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(type);
        }
        drive = new Runnable() {
            private int tick;

            @Override
            public void run() {
                int[] lengths = path.getStepLengths();
                int total = lengths.length * TICKS_PER_STEP;
                int step = Math.min(tick / TICKS_PER_STEP, lengths.length - 1);
                double done = (tick - step * TICKS_PER_STEP) / (double) TICKS_PER_STEP;
                int stepRetain = (int) Math.round(lengths[step] * (1 - done));
                int pathRetain = stepRetain;
                for (int i = step + 1; i < lengths.length; i++) {
                    pathRetain += lengths[i];
                }
                boolean last = step == lengths.length - 1;
                NaviInfo info = new NaviInfo(last ? "目的地" : "向" + direction(bearing(path, step + 1)) + "行驶",
                        stepRetain, pathRetain, (int) Math.round(pathRetain / SPEED),
                        last ? ICON_DESTINATION : turn(bearing(path, step), bearing(path, step + 1)));
                int wayPoint = -1;
                int[] wayPointIndex = path.getWayPointIndex();
                for (int i = 0; i < wayPointIndex.length && tick > 0 && tick % TICKS_PER_STEP == 0; i++) {
                    if (wayPointIndex[i] == tick / TICKS_PER_STEP) {
                        wayPoint = i;
                    }
                }
                List<AMapNaviListener> targets = new ArrayList<>(listeners);
                for (AMapNaviListener listener : targets) {
                    if (wayPoint >= 0) {
                        listener.onArrivedWayPoint(wayPoint);
                    }
                    listener.onNaviInfoUpdate(info);
                }
                if (tick < total) {
                    tick++;
                    handler.postDelayed(this, TICK_MILLIS);
                    return;
                }
                drive = null;
                for (AMapNaviListener listener : targets) {
                    listener.onArriveDestination();
                    if (type == NaviType.EMULATOR) {
                        listener.onEndEmulatorNavi();
                    }
                }
            }
        };
        handler.post(drive);
        return true;
    }

    private static double bearing(AMapNaviPath path, int step) {
        NaviLatLng a = path.getCoordList().get(step), b = path.getCoordList().get(step + 1);
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static String direction(double bearing) {
        return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
    }

    private static int turn(double from, double to) {
        double delta = ((to - from) % 360 + 540) % 360 - 180;
        if (Math.abs(delta) <= 30) {
            return ICON_STRAIGHT;
        } else if (delta > 30 && delta <= 150) {
            return ICON_RIGHT;
        } else if (delta < -30 && delta >= -150) {
            return ICON_LEFT;
        }
        return ICON_TURN_AROUND;
    }

    public void stopNavi() {
        if (drive != null) {
            handler.removeCallbacks(drive);
            drive = null;
        }
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        paths.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
