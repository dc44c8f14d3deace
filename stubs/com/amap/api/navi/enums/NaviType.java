// Stand-in for the Amap navigation SDK: how AMapNavi.startNavi drives (both are emulated here).
package com.amap.api.navi.enums;

public final class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;

    private NaviType() {
    }
}
