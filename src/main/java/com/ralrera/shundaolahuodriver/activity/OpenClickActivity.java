/*
 * Handles a tap on a push notification by reading the payload from the launching intent's data URI
 * as JSON and sending the user to a screen chosen by the messageType found under n_extras, then
 * extra. onCreate shows an empty TextView and calls handleOpenClick once. Each recognised type
 * starts its target activity in a new task with clear-top and finishes this one. A forced-offline
 * message also clears the stored id, resets account info, opens login and ends the process.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.login.LoginActivity;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import java.util.HashMap;

public class OpenClickActivity extends Activity {

    private static final String TAG = "OpenClickActivity";

    /**
     * Keys of the notification JSON; handleOpenClick reads the payload through KEY_EXTRAS and
     * KEY_CONTENT.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bare TextView serves as the whole layout, so nothing needs inflating before the
        // redirect.
        mTextView = new TextView(this);
        setContentView(mTextView);
        handleOpenClick();
    }

    private void handleOpenClick() {
        //获取用户点击打开的会话的消息内容
        String data = "";
        // With no intent data the method returns without calling finish(), so this activity stays
        // on screen showing the empty TextView.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }else {
            return;
        }


        if (!TextUtils.isEmpty(data)) {
            try {
                // Malformed payload text throws JSONException, which the catch below logs before
                // finishing.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String extras = jsonObject.getString(KEY_EXTRAS);
                String content = jsonObject.getString(KEY_CONTENT);
                HashMap<String, String> map = new HashMap<>();
                // n_extras holds a JSON string nested inside the payload, so it is parsed a second
                // time; the null checks here and on the next two lines let a missing extras object
                // or extra key reach no branch.
                JSONObject extrasJson = JSONObject.parseObject(extras);
                JSONObject extra = extrasJson == null ? null : extrasJson.getJSONObject("extra");
                String messageType = extra == null ? null : extra.getString("messageType");
                // Constant-first equals means a null messageType matches no branch; an unknown or
                // null type starts nothing and leaves this activity open.
                if ("STOWAGE".equals(messageType) || "RECEIVE".equals(messageType)) {//配载消息
                    Intent it = new Intent(OpenClickActivity.this, HomeActivity.class);
                    // NEW_TASK is needed because the launch may come from outside an existing
                    // task; CLEAR_TOP drops any activities above an existing HomeActivity.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // This is the only branch that adds an extra, so this HomeActivity launch
                    // differs from the DISPATCH, CANCLE and PAYMENT launches, which send none.
                    it.putExtra("flag", "STOWAGE_RECEIVE");
                    startActivity(it);
                    finish();
                } else if ("DISPATCH".equals(messageType)) {//派单消息
                    Intent it = new Intent(OpenClickActivity.this, HomeActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                } else if ("CANCLE".equals(messageType)) {//取消消息
                    Intent it = new Intent(OpenClickActivity.this, HomeActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                } else if ("FINISH_ORDER".equals(messageType)) {//订单完成，跳到支付信息
                    Intent it = new Intent(OpenClickActivity.this, WalletActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                } else if ("FORCE_OFFLINE".equals(messageType)) {//被迫下线 直接退出登陆
                    // The stored id and the in-memory account state are both cleared before
                    // LoginActivity starts, so neither can still hold the old login afterwards.
                    SPUtils.put("id","");//清除本地id
                    BaseApplication.initAccountInfo();//重置账户信息
                    Intent it = new Intent(OpenClickActivity.this, LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                    // System.exit ends the whole process right after the login start request and
                    // finish().
                    System.exit(0);
                } else if ("PAYMENT".equals(messageType)) {
                    Intent it = new Intent(OpenClickActivity.this, HomeActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                } else if ("FEE_ACCOUNT".equals(messageType)) {//缴费后 跳到账户信息
                    Intent it = new Intent(OpenClickActivity.this, WalletActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                }




            } catch (JSONException e) {
                // A parse failure logs a warning and finishes, so a bad payload opens no screen.
                Log.w(TAG, "parse notification error");
                finish();
            }
        }


    }

    /**
     * Maps a push-channel byte to a name: 0, 1, 2, 3 and 8 each have their own name, and any other
     * value falls back to "jpush", the same as 0.
     */
    private String getPushSDKName(byte type) {
        String name;
        switch (type) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                name = "jpush";
        }
        return name;
    }
}
