/*
 * Response listing orders. Each order has an id, time, vehicle type name and status name, plus its
 * list of place points, each with a name and address.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.util.List;

public class Order extends Result {

    public List<Data> data;


    public static class Data {

        public String orderId;
        public String userTime;
        public String vehicleTypeName;
        public String statusName;
        public List<PlacePointList> placePointList;

        public static class PlacePointList {

            public String placeName;
            public String address;
        }
    }
}
