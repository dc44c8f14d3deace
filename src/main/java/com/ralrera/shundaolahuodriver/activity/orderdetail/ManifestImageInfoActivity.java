/*
 * The order image screen, requesting type 2, which also selects the manifest title.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

/**
 * 货单图片:与订单图片相同,取类型 2 的图片
 */
public class ManifestImageInfoActivity extends ImageInfoActivity {

    @Override
    protected int imageType() {
        return 2;
    }
}
