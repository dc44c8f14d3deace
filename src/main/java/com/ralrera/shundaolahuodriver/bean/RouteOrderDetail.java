/*
 * Response for a route order: its status, the user's name and phone, the driver fee, the distance
 * and a list of place points.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.util.List;

public class RouteOrderDetail extends Result {

    public Data data;


    public static class Data {

        public String status;
        public String userName;
        public String userPhone;
        public String driverFee;
        public String totalDistance;
        public List<PlacePoint> placePointList;

        public static class PlacePoint {

            public String id;
            public String orderId;
            public String placeName;
            public String lat;
            public String log;
            /**
             * Each point's status is an int, while the order's status is a string. lat and log are
             * strings, so any numeric use needs parsing.
             */
            public int status;
            public String contactUserName;
            public String contactUserPhone;
            public String arriveTime;
            public String leaveTime;
            public String waitTime;
            public String overTimeFee;
        }
    }
}
