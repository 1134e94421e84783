package com.meldalio.artificer.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.a.a.a_2;
import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.c_2;
import com.meldalio.artificer.R;
import com.meldalio.artificer.util.BitmapUtils;

class AvatarCallback extends a_2<ImageView> {
	final InfoCallback infoCallback;

	AvatarCallback(InfoCallback infoCallback) {
		this.infoCallback = infoCallback;
	}

	@Override
	public void a(ImageView container, String uri, Bitmap bitmap,
			c_2 from, b loadInfo) {
		container.setImageBitmap(BitmapUtils.toCircleBitmap(bitmap));
	}

	@Override
	public void a(ImageView container, String uri, Drawable drawable) {
		container.setBackgroundResource(R.drawable.touxiang);
	}
}
