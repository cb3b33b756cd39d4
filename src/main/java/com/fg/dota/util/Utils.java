/*
 * Shortens a count for display with a k, m, b or t suffix.
 */
package com.fg.dota.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Utils {

    /**
     * Formats number, e.g. 279544 will be formatted as 279k
     */
    public static String formatNumericValue(double value) {
        if (value <= 0) return "0";
        final String suffix = " kmbt";
        NumberFormat formatter = new DecimalFormat("#,###.#");
        int power = (int) StrictMath.log10(value);
        // For 279544, log10 gives power 5, and 5 / 3 = 1, so the value is divided by 1000 to
        // 279.544. It formats as "279.5k", and being over four characters it loses its fraction to
        // "279k". Below 1000 the suffix is a space.
        String valueStr = formatter.format(value / Math.pow(10, (power / 3) * 3));
        valueStr += suffix.charAt(power / 3);
        return valueStr.length() > 4 ? valueStr.replaceAll("[.,][0-9]+", "") : valueStr;
    }
}
