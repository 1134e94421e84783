// Stand-in for xUtils 2 ResponseInfo: result = the body String, or the downloaded File.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * xUtils' ResponseInfo also carries the status code and headers; this one holds only the
     * result.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
