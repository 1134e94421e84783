/*
 * Event object that carries one int code, set once in its constructor.
 */
package com.meldalio.artificer.events;

/**
 * 刷新订单列表的事件
 */
public class RefreshOrderListEvent {
    private int code; //刷新的事件码

    public RefreshOrderListEvent(int code){
        this.code = code;
    }
}
