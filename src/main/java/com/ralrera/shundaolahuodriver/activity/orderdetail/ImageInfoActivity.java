/*
 * Lists an order's images in a grid and lets the user add local pictures. An empty ImageInfo entry
 * stands for the add cell. Server images are inserted at the front, and picked ones go at the
 * position carried by event 15. Adding is a three-step exchange: the event stores addPosition and
 * opens a picker, onActivityResult copies the chosen content into the cache directory, and the new
 * entry is inserted at the stored position. Subclasses change the requested image type by
 * overriding imageType.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.adapter.ImageAdapter;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.Image;
import com.ralrera.shundaolahuodriver.bean.MessageEvent;
import com.ralrera.shundaolahuodriver.util.HttpUtils;
import com.ralrera.shundaolahuodriver.util.ToastUtils;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单图片:服务端的图片(类型 1)和本机选来的图片;最后一格是添加按钮,点它发事件 15,选到的图片加在该位置
 */
public class ImageInfoActivity extends BaseActivity {
    /**
     * Request code that ties onActivityResult back to the picker started from messageEvent.
     */
    private static final int PICK_IMAGE = 1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.grid)
    GridView grid;
    private final List<Image.Data.ImageInfo> images = new ArrayList<>();
    private ImageAdapter adapter;
    /**
     * Index where the next picked image goes. Event 15 sets it before the picker opens, and it is
     * read when the picker returns.
     */
    private int addPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_image_info;
    }

    /**
     * 1 means order images. The value is sent as imageType and also picks the title, where
     * anything other than 1 gives the manifest title.
     */
    protected int imageType() {
        return 1;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so event 15 is received only while this
        // screen exists.
        EventBus.getDefault().register(this);
        title.setText(imageType() == 1 ? "订单图片" : "货单图片");
        // The placeholder goes in first, so the add cell shows before the request returns.
        images.add(new Image.Data.ImageInfo());
        adapter = new ImageAdapter(this);
        adapter.setData(images);
        grid.setAdapter(adapter);
        // Copies the intent map so that adding imageType leaves the extra itself unchanged.
        HashMap<String, Object> param = new HashMap<>((HashMap<String, Object>) getIntent().getSerializableExtra("data"));
        param.put("imageType", imageType());
        HttpUtils.requestPostData(1, "http://203.0.113.1/core-business/find/order/image/list", param, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Image image = JSONObject.parseObject(response.get(), Image.class);
                    if (image.code == 1) {
                        // Inserting at index 0 keeps the placeholder after the server images. With
                        // two server images the list becomes image, image, placeholder.
                        images.addAll(0, image.data.imageList);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(image.message);
                    }
                } catch (Exception e) {
                    // Parse errors, and a null data or imageList, end up here as the generic
                    // failure toast.
                    ToastUtils.showToast(R.string.get_data_fail);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showToast(R.string.get_data_fail);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 15) {
            // The event's data must be an Integer. A null or any other type throws at this cast.
            addPosition = (int) messageEvent.getData();
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request or an empty result leaves the list unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The millisecond timestamp gives each copy its own name, so later picks do not overwrite
        // earlier files.
        File file = new File(getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes both streams even when the copy fails part-way.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per read until read stops returning data.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ToastUtils.showToast("读取图片失败");
            return;
        }
        // Only the path is set, and it points to the cache copy rather than the picked content
        // URI.
        Image.Data.ImageInfo image = new Image.Data.ImageInfo();
        image.imagePath = file.getPath();
        images.add(addPosition, image);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back)
    public void click(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
