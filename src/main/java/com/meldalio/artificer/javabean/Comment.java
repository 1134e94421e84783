/*
 * Serializable holder for an int c1 and a message string, with plain accessors and no checks.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class Comment implements Serializable {

    private int c1;
    private String msg;

    public int getC1() {
        return c1;
    }

    public void setC1(int c1) {
        this.c1 = c1;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
