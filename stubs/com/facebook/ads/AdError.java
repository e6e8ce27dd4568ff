// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdError.
package com.facebook.ads;

public class AdError {
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");

    private final String errorMessage;

    /**
     * Unlike the SDK's AdError, this stub drops errorCode.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
