/*
 * Serializable, read-only entry of a balance list: createTime, money kept as a String, and a name.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class CheckedOrder implements Serializable {

    /**
     * 创建时间, in seconds since the epoch.
     */
    private long createTime;
    private String money;
    private String name;

    public long getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }
}
