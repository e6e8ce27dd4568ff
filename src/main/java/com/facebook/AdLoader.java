/*
 * Holds one ad configuration as JSON and turns it into an interstitial request. The primary and
 * secondary ids are read from the config and passed to AdConfig.loadInterstitial. The listener is
 * static, so every loader and both interstitial listener classes share whichever AdsListener was
 * set last.
 */
package com.facebook;

import android.app.Activity;

import org.json.JSONObject;

import wid.pub.JSONUtils;

public class AdLoader {
    /**
     * Static and shared across loaders. Each constructor call or setListener replaces it for all
     * of them, and the interstitial listeners skip their callbacks while it is null.
     */
    static AdsListener listener;
    private JSONObject config;
    private JSONObject exitConfig;
    private String type;
    private boolean loaded;

    public AdLoader(JSONObject config, Activity context, AdsListener adsListener) {
        setConfig(config, context, false);
        listener = adsListener;
    }

    public static void setListener(AdsListener adsListener) {
        listener = adsListener;
    }

    public void setConfig(JSONObject config, Activity context, boolean loaded) {
        this.config = config;
        this.loaded = loaded;
    }

    public void setExitConfig(JSONObject exitConfig) {
        this.exitConfig = exitConfig;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getPrimaryId() {
        return JSONUtils.getString(config, StringKeys.get(StringKeys.PRIMARY_ID), "");
    }

    public String getSecondaryId() {
        return JSONUtils.getString(config, StringKeys.get(StringKeys.SECONDARY_ID), "");
    }

    // the interstitial shows itself once loaded (InterstitialListener, FacebookInterstitialListener)
    public void loadAds(Activity context) {
        AdConfig.loadInterstitial(getPrimaryId(), getSecondaryId(), context);
    }

    /**
     * Showing makes the same request as loading. No ad held from an earlier load is reused here.
     */
    public void showAds(Activity context) {
        loadAds(context);
    }
}
