// Replaces NoHttp's OnResponseListener (a library no reachable registry serves).
package com.yolanda.nohttp.rest;

/**
 * 请求回调,都在主线程上调用;what 是加入队列时给的请求码
 */
public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
