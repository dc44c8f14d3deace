// Stand-in for the Amap navigation SDK: the vehicle's size (the stand-in has no road limits to check it against).
package com.amap.api.navi.model;

public class AMapCarInfo {
    private String vehicleLength;
    private String vehicleWidth;
    private String vehicleHeight;

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }
}
