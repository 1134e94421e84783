/*
 * Serializable, read-only item with an int index and a desc text.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class MinusItem implements Serializable {

    private int index;
    private String desc;

    public int getIndex() {
        return index;
    }

    public String getDesc() {
        return desc;
    }
}
