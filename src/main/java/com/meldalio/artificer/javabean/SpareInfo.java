/*
 * Serializable holder for a description, a newOrder value kept as text and an int status, with
 * plain accessors and no checks; unset fields read as null or 0.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class SpareInfo implements Serializable {

    private String descrip;
    private String newOrder;
    private int status;

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public void setNewOrder(String newOrder) {
        this.newOrder = newOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getNewOrder() {
        return newOrder;
    }

    public int getStatus() {
        return status;
    }

}
