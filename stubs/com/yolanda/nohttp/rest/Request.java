// Replaces NoHttp's Request (a library no reachable registry serves): URL, method, fields and cancel sign.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 一个请求:字段在 POST 时作为表单体发送,在 GET 时拼到查询串上
 */
public abstract class Request<T> {
    final String url;
    final RequestMethod method;
    private final StringBuilder fields = new StringBuilder();
    Object cancelSign;
    volatile boolean canceled;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        if (fields.length() > 0) {
            fields.append('&');
        }
        fields.append(encode(key)).append('=').append(encode(value == null ? "" : value));
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    String fields() {
        return fields.toString();
    }

    protected abstract T parse(String body);

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
