/*
 * Response whose data is a bare string instead of a nested object.
 */
package com.ralrera.shundaolahuodriver.bean;

public class Referee extends Result {

    public String data;
}
