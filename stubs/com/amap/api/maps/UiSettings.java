// Stand-in for the Amap map SDK: the map's on-screen controls (the stand-in map shows none).
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
