/*
 * Shows a loaded avatar as a circle, or a default drawable when loading fails.
 */
package com.meldalio.artificer.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.meldalio.artificer.R;
import com.meldalio.artificer.util.BitmapUtils;

class AvatarCallback extends BitmapLoadCallBack<ImageView> {
	final InfoCallback infoCallback;

	AvatarCallback(InfoCallback infoCallback) {
		this.infoCallback = infoCallback;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig from, BitmapLoadFrom loadInfo) {
		// The bitmap passes through the app's toCircleBitmap helper before it is set as the image.
		container.setImageBitmap(BitmapUtils.toCircleBitmap(bitmap));
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		// On failure the default drawable goes on the background, so whatever image the view
		// already holds stays in front of it.
		container.setBackgroundResource(R.drawable.touxiang);
	}
}
