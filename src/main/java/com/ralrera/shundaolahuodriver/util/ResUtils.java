package com.ralrera.shundaolahuodriver.util;

import com.ralrera.shundaolahuodriver.base.BaseApplication;

/**
 * 资源管理工具类
 */
public class ResUtils {

    /**
     * All lookups go through BaseApplication.application, so they need it set first.
     */
    public static String getString(int resString){
         return BaseApplication.application.getResources().getString(resString);
    }

    public static int getColor(int resColor){
        return BaseApplication.application.getResources().getColor(resColor);
    }

    /**
     * Returns pixels scaled by density. For example, 10dp on a 2.0-density screen gives 20.0.
     */
    public static float getDemins(int resDemins){
        return BaseApplication.application.getResources().getDimension(resDemins);
    }
}
