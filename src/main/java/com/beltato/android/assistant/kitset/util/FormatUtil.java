/*
 * Turns numbers into display strings. Percentages use one decimal and at least two integer digits.
 * Sizes use binary units from B to GB, either with a fixed pattern or rounded to a chosen number
 * of decimals. Download counts go through string resources, switching to a ten-thousands unit at
 * 10000.
 */
package com.beltato.android.assistant.kitset.util;

import android.content.Context;

import com.beltato.android.assistant.R;

import java.text.DecimalFormat;

/**
 * Formats percentages, file sizes and download counts
 */
public final class FormatUtil {
    /**
     * Keeps at least two integer digits, e.g. 5.5f becomes "05.5%".
     */
    private final static DecimalFormat percentFormat = new DecimalFormat("#00.0");

    static DecimalFormat sizeFormat = new DecimalFormat("#.0");

    public static String formatPercent(float percent) {
        return percentFormat.format(percent).toString() + "%";
    }

    /**
     * Format file size, the maximum does not support more than G
     */
    public static String formatSize(long currentSize) {
        String unit = "";
        double size = 0;
        // Picks the largest unit whose integer quotient is at least 1. For example 1536 divided by
        // 1024 gives 1, but divided by 1048576 gives 0, so the result is 1.5 KB, printed as
        // "1.5KB".
        if ((currentSize / 1024) < 1) {
            size = currentSize;
            unit = "B";
        } else if ((currentSize / 1048576L) < 1) {
            size = currentSize / 1024.0;
            unit = "KB";
        } else if ((currentSize / 1073741824L) < 1) {
            size = currentSize / 1048576.0;
            unit = "MB";
        } else if ((currentSize / 1099511627776L) < 1) {
            size = currentSize / 1073741824.0;
            unit = "GB";
        }

        // Covers zero bytes and any size of 1099511627776 or more, since no branch sets size for
        // those and it stays 0.
        if (size == 0) {
            return "0B";
        } else {
            return sizeFormat.format(size) + unit;
        }
    }

    /**
     * Format the file size, support the number of decimal places to keep
     */
    public static String formatSizeWithPrecision(long currentSize, int precision) {
        try {
            float sBit = 1;
            // Precision outside 1 to 4 leaves the scale at 1. Zero truncates to an integer, and
            // other values round to whole units but print in float form, e.g. "2.0KB".
            switch (precision) {
                case 1:
                    sBit = 10;
                    break;
                case 2:
                    sBit = 100;
                    break;
                case 3:
                    sBit = 1000;
                    break;
                case 4:
                    sBit = 10000;
                    break;
            }
            float nSize = currentSize + 0f;
            if (nSize < 1024) {
                // For 1536 with precision 2, nKSize is 1.5, and round(150)/100 gives "1.5KB". With
                // precision 0, 1900 gives 1.855, which is truncated to "1KB".
                return (precision == 0) ? (int) nSize + "B" : Math.round((nSize * sBit)) / sBit + "B";
            }

            float nKSize = nSize / 1024;
            if (nKSize < 1024) {
                return (precision == 0) ? (int) nKSize + "KB" : Math.round((nKSize * sBit)) / sBit + "KB";
            }

            float nMSize = nKSize / 1024;
            if (nMSize < 1024) {
                return (precision == 0) ? (int) nMSize + "MB" : Math.round((nMSize * sBit)) / sBit + "MB";
            }

            float nGSize = nMSize / 1024;
            // Sizes are never scaled beyond GB, so 2 TiB with precision 1 prints "2048.0GB".
            return (precision == 0) ? (int) nGSize + "GB" : Math.round((nGSize * sBit)) / sBit + "GB";
        } catch (Exception e) {
            e.printStackTrace();
            return "-1B";
        }
    }

    public static String formatDownloadCount(Context context, int count) {
        // Counts from 10000 up are shown in whole ten-thousands by integer division, e.g. 25000
        // becomes 2.
        return count < 10000 ? context.getString(R.string.app_detail_down_num, count) : context.getString(R.string.app_detail_down_num_ten_thousand, count / 10000);
    }

}
