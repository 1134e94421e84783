/*
 * Serializable, read-only login result: status, expires as an int, a user id, a token and a type.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class LoginStatus implements Serializable {

    private int status;
    private int expires;
    private String id;
    private String token;
    private int type;

    public int getStatus() {
        return status;
    }

    public int getExpires() {
        return expires;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }
}
