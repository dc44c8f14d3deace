// Replaces MProgressDialog (a library no reachable registry serves): one progress dialog at a time.
package com.maning.mndialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度对话框
 */
public class MProgressDialog {
    private static ProgressDialog dialog;

    public static void showProgress(Context context, String text) {
        dismissProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
