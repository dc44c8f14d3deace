package com.ralrera.shundaolahuodriver.util;

/**
 * 完成回调接口
 */
public interface ICallBack {
    /**
     * The meaning of code is set by whoever reports completion.
     */
    void onCompleted(int code);
}
