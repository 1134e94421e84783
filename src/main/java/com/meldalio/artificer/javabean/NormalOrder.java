/*
 * Serializable, read-only order-list response: status, a size value and the Order entries; size is
 * its own field and is not derived from contents.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;
import java.util.ArrayList;

public class NormalOrder implements Serializable {

    private int status;
    private int size;
    private ArrayList<Order> contents;

    public int getStatus() {
        return status;
    }

    public int getSize() {
        return size;
    }

    public ArrayList<Order> getContents() {
        return contents;
    }
}
