/*
 * Response listing bank cards, each with an id, bank name, card type and last4gigNum.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.util.List;

public class Card extends Result {

    public List<Data> data;


    public static class Data {

        public String id;
        public String bankName;
        public String cardType;
        public String last4gigNum;
    }
}
