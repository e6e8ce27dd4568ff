// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAdListener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
}
