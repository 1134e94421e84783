/*
 * Serializable holder that exposes a url and a count, both as Strings.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class NewMsgInfo implements Serializable {

    private int status;
    private String url;
    private String count;

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }
}
