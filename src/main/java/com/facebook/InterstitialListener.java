/*
 * The Google Mobile Ads counterpart of FacebookInterstitialListener. It shows the interstitial on
 * load and reports to AdLoader's shared listener, with the ad unit id as the type. A failure is
 * reported as the text error followed by the numeric code.
 */
package com.facebook;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialListener extends AdListener {
    private InterstitialAd interstitial;

    public InterstitialListener(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        interstitial.show();
        if (AdLoader.listener != null) {
            AdLoader.listener.onLoaded(interstitial.getAdUnitId());
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (AdLoader.listener != null) {
            AdLoader.listener.onError(interstitial.getAdUnitId(), "error " + errorCode);
        }
    }
}
