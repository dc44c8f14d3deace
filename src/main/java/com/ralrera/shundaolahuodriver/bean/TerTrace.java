/*
 * Response model extending Result whose data object carries one trid string.
 */
package com.ralrera.shundaolahuodriver.bean;

public class TerTrace extends com.ralrera.shundaolahuodriver.bean.Result {

    public Data data;


    public static class Data {

        public String trid;

    }
}
