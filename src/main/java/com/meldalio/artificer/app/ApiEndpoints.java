/*
 * Holds request URLs and path pieces as mutable static strings. statisticsUrl is concatenated from
 * userPathPrefix once, when the class loads, so later changes to the prefix do not reach it.
 */
package com.meldalio.artificer.app;

public class ApiEndpoints {

    public static String userPathPrefix = "v11/user/";
    public static String userInfoPath = "userinfo";

    public static String orderIndexUrl =
            "https://api.autoservice.example/v1/personnel/orderindex";

    public static String msgUrl =
            "https://api.autoservice.example/v1/personnel/msg";

    public static String statisticsUrl =
            "https://api.autoservice.example/" + userPathPrefix + "updateStatistics";
}
