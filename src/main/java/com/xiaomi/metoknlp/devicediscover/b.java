package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Handler() binds to the looper of the thread that constructs it. That is the thread that first
 * builds n.
 */
class b extends Handler {
    final n a;

    b(n discover) {
        super();
        this.a = discover;
    }

    @Override
    public void handleMessage(Message message) {
        // Holds n's lock so step changes here do not interleave with other code locking a.b.
        synchronized (a.b) {
            switch (message.what) {
                case 0:
                    // Message 0 carries the discovered map.
                    HashMap map = (HashMap) message.obj;
                    a.a(map);
                    break;
                case 1:
                    // Message 1 restarts from step 0, cancelling any running task first. c() then
                    // moves straight to step 1.
                    a.d_2 = 0;
                    if (a.g != null) {
                        a.g.cancel(true);
                    }
                    a.c();
                    break;
                case 3:
                    if (message.obj != null) {
                        String obj = (String) message.obj;
                        if (a.e != null) {
                            a.e.d(obj);
                        }
                    }
                    // Message 3 forwards its optional string to e, then advances a step.
                    a.c();
                    break;
                default:
                    break;
            }
        }
    }
}
