/*
 * Puts a banner 50 high in its own window. A RelativeLayout wrapping an AdView is added through
 * the WindowManager with the given params, and then the ad is requested. The layout is kept in
 * AdConfig.bannerLayout, which is where HideBannerRunnable finds it for removal.
 */
package com.facebook;

import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class OverlayRunnable implements Runnable {
    private Context context;
    private WindowManager windowManager;
    private String id;
    private WindowManager.LayoutParams params;

    public OverlayRunnable(Context context, WindowManager windowManager, String type, String id, WindowManager.LayoutParams params) {
        this.context = context;
        this.windowManager = windowManager;
        this.id = id;
        this.params = params;
    }

    @Override
    public void run() {
        AdConfig.bannerLayout = new RelativeLayout(context);
        AdView adView = new AdView(context, id, AdSize.BANNER_HEIGHT_50);
        AdConfig.bannerLayout.addView(adView);
        windowManager.addView(AdConfig.bannerLayout, params);
        // The request goes out only after the layout has been added to the window.
        adView.loadAd();
    }
}
