/*
 * Holds one process-wide debug flag. It stays false until setDEBUG changes it, and isDebug reads
 * it.
 */
package com.lorvaria.lockscreen.test;

public class LockScreenTestUtil {
    private static boolean DEBUG = false;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }
}
