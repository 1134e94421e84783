// Stand-in for xUtils 2 BitmapUtils: display(view, uri[, callback]) over HttpURLConnection.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    /**
     * The context is ignored and nothing is cached: each display call downloads the image again on
     * a new thread, whereas xUtils keeps memory and disk caches.
     */
    public BitmapUtils(Context context) {
    }

    public void display(ImageView view, String uri) {
        display(view, uri, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String u, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                container.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView container, String u, Drawable drawable) {
            }
        });
    }

    public <T extends View> void display(T view, String uri, BitmapLoadCallBack<T> cb) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(uri).openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // reported below as a failed load
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null) {
                    cb.onLoadCompleted(view, uri, loaded, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                } else {
                    cb.onLoadFailed(view, uri, null);
                }
            });
        }).start();
    }
}
