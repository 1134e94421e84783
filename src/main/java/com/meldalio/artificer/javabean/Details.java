/*
 * Serializable record of one order's full details: identity, location, contact, state codes,
 * comment and display texts. The order detail screens read it, and only orderType can change after
 * it is built.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class Details implements Serializable {

    /**
     * Kept as a String; NewOrderStepClickListener sends it as orderID.
     */
    private String id;
    /**
     * OrderDetailsLoadCallback turns lat and lng into the route's end point.
     */
    private double lat;
    private double lng;
    private String phone;
    private Comment comment;
    /**
     * NewOrderStepCallback overwrites this after a successful step, and OrderDetailsLoadCallback
     * uses it to index its state labels.
     */
    private int orderType;
    private int personnel_status;
    private int serviceID;
    private int cleanType;
    private String complete_info_url;
    private String payment;
    private String car;
    private String serviceName;
    private String newTime;
    private String expected_time;
    private String addr;
    private String remark;

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
    }

    public Comment getComment() {
        return comment;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPersonnel_status() {
        return personnel_status;
    }

    public int getServiceID() {
        return serviceID;
    }

    public int getCleanType() {
        return cleanType;
    }

    public String getComplete_info_url() {
        return complete_info_url;
    }

    public String getPayment() {
        return payment;
    }

    public String getCar() {
        return car;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getNewTime() {
        return newTime;
    }

    public String getExpected_time() {
        return expected_time;
    }

    public String getAddr() {
        return addr;
    }

    public String getRemark() {
        return remark;
    }
}
