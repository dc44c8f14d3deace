/*
 * Response with an order's fee items split into unpaid and paid lists, plus the unpaid total and
 * the unpaid item ids, both as strings.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.util.List;

public class FeeItem extends Result {

    public Data data;


    public static class Data {

        public String noPayTotalMoney;
        public String noPayItemIds;
        public List<PayItem> noPayItemList;
        public List<PayItem> PaidItemList;

        public static class PayItem {

            public String feeName;
            public String feeAmount;
        }
    }
}
