// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdSettings: no ad network here,
// so a test device changes nothing.
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing here; the SDK would serve this device test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
