/*
 * Serializable holder for a QR code entry: its image, the code itself, a worker id and nickname,
 * plus a jscode string and an int status. Fields are set and read as plain values with no checks,
 * so unset Strings are null and status is 0.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class Erweima implements Serializable {

    //二维码图片
    private String image;
    private String jscode;
    //二维码
    private String qrurl;
    //师傅ID
    private String personnelId;
    //师傅昵称
    private String name;
    /**
     * Plain int; 0 until set.
     */
    private int status;

    public void setImage(String image) {
        this.image = image;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public String getQrurl() {
        return qrurl;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getJscode() {
        return jscode;
    }

    public void setJscode(String jscode) {
        this.jscode = jscode;
    }
}
