package com.quarerel.wxautojiaren.util;

public class DateUtils {

    public static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /**
     * True when there is no time, or it is a day or more old. Used for the config's stamp and for
     * the ad click records, which hold an ad kind back for a day.
     */
    public static boolean isAdExpired(Long time) {
        // Exactly one day counts as old: a stamp of now minus 86,400,000 ms gives true.
        return time == null || System.currentTimeMillis() - time >= ONE_DAY;
    }

    /**
     * The config's stamp: milliseconds as text. Empty or not a number counts as expired.
     */
    public static boolean isAdExpired(String time) {
        try {
            // Long.valueOf also throws NumberFormatException for null, so a null text reads as
            // expired too.
            return isAdExpired(Long.valueOf(time));
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
