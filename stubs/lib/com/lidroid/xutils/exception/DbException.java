// Stand-in for xUtils 2 DbException: wraps what failed inside DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
