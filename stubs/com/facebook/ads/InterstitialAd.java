// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAd: no ad network
// here, so loadAd reports an error to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * Always false here; the SDK shows a loaded ad and returns true.
     */
    public boolean show() {
        return false;
    }
}
