// Stand-in for xUtils 2 RequestCallBack; HttpUtils calls it on the main looper.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Has none of xUtils' onCancelled callback or its constructors taking a progress rate or userTag.
 */
public abstract class RequestCallBack<T> {
    private String requestUrl;

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onStart() {
    }

    public final String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String url) {
        requestUrl = url;
    }
}
