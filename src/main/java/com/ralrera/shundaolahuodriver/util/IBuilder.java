package com.ralrera.shundaolahuodriver.util;

/**
 * 建造者模式
 */
public interface IBuilder<T> {
    /**
     * Returns the T instance that this builder describes.
     */
    T build();
}
