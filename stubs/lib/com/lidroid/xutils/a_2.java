// Stand-in for xUtils 2 BitmapUtils (obfuscated a_2): display(view, uri[, callback]) over HttpURLConnection.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class a_2 {
    public a_2(Context context) {
    }

    public void a(ImageView view, String uri) {
        a(view, uri, new com.lidroid.xutils.a.a.a_2<ImageView>() {
            @Override
            public void a(ImageView container, String u, Bitmap bitmap, c_2 config, b from) {
                container.setImageBitmap(bitmap);
            }

            @Override
            public void a(ImageView container, String u, Drawable drawable) {
            }
        });
    }

    public <T extends View> void a(T view, String uri, com.lidroid.xutils.a.a.a_2<T> cb) {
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
                    cb.a(view, uri, loaded, new c_2(), b.URI);
                } else {
                    cb.a(view, uri, (Drawable) null);
                }
            });
        }).start();
    }
}
