/*
 * Preloads the ad shown on exit. It reads an ad id from AdConfig and builds a rectangle AdView 250
 * high. Once the ad loads, the view is stored in AdConfig.exitAdView, where ExitShowRunnable picks
 * it up. Errors, clicks and impressions get empty handlers.
 */
package com.facebook;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class ExitAdRunnable implements Runnable {
    private Activity activity;

    public ExitAdRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String id = AdConfig.loadConfig(activity).getAdsId();
        // Without an id no request is made, and exitAdView keeps whatever value it had before.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        final AdView adView = new AdView(activity, id, AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The view is stored only on success, so a failed load leaves exitAdView as it
                // was.
                AdConfig.exitAdView = adView;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }
}
