/*
 * Removes the banner window and clears AdConfig.bannerLayout. A second run therefore does nothing,
 * and a later OverlayRunnable can add a fresh banner.
 */
package com.facebook;

import android.view.WindowManager;

public class HideBannerRunnable implements Runnable {
    private WindowManager windowManager;

    public HideBannerRunnable(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public void run() {
        if (AdConfig.bannerLayout != null) {
            windowManager.removeView(AdConfig.bannerLayout);
            AdConfig.bannerLayout = null;
        }
    }
}
