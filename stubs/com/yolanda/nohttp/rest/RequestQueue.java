// Replaces NoHttp's RequestQueue (a library no reachable registry serves): real HTTP through
// HttpURLConnection on worker threads, callbacks on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列:工作线程发请求,主线程依次回调 onStart、onSucceed 或 onFailed、onFinish;
 * 取消后的请求不再回调
 */
public class RequestQueue {
    private static final int TIMEOUT = 10000;
    private final List<Request<?>> pending = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "RequestQueue");
        thread.setDaemon(true);
        return thread;
    });

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        pending.add(request);
        post(request, () -> listener.onStart(what));
        executor.execute(() -> {
            Response<T> response;
            try {
                response = execute(request);
            } catch (IOException e) {
                response = new Response<>(0, null, e);
            }
            final Response<T> result = response;
            post(request, () -> {
                pending.remove(request);
                if (result.getException() == null) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }

    public void cancelBySign(Object... signs) {
        for (Request<?> request : pending) {
            for (Object sign : signs) {
                if (sign != null && sign.equals(request.cancelSign)) {
                    request.canceled = true;
                    pending.remove(request);
                }
            }
        }
    }

    private static void post(final Request<?> request, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.canceled) {
                callback.run();
            }
        });
    }

    private static <T> Response<T> execute(Request<T> request) throws IOException {
        String fields = request.fields();
        boolean post = request.method == RequestMethod.POST;
        String url = request.url;
        if (!post && !fields.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + fields;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(request.method.name());
            if (post) {
                byte[] body = fields.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new Response<>(code, request.parse(bytes.toString("UTF-8")), null);
        } finally {
            connection.disconnect();
        }
    }
}
