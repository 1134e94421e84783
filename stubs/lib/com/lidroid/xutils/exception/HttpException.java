// Stand-in for xUtils 2 HttpException: HTTP status code (0 for an I/O error) and message.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
