// Stands in for the JPush push SDK, whose service can't be had here: it keeps this install's
// registration id. Push messages are delivered by sending the SDK's broadcasts and intents.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 推送 SDK 的替身:初始化时生成本次安装的注册 id 并保存
 */
public class JPushInterface {
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY = "registration_id";

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
