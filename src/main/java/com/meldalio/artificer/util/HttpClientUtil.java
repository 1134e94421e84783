/*
 * All requests share one xUtils HttpUtils; the GET and POST helpers pass the URL, params and
 * callback straight to it, and results arrive through the callback.
 */
package com.meldalio.artificer.util;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;

public class HttpClientUtil {

    /**
     * Retry count 0 sends a failed attempt straight to onFailure; cache expiry 0 makes cached
     * responses expire at once.
     */
    private static HttpUtils httpClient = new HttpUtils().configCurrentHttpCacheExpiry(0L).configRequestRetryCount(0);

    public synchronized static HttpUtils getHttpClient() {
        return httpClient;
    }

    public static void sendGet(String url, com.lidroid.xutils.http.callback.RequestCallBack callback) {
        httpClient.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    public static void sendPost(String url, com.lidroid.xutils.http.RequestParams params, com.lidroid.xutils.http.callback.RequestCallBack callback) {
        httpClient.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

}
