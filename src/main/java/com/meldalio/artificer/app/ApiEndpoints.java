package com.meldalio.artificer.app;

public class ApiEndpoints {

    public static String userPathPrefix = "v11/user/";
    public static String userInfoPath = "userinfo";

    public static String orderIndexUrl =
            "http://api.autoservice.example/v1/personnel/orderindex";

    public static String msgUrl =
            "http://api.autoservice.example/v1/personnel/msg";

    public static String statisticsUrl =
            "http://api.autoservice.example/" + userPathPrefix + "updateStatistics";
}
