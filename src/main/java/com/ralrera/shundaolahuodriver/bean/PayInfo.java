/*
 * Response holding the fields needed to start a payment: partner id, prepay id, nonce, timestamp
 * and signature.
 */
package com.ralrera.shundaolahuodriver.bean;

public class PayInfo extends Result {

    public Data data;


    public static class Data {

        public String partnerId;
        public String prePayId;
        public String nonceStr;
        public String timeStamp;
        public String paySign;
    }
}
