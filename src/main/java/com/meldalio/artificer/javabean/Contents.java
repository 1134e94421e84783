/*
 * Serializable holder for one service entry, with every field, including price, distance and the
 * times, stored as a String. Setters keep the value as given and getters return it unchanged, so
 * null stays null and any parsing into numbers or dates is left to callers.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class Contents implements Serializable {

    private String desc;
    /**
     * 服务名称
     */
    private String serviceName;
    private String car;
    private String startTime;
    /**
     * Text as received; no unit is fixed here, so the format comes from whoever sets it.
     */
    private String distance;
    private String arriveTime;
    private String clearType;
    private String day;
    /**
     * The id is a String, so compare it with equals, not ==.
     */
    private String id;
    private String endTime;
    private String addr;
    /**
     * Kept as text; Float.parseFloat on it throws NumberFormatException for non-numeric text and
     * NullPointerException when unset.
     */
    private String price;

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setClearType(String clearType) {
        this.clearType = clearType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getCar() {
        return car;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getClearType() {
        return clearType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddr() {
        return addr;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDay() {
        return day;
    }

    public String getDesc() {
        return desc;
    }

}
