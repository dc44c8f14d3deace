package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.a_2;
import com.xiaomi.metoknlp.b_2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lazy singleton with no locking. Its first a() call must be on a looper thread, because the field
 * handler is built then.
 */
public class n {
    private static String baseUrl;
    private static n instance;
    private g monitor;
    private h listener;
    k realIpTask;
    private Context context;
    Object lock = new Object();
    int step = 0;
    d builder = new d();
    Handler handler = new b(this);

    public static n a() {
        if (instance == null) {
            instance = new n();
        }
        return instance;
    }

    /**
     * A null or empty map changes nothing. The gateway's key is removed before the values reach
     * the builder, and the step advances only if entries remain.
     */
    void onLanDevices(HashMap map) {
        if (map != null) {
            String key = j.ownIp(this.context);
            if (this.builder != null && key != null) {
                this.builder.ownKey(key);
                if (map.containsKey(key)) {
                    this.builder.ownValue((String) map.get(key));
                }
            }
            String excludedKey = j.gatewayIp(this.context);
            if (excludedKey != null && map.containsKey(excludedKey)) {
                map.remove(excludedKey);
            }
            if (this.builder != null && map.size() > 0) {
                this.builder.devices(new ArrayList(map.values()));
                nextStep();
            }
        }
    }

    private void scanLan() {
        m.scan(this.context, this.handler, 0);
    }

    private void collectDeviceInfo() {
        String deviceId = j.deviceId(this.context);
        String mac = j.wifiAddress(this.context, 2);
        String ip = j.wifiAddress(this.context, 1);
        // Fields are set only when all three values and the builder exist. Otherwise the builder
        // keeps what it had.
        if (deviceId != null && mac != null && ip != null && this.builder != null) {
            this.builder.model(Build.MODEL).os(com.xiaomi.metoknlp.a.d.b()).deviceId(deviceId).mac(mac).ip(ip).networkType(listener.networkType()).connected(listener.isConnected());
        }
    }

    private void skipStep() {
        nextStep();
    }

    private void deliverResult() {
        if (this.step == 4 && this.builder != null) {
            // Runs only at step 4. The context given to a(Context) must implement a_2, or this
            // cast throws.
            ((a_2) this.context).a(this.builder.build().json().toString());
        }
    }

    private void queryRealIp() {
        this.realIpTask = new k(this);
        baseUrl = b_2.a().e();
        // The base address comes from b_2 and has the realip path appended.
        String url = new StringBuffer(baseUrl).append("/api/v2/realip").toString();
        this.realIpTask.execute(new String[]{url});
    }

    /**
     * Must run before any step uses the context. It registers the listener on the new monitor.
     */
    public void a(Context context) {
        this.context = context;
        this.listener = new h(this);
        this.monitor = new g(context);
        this.monitor.register();
        this.monitor.setListener(this.listener);
    }

    /**
     * After this, a(Context) must run again before d() has any effect.
     */
    public void b() {
        if (this.monitor != null) {
            this.monitor.unregister();
            this.monitor.clearListener();
            this.monitor = null;
        }
        this.listener = null;
    }

    // Moves the discovery on to its next step.
    void nextStep() {
        // When b_2.a().f() is false, nothing happens and the step stays put. Step 4 is final; only
        // message 1 resets it.
        if (b_2.a().f()) {
            switch (this.step) {
                case 0:
                    this.step = 1;
                    collectDeviceInfo();
                    if (this.builder != null) {
                        scanLan();
                    }
                    break;
                case 1:
                    this.step = 2;
                    // skipStep() calls nextStep() again, so step 2 follows at once and starts the
                    // realip task.
                    skipStep();
                    break;
                case 2:
                    this.step = 3;
                    queryRealIp();
                    break;
                case 3:
                    this.step = 4;
                    // realIpTask was set by queryRealIp() in step 3. It is cancelled whether or not
                    // it has finished.
                    this.realIpTask.cancel(true);
                    this.realIpTask = null;
                    deliverResult();
                    break;
                default:
                    break;
            }
        }
    }

    public void d() {
        if (this.monitor != null) {
            this.monitor.report();
        }
    }
}
