// Stand-in for xUtils 2 HttpUtils: send/download on a worker thread with HttpURLConnection, callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private long cacheExpiry;
    private int retryCount;

    /** Kept only, this stand-in caches nothing. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
        return this;
    }

    /** Kept only. */
    public HttpUtils configRequestRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> cb) {
        send(method, url, null, cb);
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> cb) {
        request(method, url, params, null, false, cb);
    }

    /** autoRename is not done. */
    public void download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> cb) {
        request(HttpRequest.HttpMethod.GET, url, null, new File(target), autoResume, cb);
    }

    @SuppressWarnings("unchecked")
    private <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params,
                             File target, boolean resume, RequestCallBack<T> cb) {
        Handler main = new Handler(Looper.getMainLooper());
        cb.setRequestUrl(url);
        main.post(cb::onStart);
        // This makes a new thread per request with no pool, unlike xUtils's shared executor.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                long start = resume && target.exists() ? target.length() : 0;
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                // Only POST sets the method; any other HttpMethod, such as PUT or DELETE, goes out
                // as GET with no body, whereas xUtils sends the method given.
                if (method == HttpRequest.HttpMethod.POST) {
                    conn.setRequestMethod("POST");
                    (params != null ? params : new RequestParams()).writeTo(conn);
                }
                int status = conn.getResponseCode();
                if (status >= 300) {
                    String msg = conn.getResponseMessage();
                    main.post(() -> cb.onFailure(new HttpException(status, msg), msg));
                    return;
                }
                Object result;
                try (InputStream in = conn.getInputStream()) {
                    if (target == null) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        copy(in, body, 0, -1, null, main);
                        result = body.toString("UTF-8");
                    } else {
                        if (status != 206) {
                            start = 0;
                        }
                        target.getParentFile().mkdirs();
                        long length = conn.getContentLengthLong();
                        try (OutputStream out = new FileOutputStream(target, start > 0)) {
                            copy(in, out, start, length < 0 ? -1 : start + length, cb, main);
                        }
                        result = target;
                    }
                }
                main.post(() -> cb.onSuccess(new ResponseInfo<T>((T) result)));
            } catch (IOException e) {
                main.post(() -> cb.onFailure(new HttpException(0, e.getMessage()), e.getMessage()));
            }
        }).start();
    }

    /** Copies in to out; with a callback and a known total, posts onLoading after each chunk. */
    private static void copy(InputStream in, OutputStream out, long current, long total, RequestCallBack<?> cb, Handler main)
            throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            current += n;
            // Progress comes only for downloads of known length, after every 8 KB chunk; xUtils
            // paces onLoading by the callback's rate.
            if (cb != null && total > 0) {
                long done = current;
                main.post(() -> cb.onLoading(total, done, false));
            }
        }
    }
}
