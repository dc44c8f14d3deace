/*
 * Response listing fee entries with id, name, amount, type and status, all as strings.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.util.List;

public class OverTime extends Result {

    public List<Data> data;


    public static class Data {

        public String id;
        public String feeName;
        public String feeAmount;
        public String feeType;
        public String status;
    }
}
