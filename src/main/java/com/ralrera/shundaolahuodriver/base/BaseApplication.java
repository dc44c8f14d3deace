/*
 * Holds process-wide state in static fields: the running application, location strings, and the
 * account copy in AccountInfo. onCreate records the instance, loads AccountInfo from stored
 * preferences and then initialises JPush, in that order.
 */
package com.ralrera.shundaolahuodriver.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.ralrera.shundaolahuodriver.util.SPUtils;

/**
 * 应用入口
 */
public class BaseApplication extends Application {
    public static BaseApplication application;
    public static String currentCity;
    public static String lat;
    public static String lon;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        initAccountInfo();
        JPushInterface.init(this);
    }

    /**
     * Reloads the account from what LoginActivity stored.
     */
    public static void initAccountInfo() {
        // Each key falls back to an empty string, so after this call the fields are empty rather
        // than null when nothing was stored. The casts assume that every stored value is a String.
        AccountInfo.id = (String) SPUtils.get("id", "");
        AccountInfo.account = (String) SPUtils.get("account", "");
        AccountInfo.userType = (String) SPUtils.get("userType", "");
        AccountInfo.headImg = (String) SPUtils.get("headImg", "");
        AccountInfo.nickName = (String) SPUtils.get("nickName", "");
        AccountInfo.driverStatus = (String) SPUtils.get("driverStatus", "");
        AccountInfo.registrionId = (String) SPUtils.get("registrionId", "");
        AccountInfo.token = (String) SPUtils.get("token", "");
        AccountInfo.sex = (String) SPUtils.get("sex", "");
        AccountInfo.passWord = (String) SPUtils.get("passWord", "");
        AccountInfo.refereeName = (String) SPUtils.get("refereeName", "");
        AccountInfo.vehicleStandard = (String) SPUtils.get("vehicleStandard", "");
    }

    /**
     * 当前账户信息
     */
    public static class AccountInfo {
        /**
         * These fields stay null until initAccountInfo fills them. Nothing here saves writes to
         * them back to preferences.
         */
        public static String id;
        public static String account;
        public static String userType;
        public static String headImg;
        public static String nickName;
        public static String driverStatus;
        public static String registrionId;
        public static String token;
        public static String sex;
        public static String passWord;
        public static String refereeName;
        public static String vehicleStandard;
    }
}
