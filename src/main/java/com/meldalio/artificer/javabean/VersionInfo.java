/*
 * Serializable, read-only version check result: status, an int version and a download String.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private int status;
    private int version;
    private String download;

    public int getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }
}
