/*
 * Covers screens around one order against the stub server. They are free navigation on
 * RestRouteShowActivity, the map of stops and legs on WaitArrivalActivity, the image grids with
 * adding a picked photo and opening one at full size, and the text pages of OrderDetailActivity
 * and CollectGoodsActivity. Map checks go through map, which fetches the AMap from map_view on
 * every call, so polls always see the current polylines and markers. Asynchronous results are
 * awaited with waitFor before anything is asserted.
 */
package com.ralrera.shundaolahuodriver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.activity.WaitArrivalActivity;
import com.ralrera.shundaolahuodriver.activity.collectgoods.CollectGoodsActivity;
import com.ralrera.shundaolahuodriver.activity.navigation.RestRouteShowActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.BigImageActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.ImageInfoActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.ManifestImageInfoActivity;
import com.ralrera.shundaolahuodriver.activity.orderdetail.OrderDetailActivity;
import com.ralrera.shundaolahuodriver.base.BaseApplication;
import com.ralrera.shundaolahuodriver.bean.Image;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/** Free navigation, a completed order's map, and the order's info and image pages. */
public class OrderScreensTest extends OrdersTestBase {

    private static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map_view)).getMap();
    }

    @Test
    public void freeNavigationShowsTheRouteToTheEnteredDestination() throws Exception {
        // The start of the route is fixed here, before the screen is built.
        BaseApplication.lat = "39.9500";
        BaseApplication.lon = "116.4000";
        RestRouteShowActivity a = Robolectric.buildActivity(RestRouteShowActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.destination)).setText("海淀");
        a.findViewById(R.id.route).performClick();
        assertEquals("请输入终点的纬度,经度", ShadowToast.getTextOfLatestToast());

        // The looper is idled between the two direct performClick calls so that the screen accepts
        // the second press.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.destination)).setText("39.9830, 116.3160");
        a.findViewById(R.id.route).performClick();
        waitFor(() -> map(a).getPolylines().size() == 1);
        assertTrue(text(a, R.id.summary).matches("全程[\\d.]+公里,约\\d+分钟"));
        assertEquals(1, map(a).getMapScreenMarkers().size());
    }

    @Test
    public void completedOrderShowsCustomerFeeAndEachLegOnTheMap() throws Exception {
        // Completed order O2001 has one driven leg with two end markers, plus the customer's name,
        // phone and price of 95.00.
        WaitArrivalActivity a = Robolectric.buildActivity(WaitArrivalActivity.class, order("O2001")).setup().get();
        waitFor(() -> map(a).getPolylines().size() == 1);
        assertEquals("姓名:赵先生", text(a, R.id.name));
        assertEquals("电话:13600000011", text(a, R.id.tel));
        assertEquals("￥:95.00", text(a, R.id.price));
        assertEquals(2, map(a).getMapScreenMarkers().size());
        assertEquals(0xff0bb35a, map(a).getPolylines().get(0).getOptions().getColor());

        // legs not yet driven are grey, one leg per pair of stops
        WaitArrivalActivity open = Robolectric.buildActivity(WaitArrivalActivity.class, order("O1001")).setup().get();
        // O1001 yields two legs, so it has three stops, and the second leg is drawn grey.
        waitFor(() -> map(open).getPolylines().size() == 2);
        assertEquals(0xff949494, map(open).getPolylines().get(1).getOptions().getColor());
    }

    @Test
    public void orderImagesListAddAndOpenFullSize() throws Exception {
        ImageInfoActivity a = Robolectric.buildActivity(ImageInfoActivity.class, order("O1002")).setup().get();
        GridView grid = a.findViewById(R.id.grid);
        // O1002 has two images plus a last add cell at index 2. Pressing the add cell asks for
        // content with ACTION_GET_CONTENT.
        waitFor(() -> grid.getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // The photo is three bytes long so that the added entry can be recognised by its file
        // length.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // receiveResult delivers the result at once, so the grid already counts 4. The new photo
        // takes index 2, and the add cell moves to index 3.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(4, grid.getCount());
        // the grid reuses cells that were loading order images; the add cell still shows the add image
        settle();
        assertEquals(R.drawable.add_img, shadowOf(((ImageView) grid.getChildAt(3).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        Image.Data.ImageInfo image = (Image.Data.ImageInfo) ((HashMap<?, ?>) big.getSerializableExtra("data")).get("image");
        // Index 0 is an order image from the server, and its path ends in that order's image name.
        assertTrue(image.imagePath.endsWith("/image/O1002-1.jpg"));
        // Index 2 is now the picked photo: type 0, pointing at the three-byte file.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img).performClick();
        image = (Image.Data.ImageInfo) ((HashMap<?, ?>) shadowOf(a).getNextStartedActivity().getSerializableExtra("data")).get("image");
        assertEquals(0, image.type);
        assertEquals(3, new File(image.imagePath).length());

        // The full-size screen is built from the same intent the grid started, and tapping its
        // image closes it.
        BigImageActivity full = Robolectric.buildActivity(BigImageActivity.class, big).setup().get();
        full.findViewById(R.id.img).performClick();
        assertTrue(full.isFinishing());

        // The manifest image page uses the same grid layout; O1002 has two entries there.
        ManifestImageInfoActivity manifest = Robolectric.buildActivity(ManifestImageInfoActivity.class, order("O1002")).setup().get();
        GridView manifestGrid = manifest.findViewById(R.id.grid);
        waitFor(() -> manifestGrid.getCount() == 2);
        assertEquals("货单图片", text(manifest, R.id.title));
    }

    @Test
    public void orderInfoAndCollectGoodsInfo() throws Exception {
        OrderDetailActivity info = Robolectric.buildActivity(OrderDetailActivity.class, order("O1002")).setup().get();
        // The info text is built from lines: customer, phone and freight first, then each numbered
        // stop with its contact.
        waitFor(() -> text(info, R.id.info).startsWith("客户:何女士\n电话:13600000002\n运费:￥150.00"));
        assertTrue(text(info, R.id.info).contains("1. 通州物流园\n联系人:郑主管 13700000004\n到:"));
        CollectGoodsActivity goods = Robolectric.buildActivity(CollectGoodsActivity.class, order("O1001")).setup().get();
        waitFor(() -> text(goods, R.id.info).length() > 0);
        // CollectGoodsActivity gives one block per recipient, with blocks separated by a blank
        // line. O1001 has two recipients, and neither has been reached.
        assertEquals("收货人:周店长\n电话:13700000002\n地点:海淀超市\n状态:未到达\n\n收货人:吴老板\n电话:13700000003\n地点:丰台建材市场\n状态:未到达",
                text(goods, R.id.info));
    }
}
