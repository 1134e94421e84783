/*
 * Three-level model: OrderList holds a status and one ContentsEntity, which holds two lists of
 * OrderEntity, normal_order and send_order. Both nested classes are inner, not static, so a
 * ContentsEntity can only be built as orderList.new ContentsEntity() and an OrderEntity only
 * through a ContentsEntity instance. Every order field is a String, including price, distance,
 * times and the newOrder and isShow flags, so callers parse and compare text. Nothing is copied:
 * getters return the stored objects and lists, and a change made through one holder is seen by
 * every other.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * OrderList, ContentsEntity and OrderEntity implement Serializable; each inner object also holds
 * a reference to its enclosing object, which is serialized with it.
 */
public class OrderList implements Serializable {

    private ContentsEntity contents;
    /**
     * Plain int with no meanings fixed here; 0 until set.
     */
    private int status;

    public void setContents(ContentsEntity contents) {
        this.contents = contents;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null until setContents is called; check it before reading the lists.
     */
    public ContentsEntity getContents() {
        return contents;
    }

    public int getStatus() {
        return status;
    }

    public class ContentsEntity implements Serializable {
        /**
         * The two lists are independent, so an order placed in both appears twice, and either list
         * stays null until its setter runs.
         */
        private List<OrderEntity> normal_order;

        private List<OrderEntity> send_order;

        public void setNormal_order(List<OrderEntity> normal_order) {
            this.normal_order = normal_order;
        }

        public void setSend_order(List<OrderEntity> send_order) {
            this.send_order = send_order;
        }

        /**
         * Returns the stored list, not a copy, so adding or removing through it changes this
         * object.
         */
        public List<OrderEntity> getNormal_order() {
            return normal_order;
        }

        public List<OrderEntity> getSend_order() {
            return send_order;
        }

        /**
         * Inner class: creating one needs an enclosing ContentsEntity, e.g. contents.new
         * OrderEntity().
         */
        public class OrderEntity implements Serializable {

            /**
             * descrip and desc are separate fields with separate accessors; setting one leaves the
             * other null.
             */
            private String descrip;
            private String distance;
            private String phoneNum;
            /**
             * 服务名称
             */
            private String serviceName;
            private String arriveTime;
            private String car;
            /**
             * Text, not a number; parse it before any arithmetic.
             */
            private String price;
            /**
             * 清洗方式
             */
            private String clearType;
            /**
             * Start, end and arrive times and day are separate strings; no relation between them
             * is checked.
             */
            private String startTime;
            private String style;
            private String endTime;
            /**
             * String id; compare it with equals, not ==.
             */
            private String id;
            /**
             * 是否为新订单
             */
            private String newOrder;
            private String addr;
            private String day;
            /**
             * A flag held as text; compare it with equals against the exact string the data uses,
             * and treat null as unset.
             */
            private String isShow;
            private String remark;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            /**
             * Declared after the accessors above but part of the same object as every other field;
             * its accessors are setDesc and getDesc.
             */
            private String desc;

            public void setDescrip(String descrip) {
                this.descrip = descrip;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setPhoneNum(String phoneNum) {
                this.phoneNum = phoneNum;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public void setCar(String car) {
                this.car = car;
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

            public void setStyle(String style) {
                this.style = style;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNewOrder(String newOrder) {
                this.newOrder = newOrder;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDescrip() {
                return descrip;
            }

            public String getDistance() {
                return distance;
            }

            public String getPhoneNum() {
                return phoneNum;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public String getCar() {
                return car;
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

            public String getStyle() {
                return style;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getId() {
                return id;
            }

            public String getNewOrder() {
                return newOrder;
            }

            public String getAddr() {
                return addr;
            }

            public String getDay() {
                return day;
            }

            public String getDesc() {
                return desc;
            }

        }

    }

}
