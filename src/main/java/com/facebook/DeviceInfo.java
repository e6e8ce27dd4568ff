/*
 * Holds one global flag, false until some code sets it.
 */
package com.facebook;

public class DeviceInfo {
    public static boolean usePanelWindow = false;
}
