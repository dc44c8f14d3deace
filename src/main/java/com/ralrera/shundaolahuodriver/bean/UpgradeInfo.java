/*
 * Response model extending Result whose nested Data keeps every field as a String, including
 * version and isForceUpdate, so any comparison on them works on text.
 */
package com.ralrera.shundaolahuodriver.bean;

public class UpgradeInfo extends Result {

    public Data data;


    public static class Data {

        public String clientType;
        public String createTime;
        public String filePath;
        public String id;
        public String isForceUpdate;
        public String setupFileName;
        public String status;
        public String upgradeDesc;
        public String version;
    }
}
