// Stand-in for the Amap map SDK: a camera move, made by CameraUpdateFactory (the stand-in map has no camera).
package com.amap.api.maps;

public class CameraUpdate {
}
