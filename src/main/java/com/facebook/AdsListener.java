package com.facebook;

/**
 * Ad event callbacks. The interstitial listeners pass the placement or ad unit id as type.
 */
public interface AdsListener {
    void onError(String type, String msg);

    void onDismissed(String type);

    void onLoaded(String type);
}
