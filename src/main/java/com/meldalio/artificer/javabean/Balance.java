/*
 * Serializable, read-only balance holder: a status code, money kept as a String, and a list of
 * CheckedOrder entries.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;
import java.util.ArrayList;

public class Balance implements Serializable {

    private int status;
    private String money;
    private ArrayList<CheckedOrder> contents;

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public ArrayList<CheckedOrder> getContents() {
        return contents;
    }
}
