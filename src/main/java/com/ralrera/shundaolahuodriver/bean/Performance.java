/*
 * Response with a total change amount and a list of per-user changes, each with a name, date and
 * money value, all as strings.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.io.Serializable;
import java.util.List;

public class Performance extends Result {

    public Data data;


    public static class Data {

        public String totalChange;
        public List<PerformanceDetail> performanceDetailList;

        public static class PerformanceDetail implements Serializable {

            public String userName;
            public String changeDate;
            public String changeMoney;
        }
    }
}
