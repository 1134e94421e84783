package com.meldalio.artificer.util;

import com.lidroid.xutils.d.b.c_2;
import com.lidroid.xutils.d_2;

public class HttpClientUtil {

    private static d_2 httpClient = new d_2().a(0L).a(0);

    /**
     * Only this getter is synchronized. sendGet and sendPost use the same shared client without
     * any lock.
     */
    public synchronized static d_2 getHttpClient() {
        return httpClient;
    }

    public static void sendGet(String url, com.lidroid.xutils.d.a.d callback) {
        httpClient.a(c_2.a_2.GET, url, callback);
    }

    public static void sendPost(String url, com.lidroid.xutils.d.e params, com.lidroid.xutils.d.a.d callback) {
        httpClient.a(c_2.a_2.POST, url, params, callback);
    }

}
