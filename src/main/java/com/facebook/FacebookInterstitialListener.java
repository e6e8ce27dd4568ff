/*
 * Reacts to a com.facebook.ads interstitial. It shows the ad as soon as it loads and reports load
 * and error to AdLoader's shared listener, using the placement id as the type. Clicks and
 * impressions are ignored.
 */
package com.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
    private InterstitialAd interstitialAd;

    public FacebookInterstitialListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (AdLoader.listener != null) {
            AdLoader.listener.onError(interstitialAd.getPlacementId(), adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // show is called before onLoaded is reported, so the listener hears of the ad after it was
        // asked to display.
        interstitialAd.show();
        if (AdLoader.listener != null) {
            AdLoader.listener.onLoaded(interstitialAd.getPlacementId());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
