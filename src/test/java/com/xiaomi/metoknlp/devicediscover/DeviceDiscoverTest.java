/*
 * Runs the device-discovery code under Robolectric with a faked Wi-Fi connection and checks what
 * it reports through the a_2 callback. The @Before step sets the shadowed Wi-Fi manager's address,
 * MAC and DHCP gateway, and sets ANDROID_ID. The first test writes an ARP-style file, broadcasts a
 * connectivity change and waits for Receiver's result; it then checks each JSON field against that
 * setup. The second test feeds the step counter null, empty and gateway-only device maps, then
 * runs with the metoknlp.discover property set to false, and expects the step to stay at 1.
 */
package com.xiaomi.metoknlp.devicediscover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrera.shundaolahuodriver.StubServerTestBase;
import com.xiaomi.metoknlp.a_2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

/** A network change leads to device data, LAN devices and the real IP reaching a_2. */
public class DeviceDiscoverTest extends StubServerTestBase {
    /**
     * One object serves as both the Context and the a_2 callback. result stays null until
     * a(String) fires, and the waitFor condition polls for that.
     */
    static class Receiver extends ContextWrapper implements a_2 {
        String result;

        Receiver() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void a(String result) {
            this.result = result;
        }
    }

    private final Receiver context = new Receiver();

    @Before
    public void onWifi() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
        shadowOf(info).setMacAddress("aa:00:00:00:00:05");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101a8c0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // Expected back as deviceId in the reported JSON.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
    }

    @Test
    public void networkChangeSendsDeviceDataLanDevicesAndRealIp() throws Exception {
        // deleteOnExit removes the file when the JVM ends, even if an assertion fails first.
        File arp = File.createTempFile("arp", null);
        arp.deleteOnExit();
        // There are three rows: the gateway, a complete entry at .9, and an incomplete entry at .7
        // with flags 0x0. Only the .9 MAC is expected in "devices".
        Files.write(arp.toPath(), ("IP address HW type Flags HW address Mask Device\n"
                + "192.168.1.1 0x1 0x2 aa:00:00:00:00:01 * wlan0\n"
                + "192.168.1.9 0x1 0x2 aa:00:00:00:00:09 * wlan0\n"
                + "192.168.1.7 0x1 0x0 00:00:00:00:00:00 * wlan0\n").getBytes());
        m.arpPath = arp.getPath();

        n.a().a(context);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> context.result != null);

        JSONObject result = JSON.parseObject(context.result);
        assertEquals(Build.MODEL, result.getString("model"));
        assertEquals("dev-1", result.getString("deviceId"));
        assertEquals("192.168.1.5", result.getString("ip"));
        assertEquals("aa:00:00:00:00:05", result.getString("mac"));
        assertEquals(Collections.singletonList("aa:00:00:00:00:09"), result.getJSONArray("devices"));
        assertEquals("127.0.0.1", result.getString("realIp"));
    }

    @Test
    public void noDevicesBesidesTheGatewayOrDiscoveryOffKeepsTheStep() {
        n discover = new n();
        discover.a(context);
        // Starting from step 1 means any advance would show in the two assertions below.
        discover.step = 1;
        // A null map, an empty map and a gateway-only map are each expected to leave the step
        // unchanged.
        discover.onLanDevices(null);
        HashMap<String, String> map = new HashMap<>();
        discover.onLanDevices(map);
        map.put("192.168.1.1", "aa:00:00:00:00:01");
        discover.onLanDevices(map);
        assertEquals(1, discover.step);

        // The property is cleared in finally, so a failing nextStep cannot leave discovery
        // switched off for later tests in the same JVM.
        System.setProperty("metoknlp.discover", "false");
        try {
            discover.nextStep();
        } finally {
            System.clearProperty("metoknlp.discover");
        }
        assertEquals(1, discover.step);
    }
}
