package com.ralrera.shundaolahuodriver.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.util.Map;

/**
 * 网络请求工具类
 */
public class HttpUtils {
    /**
     * One queue is shared by every request. The requestCode handed to the listener tells the
     * responses apart.
     */
    private static RequestQueue queue = NoHttp.newRequestQueue();

    public static void requestPostData(int requestCode, String url, Map<String,Object> param, OnResponseListener<String> onResponseListener){
        Request<String> request = NoHttp.createStringRequest(target(url), RequestMethod.POST);
        // The URL is the cancel sign, so cancelling it drops every pending request to that URL.
        request.setCancelSign(url);
        if (param!=null){
            // The whole map is sent as one RSA-encrypted JSON field named "param". The token is
            // added only when there are params, so a null map posts neither.
            String sParam = JSONObject.toJSONString(param);
            String resParam = RSAUtil.encryptByPublicKey(sParam);
            request.add("param",resParam);
            String token = BaseApplication.AccountInfo.token;
            if (!TextUtils.isEmpty(token)){
                request.add("token",token);
            }
        }
        queue.add(requestCode,request,onResponseListener);
    }

    /**
     * GET params go out as plain fields, with no encryption and no token.
     */
    public static void requestGetData(int requestCode, String url,Map<String,String> param, OnResponseListener<String> onResponseListener){
        Request<String> request = NoHttp.createStringRequest(target(url), RequestMethod.GET);
        request.setCancelSign(url);
        if (param!=null){
            for (String key : param.keySet()) {
                request.add(key,param.get(key));
            }
        }
        queue.add(requestCode,request,onResponseListener);
    }

    /**
     * The system property core.business.url, when set, takes the place of the host: its value plus
     * the path from "/core-business/" on.
     */
    private static String target(String url) {
        String base = System.getProperty("core.business.url");
        return base == null ? url : base + url.substring(url.indexOf("/core-business/"));
    }

    public static void cancelBySign(String ... sign){
        queue.cancelBySign(sign);
    }
}
