/*
 * One row of the xUtils DbUtils table t_modals per recorded event; SendClickEventThread creates
 * the table when absent and saves an instance on a background thread. Every field except id is a
 * String, so times, versions, coordinates and codes are stored as text in whatever format the
 * caller builds. Each @Column name equals its field name, so changing one renames the stored
 * column, and rows already written under the old name no longer map to the field.
 */
package com.meldalio.artificer.javabean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table name differs from the class name, so any raw SQL against these rows must name
 * t_modals, not ClickEvent.
 */
@Table(name = "t_modals")
public class ClickEvent implements Serializable {

    @Column(column = "id")
    private int id;
    @Column(column = "uuid")
    private String uuid;
    @Column(column = "userUID")
    private String userUID;
    /**
     * Text, not a timestamp type: sorting rows by this column is lexical, so the string format
     * decides whether that order matches time order.
     */
    @Column(column = "time")
    private String time;
    @Column(column = "phoneNum")
    private String phoneNum;
    @Column(column = "systemVersions")
    private String systemVersions;
    @Column(column = "appVersions")
    private String appVersions;
    @Column(column = "device")
    private String device;
    @Column(column = "userDeviceName")
    private String userDeviceName;
    @Column(column = "networkState")
    private String networkState;
    @Column(column = "carrierName")
    private String carrierName;
    /**
     * One string for the whole coordinate; any split into separate parts is up to the code that
     * builds and reads it.
     */
    @Column(column = "locationCoordinate")
    private String locationCoordinate;
    /**
     * Codes are free-form strings; no set of allowed values is enforced here.
     */
    @Column(column = "typeCode")
    private String typeCode;
    @Column(column = "currentPage")
    private String currentPage;
    @Column(column = "businessCode")
    private String businessCode;
    @Column(column = "currentOrderStatus")
    private String currentOrderStatus;
    @Column(column = "requestResult")
    private String requestResult;

    /**
     * Getters and setters pass references only, and a ClickEvent handed to SendClickEventThread is
     * saved later on another thread, so leave it unchanged until the save has run.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getSystemVersions() {
        return systemVersions;
    }

    public void setSystemVersions(String systemVersions) {
        this.systemVersions = systemVersions;
    }

    public String getAppVersions() {
        return appVersions;
    }

    public void setAppVersions(String appVersions) {
        this.appVersions = appVersions;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getUserDeviceName() {
        return userDeviceName;
    }

    public void setUserDeviceName(String userDeviceName) {
        this.userDeviceName = userDeviceName;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getCurrentOrderStatus() {
        return currentOrderStatus;
    }

    public void setCurrentOrderStatus(String currentOrderStatus) {
        this.currentOrderStatus = currentOrderStatus;
    }

    public String getRequestResult() {
        return requestResult;
    }

    public void setRequestResult(String requestResult) {
        this.requestResult = requestResult;
    }

}
