/*
 * Fields of a dispatched-order push message, all kept as strings: order, time, start and end
 * points, distance, fee, vehicle type, service level and broadcast text.
 */
package com.ralrera.shundaolahuodriver.bean;

/**
 * 派单推送消息
 */
public class DispatchOrderMsg {

    public String orderId;
    public String useTime;
    public String startPointName;
    public String startPointLocation;
    public String endPointName;
    public String totalDistance;
    public String totalFee;
    public String orderVehicleType;
    public String serviceLevel;
    public String broadcastContent;
}
