package com.ralrera.shundaolahuodriver.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

/**
 * 距离时间转换类
 */
public class DistanceTimeUtils {

    /**
     * Above 1000 the value is shown in km rounded half-up to two places (1234 gives "1.23公里", 1500
     * gives "1.5公里"). 1000 or less stays in metres, so 1000 gives "1000米".
     */
    public static String caluaDistance(int metres){
        String info;
        if (metres> 1000) {
            double ditance = metres * 0.001;
            double km = new BigDecimal(ditance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            info = km + "公里";
        }else {
            info = metres+"米";
        }

        return info;
    }

    /**
     * Seconds are dropped, so 3725 gives "1小时2分钟". A zero minute part is shown as 1分钟, so 30 gives
     * "1分钟".
     */
    public static String secToTime(int time) {
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = time % 60;
        String hourString = "";
        String minuteString ="";
        if(hour != 0){
            hourString = hour+"小时";
        }
        if (minute != 0) {
            minuteString = minute+"分钟";
        }else {
            minuteString = "1分钟";
        }

        return hourString+minuteString;
    }

    /**
     * Formats with the default time zone and locale on a 24-hour clock.
     */
    public static String millis2String(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(millis);
    }
}
