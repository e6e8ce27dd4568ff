// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAd.
package com.facebook.ads;

public class NativeAd implements Ad {
}
