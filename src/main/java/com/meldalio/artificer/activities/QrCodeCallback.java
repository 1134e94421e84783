/*
 * Fills the profile card of ArtiActivity from a server response. The JSON body is parsed with Gson
 * into an Erweima stored on activity.qrCode, the name, number and code views are set from it, and
 * the avatar and QR images are loaded from the URLs it holds.
 */
package com.meldalio.artificer.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.meldalio.artificer.callback.ResponseCallback;
import com.meldalio.artificer.javabean.Erweima;

class QrCodeCallback extends ResponseCallback {

	final ArtiActivity activity;

	QrCodeCallback(ArtiActivity activity, Context context, ProgressDialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	@Override
	protected void onDataReceived(String body) {
		com.lidroid.xutils.util.LogUtils.d(body);
		Gson gson = new Gson();
		activity.qrCode = gson.fromJson(body, Erweima.class);

		activity.nameView.setText("姓名:"+activity.qrCode.getName());
		activity.codeView.setText("编号:"+activity.qrCode.getPersonnelId());
		activity.discountCodeView.setText("我的JS码:"+activity.qrCode.getJscode());

		com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(activity);
		// 加载网络图片
		bitmapUtils.display(activity.iconView, activity.qrCode.getImage(),new AvatarLoadCallback(activity));
		// Unlike the avatar, which goes through AvatarLoadCallback, the QR image is loaded without
		// a callback.
		bitmapUtils.display(activity.qrView, activity.qrCode.getQrurl());
	}
}
