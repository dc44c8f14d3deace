package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Handler() binds to the looper of the thread that constructs it. That is the thread that first
 * builds n.
 */
class b extends Handler {
    final n discover;

    b(n discover) {
        super();
        this.discover = discover;
    }

    @Override
    public void handleMessage(Message message) {
        // Holds n's lock so step changes here do not interleave with other code locking it.
        synchronized (discover.lock) {
            switch (message.what) {
                case 0:
                    // Message 0 carries the discovered map.
                    discover.onLanDevices((HashMap) message.obj);
                    break;
                case 1:
                    // Message 1 restarts from step 0, cancelling any running task first. nextStep()
                    // then moves straight to step 1.
                    discover.step = 0;
                    if (discover.realIpTask != null) {
                        discover.realIpTask.cancel(true);
                    }
                    discover.nextStep();
                    break;
                case 3:
                    if (message.obj != null) {
                        if (discover.builder != null) {
                            discover.builder.realIp((String) message.obj);
                        }
                    }
                    // Message 3 forwards its optional string to the builder, then advances a step.
                    discover.nextStep();
                    break;
                default:
                    break;
            }
        }
    }
}
