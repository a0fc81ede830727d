/*
 * Converts between price text and numbers: toFloat reads the number out of a price text,
 * formatDecimal writes a float with two decimals, and formatPrice puts the yuan sign before a
 * text.
 */
package com.telnotix.date;

import java.util.Locale;

/**
 * Prices as the server writes them ("¥100.00") and as numbers.
 */
public class PriceUtils {

    /** The number in a price text, such as 100 for "¥100.00"; 0 when there is none. */
    public static float toFloat(String price) {
        // Every character but digits and dots is dropped, so "¥1,200.50" becomes "1200.50"; a text
        // with two dots, such as "1.2.3", fails to parse and gives 0.
        String number = price == null ? "" : price.replaceAll("[^0-9.]", "");
        try {
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatDecimal(float price) {
        // Locale.US keeps the dot as the decimal separator whatever the device language is; for
        // example, 3.456f gives "3.46".
        return String.format(Locale.US, "%.2f", price);
    }

    public static String formatPrice(String price) {
        return "¥" + price;
    }
}
