/*
 * Maps a JSON string onto Response using one shared Gson instance; malformed JSON throws
 * JsonSyntaxException.
 */
package com.meldalio.artificer.util;

import com.google.gson.Gson;
import com.meldalio.artificer.javabean.Response;

public class ResponseParser {

    private static Gson gson = new Gson();

    public static Response parseResponse(String jsonString) {
        return gson.fromJson(jsonString, Response.class);
    }

}
