// Stand-in for the Amap navigation SDK: a calculated route, straight steps between its points.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int[] wayPointIndex;
    private final int[] stepLengths;
    private final int allLength;
    private final int allTime;

    /** speed in metres per second gives the travel time. */
    public AMapNaviPath(List<NaviLatLng> coordList, int[] wayPointIndex, double speed) {
        this.coordList = coordList;
        this.wayPointIndex = wayPointIndex;
        stepLengths = new int[coordList.size() - 1];
        int length = 0;
        for (int i = 0; i < stepLengths.length; i++) {
            NaviLatLng a = coordList.get(i), b = coordList.get(i + 1);
            stepLengths[i] = Math.round(AMapUtils.calculateLineDistance(
                    new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude())));
            length += stepLengths[i];
        }
        allLength = length;
        allTime = (int) Math.round(length / speed);
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    /** Indexes in the point list of the way points, in order. */
    public int[] getWayPointIndex() {
        return wayPointIndex;
    }

    /** Length in metres of each step (from point i to point i + 1). */
    public int[] getStepLengths() {
        return stepLengths;
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }

    public AMapRestrictionInfo getRestrictionInfo() {
        return new AMapRestrictionInfo();
    }
}
