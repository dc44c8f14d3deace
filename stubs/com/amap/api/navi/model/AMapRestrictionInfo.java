// Stand-in for the Amap navigation SDK: a route's traffic restriction; with no road data there is none.
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    public String getRestrictionTitle() {
        return "";
    }
}
