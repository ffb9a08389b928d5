/*
 * Holds one static counter, starting at zero, shared across the whole process.
 */
package com.weldaro.utility;

public class General {
    public static int gpsEnableWarningCount = 0;
}
