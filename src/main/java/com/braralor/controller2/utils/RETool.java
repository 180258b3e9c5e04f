package com.braralor.controller2.utils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks on text.
 */
public class RETool {
    private static final Pattern INTEGER = Pattern.compile("-?\\d+");

    /**
     * True for a whole number such as "30" or "-5"; false for "CH", "OFF", "-L" or null.
     */
    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text).matches();
    }
}
