// Stand-in for the Amap navigation SDK: one progress report while navigating.
package com.amap.api.navi.model;

public class NaviInfo {
    private final String nextRoadName;
    private final int curStepRetainDistance;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final int iconType;

    public NaviInfo(String nextRoadName, int curStepRetainDistance, int pathRetainDistance, int pathRetainTime, int iconType) {
        this.nextRoadName = nextRoadName;
        this.curStepRetainDistance = curStepRetainDistance;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.iconType = iconType;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    /** Metres left on the current step. */
    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    /** Metres left to the destination. */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    /** Seconds left to the destination. */
    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getIconType() {
        return iconType;
    }
}
