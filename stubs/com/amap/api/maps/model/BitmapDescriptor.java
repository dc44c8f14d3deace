// Stand-in for the Amap map SDK: a marker image (the stand-in map draws none).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
