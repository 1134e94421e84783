/*
 * Drives the update download. onStart shows a toast and creates notification 0, onLoading turns
 * byte counts into a percentage for that notification, and onSuccess installs the file and then
 * removes the notification. A failure only shows a toast and leaves the notification showing.
 */
package com.meldalio.artificer.app;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

final class ApkDownloadCallback extends RequestCallBack<File> {

	final Context context;
	
	
	ApkDownloadCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		Application.installApk(responseInfo.result, context);
		Application.notificationManager.cancel(0);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// Multiplying by 100 as a long before dividing keeps the percentage from truncating to
		// zero: for example, 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
		Application.updateDownloadProgress((int) ((100L * current) / total));
	}

	@Override
	public void onStart() {
		super.onStart();
		Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
		Application.showDownloadNotification(context);
	}
}
