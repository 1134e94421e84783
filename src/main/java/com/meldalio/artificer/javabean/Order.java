/*
 * Serializable summary of one order in a list. id, payment, newTime, car, addr and serviceName are
 * Strings, while cleanType and orderType are ints.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class Order implements Serializable {

    private String id;
    private String payment;
    private String newTime;
    private String car;
    private String addr;
    private String serviceName;
    private int cleanType;
    private int orderType;

    public String getId() {
        return id;
    }

    public String getPayment() {
        return payment;
    }

    public String getNewTime() {
        return newTime;
    }

    public String getCar() {
        return car;
    }

    public String getAddr() {
        return addr;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getCleanType() {
        return cleanType;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * The only setter, so orderType is the one field that can change on a built Order.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
