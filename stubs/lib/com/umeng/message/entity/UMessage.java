// Stand-in for Umeng push's UMessage: `extra` is its key/values, `custom` its custom payload.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    /**
     * Umeng's UMessage also has title, text and display fields.
     */
    public Map<String, String> extra = new HashMap<>();
    public String custom;
}
