/*
 * Shared base for every response type here, carrying a numeric code and a message.
 */
package com.ralrera.shundaolahuodriver.bean;

public class Result {

    public int code;
    public String message;
}
