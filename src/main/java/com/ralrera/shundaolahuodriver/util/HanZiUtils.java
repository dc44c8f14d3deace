package com.ralrera.shundaolahuodriver.util;

/**
 * 汉字工具类
 */
public class HanZiUtils {

    /**
     * Maps 1 to 5 to Chinese numerals. Any other number, including 0 and negatives, gives "".
     */
    public static String getZi(int number) {
        String result = "";
        switch (number){
            case 1:{
                result = "一";
                break;
            }
            case 2:{
                result = "二";
                break;
            }
            case 3:{
                result = "三";
                break;
            }
            case 4:{
                result = "四";
                break;
            }
            case 5:{
                result = "五";
                break;
            }
        }

        return result;
    }
}
