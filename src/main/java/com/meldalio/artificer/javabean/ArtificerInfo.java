/*
 * Mutable Serializable holder for one worker's profile and account figures, filled through setters
 * and read back through getters. No constructor sets defaults, so unset int and float fields read
 * as 0 and unset String fields as null. Setters store whatever they receive, with no range or null
 * check.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class ArtificerInfo implements Serializable {
    private String image;
    private String name;
    /**
     * Plain int with no set of values defined here; its meaning comes from the code that sets and
     * reads it.
     */
    private int status;
    /**
     * 使用星级数
     */
    private int star;
    /**
     * 接单数
     */
    private int orders;
    private int rate;
    /**
     * Money amounts are float, so a decimal such as 0.1 is held as the nearest binary value; round
     * when displaying or comparing.
     */
    private float money;
    private float orderBill;
    /**
     * 授信额度
     */
    private float creditLines;
    private String personnelHome;
    private String servicePhone;
    /**
     * 当前工作状态
     */
    private int workState;
    /**
     * Kept as text even though the neighbouring counts are int, so any parsing is left to the
     * caller.
     */
    private String personnelPerformance;

    public String getPersonnelPerformance() {
        return personnelPerformance;
    }

    public void setPersonnelPerformance(String personnelPerformance) {
        this.personnelPerformance = personnelPerformance;
    }

    public String getPersonnelHome() {
        return personnelHome;
    }

    public void setPersonnelHome(String personnelHome) {
        this.personnelHome = personnelHome;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getOrderBill() {
        return orderBill;
    }

    public void setOrderBill(float orderBill) {
        this.orderBill = orderBill;
    }

    /**
     * Returns the stored value as is; nothing here combines it with money or orderBill.
     */
    public float getCreditLines() {
        return creditLines;
    }

    public void setCreditLines(float creditLines) {
        this.creditLines = creditLines;
    }

    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

}
