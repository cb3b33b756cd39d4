/*
 * Converts server timestamp text without a zone into Date, and formats dates for display as
 * day.month.year, with or without hours and minutes. The three formatters are static and shared by
 * every call, and all use the device's default locale.
 */
package com.fg.dota.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParser {

    private static final SimpleDateFormat DJANGO_SDF = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private static final SimpleDateFormat SDF_DATETIME = new SimpleDateFormat("dd.MM.yyyy HH:mm",
            Locale.getDefault());

    public static Date parseDateTime(String str) {
        Date date = null;
        // Null input and text that fails to parse both come back as null.
        if (str != null) {
            try {
                date = DJANGO_SDF.parse(str);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    public static String convertDateToString(Date date) {
        return date == null ? null : SDF.format(date);
    }

    public static String convertDateTimeToString(Date date) {
        return date == null ? null : SDF_DATETIME.format(date);
    }
}
