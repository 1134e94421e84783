/*
 * Gathers device, network, carrier, login and location details as display strings for click
 * statistics. One shared instance keeps the context from the first getInstance call, and every
 * lookup reads system services or the "login_status" preferences through it. getMacAddress tries
 * the Wi-Fi manager first and falls back to parsing shell output, normalising to lowercase with
 * dashes. The network type passes through getNetworkType2, then mapNetworkType, then
 * getNetworkState, moving from a raw system code to a generation code to a label.
 */
package com.meldalio.artificer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.meldalio.artificer.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 获取用户设备信息
 */
public class DeviceInfo {
    /**
     * Holds the context from the call that created the instance; later getInstance calls don't
     * replace it.
     */
    private static Context appContext = null;

    private static volatile DeviceInfo instance = null;

    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");

    private DeviceInfo(){

    }

    public static DeviceInfo getInstance(Context context){
        if(instance == null){
            synchronized (DeviceInfo.class){
                instance = new DeviceInfo();
                appContext = context;
            }
        }

        return instance;
    }

    /**
     * True only for an active, connected network whose type is Wi-Fi.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns null when Wi-Fi is disabled or any exception occurs; otherwise the address with
     * colons turned into dashes and lowercased, e.g. "AA:BB:CC" becomes "aa-bb-cc".
     */
    private String getWifiMac(Context context) {
        String result = null;
        try {
            //收集Wifi信息
            WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanager.getConnectionInfo();
            if (wifimanager.isWifiEnabled()) {
                result = wifiinfo.getMacAddress();
                if (result != null) {
                    result = result.replace(":", "-").toLowerCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the first output line containing "HWaddr" and keeps the text after it minus the final
     * character, then removes spaces: "eth0 ... HWaddr 00:11:22:33:44:55 " becomes
     * "00:11:22:33:44:55". It returns null when no line matched or the command failed; if almost
     * nothing follows the marker, the whole line is returned.
     */
    private String getMacFromIfconfig() {
        String retStr = null;
        String macSearchStr = "HWaddr";
        String macAddrStr = execAndFindLine("busybox ifconfig", macSearchStr);
        if (macAddrStr != null && macAddrStr.length() > 0) {
            retStr = macAddrStr;
            if (macAddrStr.length() > 0 && macAddrStr.contains(macSearchStr)) {
                macAddrStr = macAddrStr.substring(macAddrStr.indexOf(macSearchStr) + macSearchStr.length(), macAddrStr.length() - 1);
                if (macAddrStr.length() > 1) {
                    retStr = macAddrStr.replaceAll(" ", "");
                }
            }
        }
        return retStr;
    }

    /**
     * Reads stdout line by line until a line contains the search text, and returns that line, null
     * if output ends first, or "" if running or reading throws.
     */
    public static String execAndFindLine(String cmd, String macSearchStr) {
        String macAddrStr;
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            String line;
            do {
                line = input.readLine();
            } while (line != null && !line.contains(macSearchStr));
            macAddrStr = line;
            input.close();
            p.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            macAddrStr = "";
        }
        return macAddrStr;
    }

    /**
     * Returns "" when no context is stored. Otherwise it tries the Wi-Fi route only while Wi-Fi is
     * connected and falls back to ifconfig, so the result can still be null when both fail.
     */
    public String getMacAddress() {
        if (appContext == null) {
            return "";
        }
        String mac = null;
        if (isWifiConnected()) {
            mac = getWifiMac(appContext);
        }
        if (mac == null || mac.length() <= 0) {
            mac = getMacFromIfconfig();
            if (mac != null) {
                mac = mac.replace(":", "-").toLowerCase();
            }
        } else {
            mac = mac.replace(":", "-").toLowerCase();
        }
        return mac;
    }

    /**
     * A new formatter is built on each call, with a 24-hour clock and China locale, producing the
     * yyyy-MM-dd HH:mm:ss pattern.
     */
    public String getTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String date = sdf.format(new Date());
        return date;
    }

    public String getSystemVersion(){
        String systemVersion = android.os.Build.VERSION.RELEASE;
        return systemVersion;
    }

    /**
     * A fixed literal; it is not read from the installed package.
     */
    public String getAppVersion(){
        String appVersion = "1.2.2";
        return appVersion;
    }

    public String getDevice(){
        String device = "android";
        return device;
    }

    /**
     * Brand and model are joined with two spaces.
     */
    public String getDeviceName(){
        String name = Build.BRAND + "  " + Build.MODEL;
        return name;
    }

    // 假定   -1  无网络
    //      -101 wifi网络
    private int mapNetworkType(int type) {
        int newType = 0;
        switch (type) {
            // 未知
            case 0:
                newType = 0;
                break;
            // GPRS
            case 1:
                // EDGE
            case 2:
                // CDMA
            case 4:
                // 1xRTT
            case 7:
                // IDEN
            case 11:
                newType = 1;
                break;

            // UMTS
            case 3:
                // EVDO_0
            case 5:
                // EVDO_A
            case 6:
                // HSDPA
            case 8:
                // HSUPA
            case 9:
                // HSPA
            case 10:
                // EVDO_B
            case 12:
                // EHRPD
            case 14:
                // HSPAP
            case 15:
                newType = 2;
                break;

            // LTE
            case 13:
                newType = 3;
                break;

            case -101:
                newType = -101;
                break;

            case -1:
                newType = -1;
                break;
        }

        return newType;
    }

    /**
     * Returns -1 for no usable network and -101 for Wi-Fi; on mobile, the telephony type is
     * mapped. Other connection types, or an exception before netType is set, leave 0 (unknown).
     */
    private int getNetworkType2() {
        int netType = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable() || !info.isConnected()) {
                return -1;
            }
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = -101;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                netType = tm.getNetworkType();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mapNetworkType(netType);
    }

    /**
     * Turns the mapped code into a label, e.g. raw type 13 becomes 3 and then "4G网络".
     */
    public String getNetworkState(){
        int netType = getNetworkType2();
        String networkState = "未知";
        switch(netType){
            case -1:
                networkState = "无网络";
                break;
            case -101:
                networkState = "无线局域网络";
                break;
            case 0:
                networkState = "未知网络";
                break;
            case 1:
                networkState = "2G网络";
                break;
            case 2:
                networkState = "3G网络";
                break;
            case 3:
                networkState = "4G网络";
                break;
        }

        return networkState;
    }

    /**
     * Matches the subscriber ID prefix first and falls back to the SIM operator code only when
     * that ID is null and the SIM is ready. Unmatched codes, or any exception such as a missing
     * phone-state permission, keep "未知".
     */
    public String getCarrierName(){
        String carrierName = "未知";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSubscriberId();
            Log.v("tag", "getProvider.IMSI:" + simOperator);
            if (simOperator != null){
                if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46007")) {
                    carrierName = "中国移动";
                } else if (simOperator.startsWith("46001")) {
                    carrierName = "中国联通";
                } else if (simOperator.startsWith("46003")) {
                    carrierName = "中国电信";
                }
            } else {
                if(TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                    String operator = telephonyManager.getSimOperator();
                    Log.v("tag", "getProvider.operator:" + operator);
                    if(operator != null){
                        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                            //中国移动
                            carrierName = "中国移动";
                        } else if (operator.equals("46001")) {
                            //中国联通
                            carrierName = "中国联通";
                        } else if (operator.equals("46003")) {
                            //中国电信
                            carrierName = "中国电信";
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return carrierName;
    }

    /**
     * Returns "" when no location is known yet, otherwise for example "latitude=31.2,
     * longitude=121.5".
     */
    public String getLocationCoordinate(){
        LatLng latLng = Application.getLastLatLng();
        String coordinate = "";
        if(latLng != null) {
            coordinate = "latitude=" + latLng.latitude + ", longitude=" + latLng.longitude;
        }

        return coordinate;
    }

    /**
     * Reads the same "login_status" preferences that the login state uses; "未登录" stands in when
     * the key is absent.
     */
    public String getPhone(){
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        String phone = sharedPreferences.getString("phone", "未登录");
        return phone;
    }

    public String getUserId(){
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("userId", "未登录");
        return id;
    }
}
