// Not a library class: the one helper shared by the stand-in HTTP client (com.netkit.http) and the
// stand-in image loader. Requests run on worker threads over HttpURLConnection, callbacks go
// to the main Looper, and a host ending in ".example" is sent to the base address in the system
// property api.base (path and query kept); without the property the address is called as written.
package com.netkit.http.request;

import android.os.Handler;
import android.os.Looper;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.callback.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpSupport {
    public static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-worker");
        t.setDaemon(true);
        return t;
    });

    private HttpSupport() {
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String rewrite(String url) {
        String base = System.getProperty("api.base");
        if (base == null) return url;
        try {
            URL u = new URL(url);
            return u.getHost().endsWith(".example") ? base.replaceAll("/+$", "") + u.getFile() : url;
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /** POST sends form as the body; any other method appends it as the query. */
    public static byte[] fetch(String method, String url, String form) throws IOException {
        boolean post = "POST".equals(method);
        if (!post && form != null && form.length() > 0) url += (url.indexOf('?') < 0 ? "?" : "&") + form;
        HttpURLConnection c = (HttpURLConnection) new URL(rewrite(url)).openConnection();
        try {
            c.setRequestMethod(method);
            if (post) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write((form == null ? "" : form).getBytes("UTF-8"));
                }
            }
            if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return body.toByteArray();
        } finally {
            c.disconnect();
        }
    }

    public static <T extends RequestHandle> T send(final String method, final String url, final RequestParams params,
                                                   final ResponseHandler handler, final T handle) {
        handler.setRequestHandle(handle);
        // The request leaves once the caller's current main-thread work is done, as a real network
        // answer never comes back before that: messages the caller queues right after sending are
        // handled before any callback.
        onMain(() -> {
            if (handle.isCancelled()) return;
            handle.future = WORKERS.submit(() -> {
                deliver(handle, handler::onStart);
                try {
                    final HttpResult result = new HttpResult(new String(fetch(method, url, params.encode()), "UTF-8"));
                    deliver(handle, () -> handler.onSuccess(result));
                } catch (IOException e) {
                    deliver(handle, () -> handler.onFailure(new HttpError(e), e.toString()));
                }
            });
        });
        return handle;
    }

    private static void deliver(final RequestHandle handle, final Runnable callback) {
        onMain(() -> {
            if (!handle.isCancelled()) callback.run();
        });
    }
}
