/*
 * Makes timestamp strings for stored rows; a new SimpleDateFormat per call means no formatter
 * instance is shared between threads.
 */
package com.example.shixun1.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Formats the date as "yyyy-MM-dd HH:mm:ss", which sorts in time order as text.
     */
    public static String getCurrentTimeByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
