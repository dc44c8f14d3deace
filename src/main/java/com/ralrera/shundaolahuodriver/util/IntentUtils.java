package com.ralrera.shundaolahuodriver.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
 * Intent 工具类
 */
public class IntentUtils {
    /**
     * The map travels as a serializable extra under the key "data". The started activity must read
     * that same key.
     */
    public static void startActivity(Activity activity,Class clazz,HashMap<String,Object> data){
        Intent intent = new Intent(activity,clazz);
        intent.putExtra("data",data);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity,Class clazz){
        startActivity(activity,clazz,null);
    }

    /**
     * Opens the system contacts picker. The chosen contact returns to this activity's
     * onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, String intentDescribe, Uri uri, int requestCode){
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Same picker, but the result is delivered to the fragment's onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, String intentDescribe, Uri uri, int requestCode){
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        fragment.startActivityForResult(intent,requestCode);
    }

}
