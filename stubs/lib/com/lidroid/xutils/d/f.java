// Stand-in for xUtils 2 ResponseInfo (obfuscated d.f): field a = result (body String, or the downloaded File).
package com.lidroid.xutils.d;

public class f<T> {
    public final T a;

    public f(T result) {
        a = result;
    }
}
