/*
 * Numbers the config keys that are looked up through get. AdLoader reads its two ids with
 * PRIMARY_ID and SECONDARY_ID.
 */
package com.facebook;

// The key texts are hidden, so every key reads as null.
public class StringKeys {
    public static final int ADMOB = 0;
    public static final int OTHER_NETWORK = 1;
    public static final int FACEBOOK = 2;
    public static final int COUNTER_PREFIX = 3;
    public static final int ADS_CONFIG = 4;
    public static final int PRIMARY_ID = 5;
    public static final int SECONDARY_ID = 6;
    public static final int EXIT_CONFIG = 7;
    public static final int INTERVAL = 8;
    public static final int START_COUNT = 9;
    public static final int TYPE = 10;

    public static String get(int key) {
        return null;
    }
}
