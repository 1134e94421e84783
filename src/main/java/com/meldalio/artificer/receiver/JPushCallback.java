/*
 * Completes the status POST that PushReceiver sends, holding the receiver that created it; both
 * the success and the failure result are ignored.
 */
package com.meldalio.artificer.receiver;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class JPushCallback extends RequestCallBack {

    final PushReceiver receiver;

    JPushCallback(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
