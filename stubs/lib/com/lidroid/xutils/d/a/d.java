// Stand-in for xUtils 2 RequestCallBack (obfuscated d.a.d); HttpUtils calls it on the main looper.
package com.lidroid.xutils.d.a;

public abstract class d<T> {
    private String requestUrl;

    /** onSuccess */
    public abstract void a(com.lidroid.xutils.d.f<T> responseInfo);

    /** onFailure */
    public abstract void a(com.lidroid.xutils.c.c error, String msg);

    /** onLoading hook */
    public void a(long total, long current, boolean isUploading) {
    }

    /** onStart hook */
    public void c() {
    }

    /** getRequestUrl */
    public final String b() {
        return requestUrl;
    }

    public void setRequestUrl(String url) {
        requestUrl = url;
    }
}
