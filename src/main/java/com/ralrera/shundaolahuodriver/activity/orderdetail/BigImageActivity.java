/*
 * Shows one order image full screen and closes on a tap. The image comes from the intent's data
 * map under "image". Type 0 is decoded from a local file path; every other type is handed to
 * ImageUtils with its path.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.base.BaseActivity;
import com.ralrera.shundaolahuodriver.bean.Image;
import com.ralrera.shundaolahuodriver.util.ImageUtils;

import java.util.HashMap;

/**
 * 大图:本机图片(类型 0)从文件解码,其他从网络加载;点一下关闭
 */
public class BigImageActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void init() {
        HashMap<String, Object> data = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        Image.Data.ImageInfo image = (Image.Data.ImageInfo) data.get("image");
        // decodeFile returns null for a file it cannot read, which leaves the view empty.
        if (image.type == 0) {
            img.setImageBitmap(BitmapFactory.decodeFile(image.imagePath));
        } else {
            ImageUtils.loadImage(img, image.imagePath);
        }
    }

    @OnClick(R.id.img)
    public void click() {
        finish();
    }
}
