/*
 * Serializable, read-only response: a status code and the list of MinusItem entries.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;
import java.util.ArrayList;

public class MinusService implements Serializable {

    private int status;
    private ArrayList<MinusItem> contents;

    public int getStatus() {
        return status;
    }

    public ArrayList<MinusItem> getContents() {
        return contents;
    }
}
