// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdView: no ad network here,
// so loadAd reports an error to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    /**
     * Placement and size are ignored here, unlike the SDK's AdView.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
