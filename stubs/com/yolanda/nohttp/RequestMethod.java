// Replaces NoHttp's RequestMethod (a library no reachable registry serves), with the methods the app uses.
package com.yolanda.nohttp;

/**
 * 请求方式
 */
public enum RequestMethod {
    GET, POST
}
