// Stand-in for the Amap navigation SDK: a listener argument type; the stand-in never reports one.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
