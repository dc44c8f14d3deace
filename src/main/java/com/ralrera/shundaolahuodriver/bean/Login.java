/*
 * Login response: a token, driver status, vehicle standard and map service id, with the user's
 * details in UserInfo and service settings in Sysconfig.
 */
package com.ralrera.shundaolahuodriver.bean;

public class Login extends Result {

    public Data data;


    public static class Data {

        public String token;
        public String driverStatus;
        public String vehicleStandard;
        public String mapServiceId;
        public UserInfo userInfo;
        public Sysconfig sysconfig;

        /**
         * Most of these field names match the preference keys that BaseApplication.initAccountInfo
         * reads, such as registrionId and refereeName.
         */
        public static class UserInfo {

            public String id;
            public String account;
            public String userType;
            public String headImg;
            public String nickName;
            public String registrionId;
            public String sex;
            public String passWord;
            public String mapTerminalId;
            public String refereeName;
        }

        /**
         * Every Sysconfig value is a string, including zoomLevel and orderPeriod, so any numeric
         * use needs parsing first.
         */
        public static class Sysconfig {

            public String serviceTel;
            public String mapPlaceType;
            public String feeScaleUrl;
            public String userAgreementUrl;
            public String zoomLevel;
            public String cancelReason;
            public String driverNoticeContent;
            public String driverNoticeUrl;
            public String orderPeriod;
        }
    }
}
