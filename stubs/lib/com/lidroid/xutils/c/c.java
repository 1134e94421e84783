// Stand-in for xUtils 2 HttpException (obfuscated c.c): HTTP status code (0 for an I/O error) and message.
package com.lidroid.xutils.c;

public class c extends Exception {
    public final int code;

    public c(int code, String message) {
        super(message);
        this.code = code;
    }
}
