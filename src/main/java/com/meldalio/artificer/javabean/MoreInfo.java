/*
 * Serializable holder that exposes only a status code.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class MoreInfo implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
