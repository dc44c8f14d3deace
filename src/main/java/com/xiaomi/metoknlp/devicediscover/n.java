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
    private static String a;
    private static n i;
    private g c;
    private h f;
    k g;
    private Context h;
    Object b = new Object();
    int d_2 = 0;
    d e = new d();
    Handler j_2 = new b(this);

    public static n a() {
        if (i == null) {
            i = new n();
        }
        return i;
    }

    /**
     * A null or empty map changes nothing. The j.b key is removed before the values reach e, and
     * the step advances only if entries remain.
     */
    void a(HashMap map) {
        if (map != null) {
            String key = j.c(this.h);
            if (this.e != null && key != null) {
                this.e.g(key);
                if (map.containsKey(key)) {
                    this.e.h((String) map.get(key));
                }
            }
            String excludedKey = j.b(this.h);
            if (excludedKey != null && map.containsKey(excludedKey)) {
                map.remove(excludedKey);
            }
            if (this.e != null && map.size() > 0) {
                this.e.a(new ArrayList(map.values()));
                c();
            }
        }
    }

    private void e() {
        m.a(this.h, this.j_2, 0);
    }

    private void f() {
        String value = j.d(this.h);
        String typeTwoValue = j.a(this.h, 2);
        String typeOneValue = j.a(this.h, 1);
        // Fields are set only when all three values and e exist. Otherwise e keeps what it had.
        if (value != null && typeTwoValue != null && typeOneValue != null && this.e != null) {
            this.e.a(Build.MODEL).b(com.xiaomi.metoknlp.a.d.b()).c(value).f(typeTwoValue).e(typeOneValue).a(f.a()).b(f.b());
        }
    }

    private void g() {
        c();
    }

    private void h() {
        if (this.d_2 == 4 && this.e != null) {
            // Runs only at step 4. The context given to a(Context) must implement a_2, or this
            // cast throws.
            String result = this.e.a().a().toString();
            ((a_2) this.h).a(result);
        }
    }

    private void i() {
        this.g = new k(this);
        a = b_2.a().e();
        // The base address comes from b_2 and has the realip path appended.
        String url = new StringBuffer(a).append("/api/v2/realip").toString();
        this.g.execute(new String[]{url});
    }

    /**
     * Must run before any step uses h. It registers f as the listener on the new g.
     */
    public void a(Context context) {
        this.h = context;
        this.f = new h(this);
        this.c = new g(context);
        this.c.b();
        this.c.a(this.f);
    }

    /**
     * After this, a(Context) must run again before d() has any effect.
     */
    public void b() {
        if (this.c != null) {
            this.c.c();
            this.c.d();
            this.c = null;
        }
        this.f = null;
    }

    // Moves the discovery on to its next step.
    void c() {
        // When b_2.a().f() is false, nothing happens and the step stays put. Step 4 is final; only
        // message 1 resets it.
        if (b_2.a().f()) {
            switch (this.d_2) {
                case 0:
                    this.d_2 = 1;
                    f();
                    if (this.e != null) {
                        e();
                    }
                    break;
                case 1:
                    this.d_2 = 2;
                    // g() calls c() again, so step 2 follows at once and starts the realip task.
                    g();
                    break;
                case 2:
                    this.d_2 = 3;
                    i();
                    break;
                case 3:
                    this.d_2 = 4;
                    // g was set by i() in step 3. It is cancelled whether or not it has finished.
                    this.g.cancel(true);
                    this.g = null;
                    h();
                    break;
                default:
                    break;
            }
        }
    }

    public void d() {
        if (this.c != null) {
            this.c.a();
        }
    }
}
