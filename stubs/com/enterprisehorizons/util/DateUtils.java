/*
 * Stand-in for the host platform's DateUtils: day arithmetic and formatting.
 */
package com.enterprisehorizons.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shifts dates by days via Calendar; format locks the formatter.
 */
public class DateUtils {

    public static Date getPastDate(Date date, int days) {
        return getFutureDate(date, -days);
    }

    public static Date getFutureDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    public static String format(Date date, SimpleDateFormat format) {
        synchronized (format) {
            return format.format(date);
        }
    }
}
