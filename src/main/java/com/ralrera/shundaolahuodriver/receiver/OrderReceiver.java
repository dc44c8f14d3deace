/*
 * Handles JPush broadcasts by action. Custom messages go to processCustomMessage, and opened
 * notifications start an activity chosen by the messageType inside the push's extra JSON.
 * processCustomMessage uses the same field to queue dispatch orders in the static
 * dispatchOrderMsgList, open DialogActivity, post EventBus MessageEvents or play a sound. Missing
 * extras or JSON objects surface as exceptions that onReceive catches and logs, so a malformed
 * push does nothing visible. playSoundByMedia is public and static, so it does not depend on a
 * receiver instance.
 */
package com.ralrera.shundaolahuodriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.DialogActivity;
import com.ralrera.shundaolahuodriver.activity.home.HomeActivity;
import com.ralrera.shundaolahuodriver.activity.login.LoginActivity;
import com.ralrera.shundaolahuodriver.activity.wallet.WalletActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.DispatchOrderMsg;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.LogUtils;
import com.ralrera.shundaolahuodriver.util.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderReceiver extends BroadcastReceiver {
    private static final String TAG = OrderReceiver.class.getSimpleName();
    /**
     * Newest order first, since processCustomMessage inserts at index 0. The list is static and so
     * is shared across the whole process.
     */
    public static List<DispatchOrderMsg> dispatchOrderMsgList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent carries no extras, bundle is null, and the first branch that reads it
            // throws into the catch below.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject json = JSONObject.parseObject(extras);
                // If extra is missing, getString throws a NullPointerException that the outer
                // catch logs. A missing messageType just matches no branch.
                JSONObject extra = json.getJSONObject("extra");
                String messageType = extra.getString("messageType");
                if ("STOWAGE".equals(messageType)) {
                    Intent in = new Intent(context, HomeActivity.class);
                    // NEW_TASK is required to start an activity from a receiver's non-activity
                    // context. CLEAR_TOP finishes any activities above an existing HomeActivity in
                    // its task.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("flag", "STOWAGE_RECEIVE");
                    context.startActivity(in);
                } else if ("RECEIVE".equals(messageType)) {
                    Intent in = new Intent(context, HomeActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("flag", "STOWAGE_RECEIVE");
                    context.startActivity(in);
                } else if ("DISPATCH".equals(messageType)) {
                    Intent in = new Intent(context, HomeActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else if ("CANCLE".equals(messageType)) {
                    Intent in = new Intent(context, HomeActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else if ("FINISH_ORDER".equals(messageType)) {
                    Intent in = new Intent(context, WalletActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else if ("FORCE_OFFLINE".equals(messageType)) {
                    // The stored id is cleared and account info re-read before System.exit(0), so
                    // the saved id is already empty when the process ends, right after the login
                    // screen is requested.
                    SPUtils.put("id", "");
                    BaseApplication.initAccountInfo();
                    Intent in = new Intent(context, LoginActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    System.exit(0);
                } else if ("PAYMENT".equals(messageType)) {
                    Intent in = new Intent(context, HomeActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else if ("FEE_ACCOUNT".equals(messageType)) {
                    Intent in = new Intent(context, WalletActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            } else {
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Handles pushes delivered as custom messages. Unknown types are ignored, and a missing extra
     * or message object throws back to onReceive's catch.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        JSONObject json = JSONObject.parseObject(extras);
        JSONObject extra = json.getJSONObject("extra");
        String messageType = extra.getString("messageType");
        if ("DISPATCH".equals(messageType)) {
            DispatchOrderMsg dispatchOrderMsg = JSONObject.parseObject(extra.getString("message"), DispatchOrderMsg.class);
            dispatchOrderMsgList.add(0, dispatchOrderMsg);
            // The event is posted only when the list goes from empty to one entry. A dispatch that
            // arrives while others are still queued is added without a new event.
            if (dispatchOrderMsgList.size() == 1) {
                EventBus.getDefault().post(new MessageEvent(2, null));
            }
        } else if ("FORCE_OFFLINE".equals(messageType)) {
            Intent in = new Intent(context, DialogActivity.class);
            in.putExtra("flag", "1");
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else if ("DISMISS".equals(messageType)) {
            // DISMISS and PAYMENT both need message to be an object with an orderId, which becomes
            // the event's payload. The event codes are passed through as they are.
            EventBus.getDefault().post(new MessageEvent(13, extra.getJSONObject("message").getString("orderId")));
        } else if ("PAYMENT".equals(messageType)) {
            EventBus.getDefault().post(new MessageEvent(14, extra.getJSONObject("message").getString("orderId")));
            EventBus.getDefault().post(new MessageEvent(18, null));
        } else if ("CANCLE".equals(messageType)) {
            Intent in = new Intent(context, DialogActivity.class);
            in.putExtra("flag", "2");
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            // CANCLE, like PAYMENT, posts code 18 with no payload after its own action.
            EventBus.getDefault().post(new MessageEvent(18, null));
        } else if ("FEE_ACCOUNT".equals(messageType)) {
            playSoundByMedia(R.raw.diaoluo_da_145);
        }
    }

    /**
     * Releases the finished player.
     */
    private static final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // playSoundByMedia keeps no reference to its player, so this release is what frees a
            // player that has finished playing.
            mediaPlayer.release();
        }
    };
    /**
     * Plays a raw resource at half volume on the music stream, creating a new player on each call
     * and releasing it when it has played.
     */
    public static void playSoundByMedia(int soundID) {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            try {
                AssetFileDescriptor file =
                        BaseApplication.application.getResources().openRawResourceFd(soundID);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                mediaPlayer.setVolume(0.50f, 0.50f);
                // prepare() is synchronous, so the caller waits here until the player is ready
                // before start() begins playback.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
            }
        } catch (Exception e) {
            // Other failures, such as an id that openRawResourceFd cannot find, are only printed,
            // and no sound plays.
            e.printStackTrace();
        }
    }
}
