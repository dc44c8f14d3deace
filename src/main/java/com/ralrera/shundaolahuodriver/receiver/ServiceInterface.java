/*
 * An empty interface that declares no methods, constants or nested types.
 */
package com.ralrera.shundaolahuodriver.receiver;

public interface ServiceInterface {

}
