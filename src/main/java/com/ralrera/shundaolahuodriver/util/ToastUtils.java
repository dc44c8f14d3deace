package com.ralrera.shundaolahuodriver.util;

import android.widget.Toast;

import com.ralrera.shundaolahuodriver.base.BaseApplication;

/**
 * Toast 工具类
 */
public class ToastUtils {
    /**
     * A single Toast is reused, so repeated calls replace the text instead of queuing new toasts.
     * Call on the main thread.
     */
    private static Toast toast;
    public static void showToast(int res){
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.application, res, Toast.LENGTH_SHORT);
        } else {
            toast.setText(res);}
        toast.show();
    }
    public static void showToast(String msg){
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.application, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);}
        toast.show();}
}
