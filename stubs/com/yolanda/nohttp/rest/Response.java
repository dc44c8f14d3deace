// Replaces NoHttp's Response (a library no reachable registry serves).
package com.yolanda.nohttp.rest;

/**
 * 请求结果:HTTP 状态码与解析后的内容,或没有应答时的异常
 */
public class Response<T> {
    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }

    public Exception getException() {
        return exception;
    }
}
