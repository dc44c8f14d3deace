// Stand-in for the Amap navigation SDK: the vehicle's size (the stand-in has no road limits to check it against).
package com.amap.api.navi.model;

public class AMapCarInfo {
    public void setVehicleLength(String vehicleLength) {
    }

    public void setVehicleWidth(String vehicleWidth) {
    }

    public void setVehicleHeight(String vehicleHeight) {
    }
}
