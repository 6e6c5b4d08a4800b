/*
 * Formats a double as a string with one decimal place.
 */
package com.galvoro.app.util;

import java.text.DecimalFormat;

public class FormatUtil {
    //保留小数点后面一位
    public static String formatDouble(double doubleData) {
        // One decimal with at least one integer digit, e.g. 3.14 gives "3.1" and .04 gives "0.0";
        // the separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(doubleData);
    }
}
