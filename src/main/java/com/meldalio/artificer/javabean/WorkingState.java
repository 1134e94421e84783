/*
 * Serializable work-state response: an int status plus a nested content entity that carries its
 * own status and isWork.
 */
package com.meldalio.artificer.javabean;

import java.io.Serializable;

public class WorkingState implements Serializable {

    private int status;
    private ContentEntity content;

    public int getStatus() {
        return status;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Both fields are Strings, so callers compare text such as "0" and "1", not ints.
     */
    public static class ContentEntity implements Serializable {
        /**
         * "0" when the state was read; isWork is "1" while at work, "0" otherwise.
         */
        private String status;
        private String isWork;

        public String getStatus() {
            return status;
        }

        public String getIsWork() {
            return isWork;
        }
    }
}
