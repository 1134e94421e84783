/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or null if input is null or
 * hashing fails, since the catch takes every Exception.
 */
package com.meldalio.artificer.util;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * 用于获取一个String的md5值
     */
    public final static String md5(String input) {
        String result = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Uses the platform default charset, so non-ASCII input may hash differently on a
            // device with another default.
            byte[] inputByte = input.getBytes();
            // 创建具有指定算法名称的信息摘要
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 使用指定的字节数组更新摘要
            messageDigest.update(inputByte);
            // 完成摘要计算
            byte[] md = messageDigest.digest();
            int len = md.length;
            char str[] = new char[len * 2];
            int k = 0;
            for (int i = 0; i < len; i++) { // 遍历md, 由于是16进制，因此1byte=8位可以转换为两个16进制位
                // Two hex characters per byte, and the & 0xf mask drops the sign bits that int
                // promotion leaves after >>>; e.g. byte 0xAB gives index 0xA then 0xB, "AB",
                // lowercased at the end to "ab".
                byte byte0 = md[i]; // 取第i个字节
                // 取byte的高4位
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                // 取byte的低4位
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
