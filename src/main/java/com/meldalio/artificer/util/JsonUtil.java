/*
 * Returns true only if the text parses as a JSON object; arrays such as "[1]" return false, with
 * the parse error printed.
 */
package com.meldalio.artificer.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {


    public static boolean isValidJson(String json) {
        boolean isValid = false;
        try {
            new JSONObject(json);
            isValid = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isValid;
    }

}
