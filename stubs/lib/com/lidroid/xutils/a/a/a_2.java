// Stand-in for xUtils 2 BitmapLoadCallBack (obfuscated a.a.a_2): onLoadCompleted / onLoadFailed.
package com.lidroid.xutils.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.a.c_2;

public abstract class a_2<T extends View> {
    public abstract void a(T container, String uri, Bitmap bitmap, c_2 config, b from);

    public abstract void a(T container, String uri, Drawable drawable);
}
