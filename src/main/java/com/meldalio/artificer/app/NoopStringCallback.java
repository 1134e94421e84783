/*
 * Reply handler for the location upload in Application.onReceiveLocation. Success and failure are
 * both ignored, so a failed upload is neither retried nor reported.
 */
package com.meldalio.artificer.app;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class NoopStringCallback extends RequestCallBack<String> {
	final Application application;
	
	NoopStringCallback( Application _application) {
		application = _application;		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
