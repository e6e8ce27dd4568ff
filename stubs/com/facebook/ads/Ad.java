// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad (no ad network here).
package com.facebook.ads;

public interface Ad {
}
