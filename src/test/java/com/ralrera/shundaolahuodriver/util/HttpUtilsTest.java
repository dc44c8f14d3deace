package com.ralrera.shundaolahuodriver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.StubServerTestBase;
import com.ralrera.shundaolahuodriver.bean.Result;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class HttpUtilsTest extends StubServerTestBase {

    @Test
    public void aLongParamGoesToTheSetHostInBlocksThatTheStubServerDecrypts() throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("userPhone", "13800000000");
        StringBuilder city = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            city.append("深圳市");
        }
        param.put("cityName", city.toString());
        final Result[] result = new Result[1];
        HttpUtils.requestPostData(1, "http://203.0.113.10/core-business/send/checkcode", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                result[0] = JSONObject.parseObject(response.get(), Result.class);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                result[0] = new Result();
                result[0].message = String.valueOf(response.getException());
            }

            @Override
            public void onFinish(int what) {
            }
        });
        waitFor(() -> result[0] != null);
        assertEquals(result[0].message, 1, result[0].code);
        assertNotNull(server.checkCode("13800000000"));
    }
}
