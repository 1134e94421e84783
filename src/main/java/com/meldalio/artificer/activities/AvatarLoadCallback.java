package com.meldalio.artificer.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;
import com.meldalio.artificer.R;
import com.meldalio.artificer.util.BitmapUtils;

class AvatarLoadCallback extends com.lidroid.xutils.a.a.a_2<ImageView> {

    final BaseActivity activity;

    AvatarLoadCallback(BaseActivity act){
        this.activity=act;
    }

    @Override
    public void a(ImageView imageView, String s, Bitmap bitmap, c_2 displayConfig, com.lidroid.xutils.a.a.b loadFrom) {

        imageView.setImageBitmap(BitmapUtils.toCircleBitmap(bitmap));
    }

    @Override
    public void a(ImageView imageView, String s, Drawable drawable) {

        imageView.setBackgroundResource(R.drawable.touxiang);
    }
}
