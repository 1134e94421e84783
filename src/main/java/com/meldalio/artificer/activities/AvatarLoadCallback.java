/*
 * Supplies the bitmap-loader callback for avatar images. A loaded bitmap is cropped to a circle
 * before it is shown, and a failed load falls back to a bundled default picture.
 */
package com.meldalio.artificer.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.meldalio.artificer.R;
import com.meldalio.artificer.util.BitmapUtils;

class AvatarLoadCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView> {

    final BaseActivity activity;

    AvatarLoadCallback(BaseActivity act){
        this.activity=act;
    }

    @Override
    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig displayConfig, com.lidroid.xutils.bitmap.callback.BitmapLoadFrom loadFrom) {

        // The circular copy becomes the image content; this callback never sets the loaded bitmap
        // itself on the view.
        imageView.setImageBitmap(BitmapUtils.toCircleBitmap(bitmap));
    }

    @Override
    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

        // The fallback is set as the view background, not its image, so any image already set
        // stays drawn over it.
        imageView.setBackgroundResource(R.drawable.touxiang);
    }
}
