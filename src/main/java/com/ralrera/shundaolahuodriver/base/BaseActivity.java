/*
 * Sets up every screen built on it. onCreate inflates the layout that the subclass names, binds
 * its annotated views, creates the permission helper and only then calls init. Permission results
 * are handed on to that same helper.
 */
package com.ralrera.shundaolahuodriver.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.weeboos.permissionlib.PermissionRequest;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected PermissionRequest request;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the bindings look up their views in the
        // content view.
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        // request is created before init so that a subclass can already ask for permissions there.
        request = new PermissionRequest(this);
        init();
    }

    public abstract int getLayoutResId();

    public abstract void init();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the PermissionRequest created in onCreate handle the answers
        // to the requests it made.
        request.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses still use their bound views after super.onDestroy(), so the bindings go later.
        final Unbinder u = unbinder;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                u.unbind();
            }
        });
    }
}
