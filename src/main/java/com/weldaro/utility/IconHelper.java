/*
 * Wraps and unwraps icon text in curly braces, trimming it first; null or empty input is returned
 * unchanged.
 */
package com.weldaro.utility;

import android.text.TextUtils;

public class IconHelper {

    public static String decorate(String value) {
        return !TextUtils.isEmpty(value) ? new StringBuilder("{").append(value.trim()).append("}").toString() : value;
    }

    public static String undecorate(String value) {
        return !TextUtils.isEmpty(value) ? value.trim().replace("{", "").replace("}", "") : value;
    }

    /**
     * "star" with 12 gives {star 12sp}.
     */
    public static String decorate(String value, int pixels) {
        return decorate(value + " " + String.valueOf(pixels) + "sp");
    }

}
