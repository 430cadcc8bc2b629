/*
 * Formats a byte count as text in 1024 steps with two decimals, up to TB.
 */
package com.velnotro.huanji.utils;

import java.math.BigDecimal;

/**
 * Byte counts as text for the screens.
 */
public class DataCleanManager {

    /** e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB" */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // For example, 1536 is divided once to 1.5 with unit 0, giving "1.50KB"; values beyond TB
        // stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
