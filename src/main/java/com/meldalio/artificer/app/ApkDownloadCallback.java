package com.meldalio.artificer.app;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.c.c;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.f;

import java.io.File;

final class ApkDownloadCallback extends d<File> {

	final Context context;
	
	
	ApkDownloadCallback(Context context) {
		this.context = context;
	}

	@Override
	public void a(f<File> f1) {
		Application.installApk(f1.a, context);
		Application.notificationManager.cancel(0);
	}

	@Override
	public void a(c c1, String s) {
		Toast.makeText(context, "网络错误", 1).show();
	}

	@Override
	public void a(long l, long l1, boolean flag) {
		super.a(l, l1, flag);
		Application.updateDownloadProgress((int) ((100L * l1) / l));
	}

	@Override
	public void c() {
		super.c();
		Toast.makeText(context, "开始下载", 1).show();
		Application.showDownloadNotification(context);
	}
}
