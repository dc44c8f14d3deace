/*
 * Response model extending Result whose nested Data holds three string fields.
 */
package com.ralrera.shundaolahuodriver.bean;

public class Terminal extends Result {

    public Data data;


    public static class Data {

        public String name;
        public String sid;
        public String tid;

    }
}
