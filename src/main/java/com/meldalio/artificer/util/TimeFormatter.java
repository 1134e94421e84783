/*
 * Formats a Unix time given in seconds as yyyy/MM/dd HH:mm in the default time zone; e.g. 60 is
 * multiplied to 60000 ms.
 */
package com.meldalio.artificer.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    public static String formatDateTime(long milliSecond) {
        DateFormat dataFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return dataFormat.format(new Date(milliSecond * 1000));
    }

}
