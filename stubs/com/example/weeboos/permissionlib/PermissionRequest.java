// Replaces the weeboos permission library (no reachable registry serves it): runtime permission
// requests through the activity.
package com.example.weeboos.permissionlib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请:全部已有时直接回调授权,否则经 Activity 申请并按结果回调
 */
public class PermissionRequest {
    private static final int REQUEST_CODE = 0x7e01;
    private final Activity activity;
    private PermissionListener listener;
    private ArrayList<String> asked;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(PermissionListener listener, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.permissionGranted();
            return;
        }
        this.listener = listener;
        asked = missing;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        PermissionListener l = listener;
        listener = null;
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> neverAsk = new ArrayList<>();
        List<String> answered = Arrays.asList(permissions);
        for (String permission : asked) {
            int i = answered.indexOf(permission);
            if (i >= 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                denied.add(permission);
            } else {
                neverAsk.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            l.permissionDenied(denied);
        } else if (!neverAsk.isEmpty()) {
            l.permissionNeverAsk(neverAsk);
        } else {
            l.permissionGranted();
        }
    }

    public interface PermissionListener {
        void permissionGranted();

        void permissionDenied(ArrayList<String> deniedPermissions);

        void permissionNeverAsk(ArrayList<String> neverAskPermissions);
    }
}
