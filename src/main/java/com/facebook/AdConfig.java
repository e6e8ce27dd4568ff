package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wid.pub.JSONUtils;
import wid.pub.Utils.AdsInfo;

public class AdConfig {
    private static AdsListener adsListener;
    static RelativeLayout bannerLayout;
    static View exitAdView;
    public static int requestCount = 0;
    private static final String[] strings;
    public static ArrayList<AdEntry> loadedAds = new ArrayList<>();
    static boolean exitEnabled = false;
    static boolean ready = false;

    // decodes the string table: length-prefixed chunks, each XOR-masked
    static {
        String[] decoded = new String[41];
        String[] encoded = {"", ""};
        char[] firstLengths = {'\t', '\u0002'};
        int count = 0;
        for (int part = 0; part < encoded.length; part++) {
            String data = encoded[part];
            int chunkLength = firstLengths[part];
            int start = 0;
            while (start < data.length()) {
                char[] chars = data.substring(start, start + chunkLength).toCharArray();
                for (int n = 0; n < chars.length; n++) {
                    int mask;
                    switch (n % 7) {
                        case 0:
                            mask = 28;
                            break;
                        case 1:
                            mask = 18;
                            break;
                        case 2:
                            mask = 18;
                            break;
                        case 3:
                            mask = 4;
                            break;
                        case 4:
                            mask = 113;
                            break;
                        case 5:
                            mask = 71;
                            break;
                        default:
                            mask = 113;
                            break;
                    }
                    chars[n] = (char) (mask ^ chars[n]);
                }
                decoded[count++] = new String(chars).intern();
                int next = start + chunkLength;
                if (next >= data.length()) {
                    break;
                }
                chunkLength = data.charAt(next);
                start = next + 1;
            }
        }
        strings = decoded;
    }

    static AdsInfo loadConfig(Activity context) {
        return readConfig(context);
    }

    private static JSONObject buildDefaultConfig(Context context) {
        JSONObject defaultConfig = null;
        if (!context.getSharedPreferences(strings[22], Activity.MODE_PRIVATE).getString(strings[28], "").equalsIgnoreCase("")) {
            SharedPreferences prefs = context.getSharedPreferences(strings[22], Activity.MODE_PRIVATE);
            String appId = prefs.getString(strings[28], "");
            String gId = prefs.getString(strings[2], "");
            int fbBanner = prefs.getInt(strings[5], 1);
            int fbInterstitial = prefs.getInt(strings[20], 1);
            int fbShowInterval = prefs.getInt(strings[33], 0);
            int fbShowIntervalHour = prefs.getInt(strings[4], 0);
            int googleBanner = prefs.getInt(strings[29], 0);
            int googleInterstitial = prefs.getInt(strings[14], 0);
            try {
                defaultConfig = new JSONObject();
                defaultConfig.put(strings[28], appId);
                defaultConfig.put(strings[2], gId);
                defaultConfig.put(strings[5], fbBanner);
                defaultConfig.put(strings[20], fbInterstitial);
                defaultConfig.put(strings[40], new JSONObject().put(strings[15], new JSONObject().put(strings[29], googleBanner).put(strings[14], googleInterstitial).put(strings[33], fbShowInterval).put(strings[4], fbShowIntervalHour)));
            } catch (JSONException e) {
                e.printStackTrace();
                defaultConfig = null;
            }
        }
        return defaultConfig;
    }

    private static JSONObject buildConfigFor(final String adType, Context context) {
        SharedPreferences prefs;
        if (!context.getSharedPreferences(strings[19] + adType, Activity.MODE_PRIVATE).getString(strings[28], "").equalsIgnoreCase("")) {
            prefs = context.getSharedPreferences(strings[19] + adType, Activity.MODE_PRIVATE);
        } else {
            prefs = context.getSharedPreferences(strings[38], Activity.MODE_PRIVATE);
        }
        String appId = prefs.getString(strings[28], "");
        String gId = prefs.getString(strings[2], "");
        int fbBanner = prefs.getInt(strings[5], 1);
        int fbInterstitial = prefs.getInt(strings[20], 1);
        int fbShowInterval = prefs.getInt(strings[33], 0);
        int fbShowIntervalHour = prefs.getInt(strings[4], 0);
        int googleBanner = prefs.getInt(strings[29], 0);
        int googleInterstitial = prefs.getInt(strings[14], 0);
        JSONObject defaultConfig = new JSONObject();
        try {
            defaultConfig.put(adType, new JSONObject().put(strings[28], appId).put(strings[2], gId).put(strings[5], fbBanner).put(strings[20], fbInterstitial).put(strings[40], new JSONObject().put(strings[15], new JSONObject().put(strings[29], googleBanner).put(strings[14], googleInterstitial).put(strings[33], fbShowInterval).put(strings[4], fbShowIntervalHour))));

            if (!context.getSharedPreferences(strings[22], Activity.MODE_PRIVATE).getString(strings[28], "").equalsIgnoreCase("")) {

                defaultConfig.put(strings[15], buildDefaultConfig(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultConfig;
    }

    public static void showMessage(Activity context, String message) {
        Runnable runnable = new ToastRunnable(context, message);
        context.runOnUiThread(runnable);
    }

    static void showBannerWindow(Context c, int position) {
        showBannerOverlay(c, position);
    }

    public static void addTestDevice(String deviceId) {
        AdSettings.addTestDevice(deviceId);
    }

    public static void loadInterstitial(String name, String adUnitId, Context context) {
        if (!TextUtils.isEmpty(name)) {
            if (name.equalsIgnoreCase(StringKeys.get(StringKeys.ADMOB))) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    InterstitialAd interstitial = new InterstitialAd(context);
                    interstitial.setAdUnitId(adUnitId);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    interstitial.setAdListener(new InterstitialListener(interstitial));
                }
            } else if (name.equalsIgnoreCase(StringKeys.get(StringKeys.OTHER_NETWORK))) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    // nothing is loaded for this network
                }
            } else if (name.equalsIgnoreCase(StringKeys.get(StringKeys.FACEBOOK))) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, adUnitId);
                    interstitialAd.setAdListener(new FacebookInterstitialListener(interstitialAd));
                    interstitialAd.loadAd();
                }
            }
        }
    }

    // true on the interval-th request and then on every intervalHour-th request after it
    private static boolean shouldShowAd(String adType, int interval, int intervalHour, Context context) {
        if (interval == 0 || intervalHour == 0)
            return false;
        SharedPreferences prefs = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        int counter = prefs.getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + adType, 0);
        if (counter >= interval && (counter == interval || (counter - interval) % intervalHour == 0))
            return true;
        else
            return false;
    }

    private static AdsInfo readConfig(Activity context) {
        String primaryId = "";
        String secondaryId = "";
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;
        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (configJson != null) {
            try {
                Iterator<?> keys = configJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (configJson.get(key) instanceof JSONObject) {
                        JSONObject val = (JSONObject) configJson.get(key);
                        if (key.equalsIgnoreCase(strings[3])) {
                            primaryId = JSONUtils.getString(val, StringKeys.get(StringKeys.PRIMARY_ID), "");
                            secondaryId = JSONUtils.getString(val, StringKeys.get(StringKeys.SECONDARY_ID), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug(strings[32]);
            return new AdsInfo("", "");

        }
        if (TextUtils.isEmpty(primaryId) || TextUtils.isEmpty(secondaryId)) {
            Logger.debug(strings[11]);
            return new AdsInfo("", "");
        }
        return new AdsInfo(secondaryId, primaryId);
    }

    public static String getAdsJsonString(Context context) {
        JSONArray configJson = null;
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(strings[21])) {
                    configJson = obj.getJSONArray(strings[21]);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (configJson == null) {
            Logger.debug(strings[34]);
            return strings[12];
        }
        return configJson.toString();

    }

    private static void showBannerOverlay(Context context, int position) {
        String primaryId = "";
        String secondaryId = "";
        Logger.debug(strings[37]);
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;
        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (configJson != null) {
            try {
                Iterator<?> keys = configJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (configJson.get(key) instanceof JSONObject) {
                        JSONObject val = (JSONObject) configJson.get(key);
                        if (key.equalsIgnoreCase(strings[17])) {
                            primaryId = JSONUtils.getString(val, StringKeys.get(StringKeys.PRIMARY_ID), "");
                            secondaryId = JSONUtils.getString(val, StringKeys.get(StringKeys.SECONDARY_ID), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug(strings[32]);
            return;

        }
        if (TextUtils.isEmpty(primaryId) || TextUtils.isEmpty(secondaryId)) {
            Logger.debug(strings[36]);
            return;
        }
        System.out.println(strings[9] + primaryId + strings[39] + secondaryId);
        int gravity;

        switch (position % 6) {
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 3:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 4:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 5:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            default:
                gravity = Gravity.TOP | Gravity.CENTER;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(strings[26]);
        WindowManager.LayoutParams params;
        if (DeviceInfo.usePanelWindow) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        params.gravity = gravity;
        final Handler handler = new Handler(Looper.getMainLooper());
        try {

            Runnable runnable = new OverlayRunnable(context, windowManager, primaryId, secondaryId, params);
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideBanner(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(strings[26]);
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            Runnable runnable = new HideBannerRunnable(windowManager);
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isExitAdLoaded() {
        return exitAdView != null;
    }

    public static void loadAds(Activity context) {

        Logger.debug(strings[7] + strings[8]);
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;

        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(strings[8], strings[25]);
            }

        }
        if (configJson == null) {
            configJson = buildConfigFor(strings[8], context);
        }
        JSONObject typeConfig = null;
        boolean validConf = false;
        JSONObject exitConfig = null;

        try {
            Iterator<?> keys = configJson.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (configJson.get(key) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) configJson.get(key);
                    if (key.equalsIgnoreCase(strings[15]))
                        exitEnabled = true;

                    if (key.equalsIgnoreCase(strings[8])) {
                        entry.put(StringKeys.get(StringKeys.TYPE), key);
                        typeConfig = entry;
                        validConf = true;
                    } else if (key.equalsIgnoreCase(strings[15])) {
                        exitConfig = entry;

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(strings[8], strings[23]);
            }

        }


        if (!validConf && adsListener != null) {
            adsListener.onError(strings[8], strings[6] + strings[8] + strings[13]);

        }
        int counter = preferences.getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + strings[8], 0);
        counter++;
        preferences.edit().putInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + strings[8], counter).commit();
        for (int i = 0; i < loadedAds.size(); i++) {
            AdEntry entry = loadedAds.get(i);
            if (entry.getType().equalsIgnoreCase(strings[8])) {
                AdLoader existingAds = entry.getLoader();
                existingAds.setConfig(typeConfig, context, false);
                existingAds.setExitConfig(exitConfig);
                AdLoader.setListener(adsListener);
                if (!TextUtils.isEmpty(existingAds.getPrimaryId()) && !TextUtils.isEmpty(existingAds.getSecondaryId())) {
                    existingAds.setLoaded(false);
                    existingAds.loadAds(context);
                } else {
                    if (adsListener != null) {
                        adsListener.onError(existingAds.getType(), strings[30] + existingAds.getType());
                    }
                    return;
                }
                return;
            }
        }
        AdLoader entry = new AdLoader(typeConfig, context, adsListener);
        entry.setExitConfig(exitConfig);
        entry.setType(strings[8]);
        if (!TextUtils.isEmpty(entry.getPrimaryId()) && !TextUtils.isEmpty(entry.getSecondaryId())) {
            entry.loadAds(context);
        } else {
            if (adsListener != null) {
                adsListener.onError(entry.getType(), strings[30] + entry.getType());
            }
        }
        AdEntry newEntry = new AdEntry(entry, strings[8]);
        loadedAds.add(newEntry);
        return;

    }


    public static void loadAds(String type, Activity context) {

        Logger.debug(strings[7] + type);
        int verboseLogging = Logger.verbose;
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;

        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(type, strings[25]);
            }

        }
        if (configJson == null) {
            configJson = buildConfigFor(type, context);
        }
        JSONObject typeConfig = null;
        boolean validConf = false;
        int interval = 0;
        int intervalHour = 0;
        JSONObject exitConfig = null;

        try {
            Iterator<?> keys = configJson.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (configJson.get(key) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) configJson.get(key);
                    if (key.equalsIgnoreCase(strings[15]))
                        exitEnabled = true;

                    if (!key.equalsIgnoreCase(type)) {
                        if (!key.equalsIgnoreCase(strings[15]))
                            continue;
                        exitConfig = entry;
                        continue;
                    }

                    interval = JSONUtils.getInt(entry, StringKeys.get(StringKeys.START_COUNT), 1);
                    intervalHour = JSONUtils.getInt(entry, StringKeys.get(StringKeys.INTERVAL), 1);
                    entry.put(StringKeys.get(StringKeys.TYPE), key);
                    validConf = true;
                    typeConfig = entry;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(type, strings[23]);
            }

        }


        if (!validConf && adsListener != null) {
            adsListener.onError(type, strings[6] + type + strings[13]);

        }
        int counter = preferences.getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + type, 0);
        counter++;
        preferences.edit().putInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + type, counter).commit();
        if (shouldShowAd(type, interval, intervalHour, context)) {
            for (int i = 0; i < loadedAds.size(); i++) {
                AdEntry entry = loadedAds.get(i);
                if (entry.getType().equalsIgnoreCase(type)) {
                    AdLoader existingAds = entry.getLoader();
                    existingAds.setConfig(typeConfig, context, false);
                    existingAds.setExitConfig(exitConfig);
                    AdLoader.setListener(adsListener);
                    if (!TextUtils.isEmpty(existingAds.getPrimaryId()) && !TextUtils.isEmpty(existingAds.getSecondaryId())) {
                        existingAds.setLoaded(false);
                        existingAds.loadAds(context);
                        return;
                    } else {
                        if (adsListener != null) {
                            adsListener.onError(existingAds.getType(), strings[30] + existingAds.getType());
                        }
                        return;
                    }
                }
            }
            AdLoader entry = new AdLoader(typeConfig, context, adsListener);
            entry.setExitConfig(exitConfig);
            entry.setType(type);
            boolean registerEntry = true;
            if (!TextUtils.isEmpty(entry.getPrimaryId()) && !TextUtils.isEmpty(entry.getSecondaryId())) {
                entry.loadAds(context);
            } else {
                if (adsListener != null) {
                    adsListener.onError(entry.getType(), strings[30] + entry.getType());
                }
            }
            if (registerEntry) {
                AdEntry newEntry = new AdEntry(entry, type);
                loadedAds.add(newEntry);
                return;
            }

        }
        if (adsListener != null) {
            adsListener.onError(type, strings[35] + type);
        }
    }


    public static void loadAndShowAds(String type, Activity context) {

        Logger.debug(strings[16] + type);
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;

        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(type, strings[25]);
            }

        }
        if (configJson == null) {
            configJson = buildConfigFor(type, context);
            Logger.debug(configJson.toString());
        }
        JSONObject typeConfig = null;
        boolean validConf = false;
        int interval = 0;
        int intervalHour = 0;
        JSONObject exitConfig = null;

        try {
            Iterator<?> keys = configJson.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (configJson.get(key) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) configJson.get(key);
                    if (key.equalsIgnoreCase(strings[15]))
                        exitEnabled = true;

                    if (key.equalsIgnoreCase(type)) {

                        interval = JSONUtils.getInt(entry, StringKeys.get(StringKeys.START_COUNT), 1);
                        intervalHour = JSONUtils.getInt(entry, StringKeys.get(StringKeys.INTERVAL), 1);
                        entry.put(StringKeys.get(StringKeys.TYPE), key);
                        validConf = true;
                        typeConfig = entry;
                    } else if (key.equalsIgnoreCase(strings[15])) {
                        exitConfig = entry;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(type, strings[23]);
            }

        }


        if (!validConf && adsListener != null) {
            adsListener.onError(type, strings[6] + type + strings[13]);

        }
        int counter = preferences.getInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + type, 0);
        counter++;
        preferences.edit().putInt(StringKeys.get(StringKeys.COUNTER_PREFIX) + type, counter).commit();
        if (shouldShowAd(type, interval, intervalHour, context)) {
            AdLoader entry = new AdLoader(typeConfig, context, adsListener);
            entry.setExitConfig(exitConfig);
            entry.setType(type);
            if (!TextUtils.isEmpty(entry.getPrimaryId()) && !TextUtils.isEmpty(entry.getSecondaryId())) {
                entry.setLoaded(false);
                entry.showAds(context);

            } else {
                if (adsListener != null) {
                    adsListener.onError(entry.getType(), strings[30] + entry.getType());
                }
            }
        } else {
            if (adsListener != null) {
                adsListener.onError(type, strings[24] + type);
            }
        }
    }

    public static void loadExitAds(Activity activity) {
        Runnable runnable;

        try {
            runnable = new ExitAdRunnable(activity);
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onBackPress(Activity context) {

        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        String serializedConfig = preferences.getString(strings[10], "");
        String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));

        try {
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject o = new JSONObject(result);
                JSONObject exitConfig = o.getJSONObject(StringKeys.get(StringKeys.EXIT_CONFIG));
                String url = JSONUtils.getString(exitConfig, StringKeys.get(StringKeys.SECONDARY_ID), "");
                TextUtils.isEmpty(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAdListener(AdsListener listener) {
        adsListener = listener;
        AdLoader.setListener(adsListener);
    }


    public static void setDefaultAds(Context context, String mNativeAppId, String mNativeGid, int banner, int interstitial, int exit, int interval, int intervalHour, int buttonSource) {
        SharedPreferences prefs = context.getSharedPreferences(strings[38], Activity.MODE_PRIVATE);
        prefs.edit().putString(strings[28], mNativeAppId).commit();
        prefs.edit().putString(strings[2], mNativeGid).commit();
        prefs.edit().putInt(strings[5], banner).commit();
        prefs.edit().putInt(strings[20], interstitial).commit();
        prefs.edit().putInt(strings[33], exit).commit();
        prefs.edit().putInt(strings[4], interval).commit();
        prefs.edit().putInt(strings[29], intervalHour).commit();
        prefs.edit().putInt(strings[14], buttonSource).commit();
    }

    public static void setDefaultAds(Context context, String key, String mNativeAppId, String mNativeGid, int banner, int interstitial, int exit, int interval, int intervalHour, int buttonSource) {

        SharedPreferences prefs = context.getSharedPreferences(strings[19] + key, Activity.MODE_PRIVATE);
        prefs.edit().putString(strings[28], mNativeAppId).commit();
        prefs.edit().putString(strings[2], mNativeGid).commit();
        prefs.edit().putInt(strings[5], banner).commit();
        prefs.edit().putInt(strings[20], interstitial).commit();
        prefs.edit().putInt(strings[33], exit).commit();
        prefs.edit().putInt(strings[4], interval).commit();
        prefs.edit().putInt(strings[29], intervalHour).commit();
        prefs.edit().putInt(strings[14], buttonSource).commit();
    }

    public static void showAds(Activity context) {
        Logger.debug(strings[0] + strings[8]);
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;

        try {

            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            } else {
                configJson = buildConfigFor(strings[8], context);
            }
        } catch (Exception err) {
            err.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(strings[8], strings[25]);
            }

        }
        JSONObject typeConfig = null;
        JSONObject exitConfig = null;

        int minInterval = 60;

        try {
            Iterator<?> keys = configJson.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (configJson.get(key) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) configJson.get(key);
                    if (key.equalsIgnoreCase(strings[8])) {
                        minInterval = JSONUtils.getInt(entry, StringKeys.get(StringKeys.INTERVAL), 60);
                        typeConfig = entry;

                    } else if (key.equalsIgnoreCase(strings[15])) {
                        exitConfig = entry;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(strings[8], strings[23]);
            }

        }
        SharedPreferences prefs = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        int last = prefs.getInt(strings[8], 0);
        int now = (int) (System.currentTimeMillis() / 1000);
        if ((now - last) < minInterval) {
            if (adsListener != null) {
                adsListener.onError(strings[8], strings[1] + (minInterval - (now - last)));
            }
            return;

        }
        for (int i = 0; i < loadedAds.size(); i++) {
            AdEntry entry = loadedAds.get(i);
            if (entry.getType().equalsIgnoreCase(strings[8])) {
                AdLoader existingAds = entry.getLoader();
                existingAds.setExitConfig(exitConfig);
                if (!TextUtils.isEmpty(existingAds.getPrimaryId()) && !TextUtils.isEmpty(existingAds.getSecondaryId())) {
                    existingAds.setLoaded(false);
                    existingAds.showAds(context);
                    prefs.edit().putInt(strings[8], (int) (System.currentTimeMillis() / 1000)).commit();
                } else {
                    if (adsListener != null) {
                        adsListener.onError(existingAds.getType(), strings[30] + existingAds.getType());
                    }
                }
                return;
            }
        }

        AdLoader entry = new AdLoader(typeConfig, context, adsListener);
        entry.setExitConfig(exitConfig);
        entry.setType(strings[8]);
        if (!TextUtils.isEmpty(entry.getPrimaryId()) && !TextUtils.isEmpty(entry.getSecondaryId())) {
            entry.showAds(context);
            prefs.edit().putInt(strings[8], (int) (System.currentTimeMillis() / 1000)).commit();
        } else {
            if (adsListener != null) {
                adsListener.onError(entry.getType(), strings[30] + entry.getType());
            }
        }
        AdEntry newEntry = new AdEntry(entry, strings[8]);
        loadedAds.add(newEntry);

    }


    public static void showAds(final String type, Activity context) {
        Logger.debug(strings[0] + type);
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;

        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            } else {
                configJson = buildConfigFor(type, context);
            }
        } catch (Exception err) {
            err.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(type, strings[25]);
            }

        }

        Iterator<?> keys;
        int interval = 0;
        int intervalHour = 0;
        JSONObject exitConfig = null;

        try {
            keys = configJson.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (configJson.get(key) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) configJson.get(key);

                    if (key.equalsIgnoreCase(type)) {
                        interval = JSONUtils.getInt(entry, StringKeys.get(StringKeys.START_COUNT), 1);
                        intervalHour = JSONUtils.getInt(entry, StringKeys.get(StringKeys.INTERVAL), 1);

                    } else if (key.equalsIgnoreCase(strings[15])) {
                        exitConfig = entry;

                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            if (adsListener != null) {
                adsListener.onError(type, strings[23]);
            }

        }
        if (shouldShowAd(type, interval, intervalHour, context))
            for (int i = 0; i < loadedAds.size(); i++) {
                AdEntry entry = loadedAds.get(i);
                if (entry.getType().equalsIgnoreCase(type)) {
                    AdLoader existingAds = entry.getLoader();
                    existingAds.setExitConfig(exitConfig);
                    if (!TextUtils.isEmpty(existingAds.getPrimaryId()) && !TextUtils.isEmpty(existingAds.getSecondaryId())) {
                        existingAds.setLoaded(false);
                        existingAds.showAds(context);
                    } else {
                        if (adsListener != null) {
                            adsListener.onError(existingAds.getType(), strings[30] + existingAds.getType());
                        }
                    }
                }
            }
    }


    public static void showBanner(Context context, int position) {

        String primaryId = "";
        String secondaryId = "";
        SharedPreferences preferences = context.getSharedPreferences(strings[27], Activity.MODE_PRIVATE);
        JSONObject configJson = null;
        try {
            String serializedConfig = preferences.getString(strings[10], "");
            String result = new String(android.util.Base64.decode(serializedConfig.getBytes(), android.util.Base64.CRLF));
            if (JSONUtils.isJSONObjectValid(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has(StringKeys.get(StringKeys.ADS_CONFIG))) {
                    configJson = (JSONObject) obj.get(StringKeys.get(StringKeys.ADS_CONFIG));
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (configJson != null) {
            try {
                Iterator<?> keys = configJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (configJson.get(key) instanceof JSONObject) {
                        JSONObject val = (JSONObject) configJson.get(key);
                        if (key.equalsIgnoreCase(strings[31])) {
                            primaryId = JSONUtils.getString(val, StringKeys.get(StringKeys.PRIMARY_ID), "");
                            secondaryId = JSONUtils.getString(val, StringKeys.get(StringKeys.SECONDARY_ID), "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug(strings[32]);
            return;

        }
        if (TextUtils.isEmpty(primaryId) || TextUtils.isEmpty(secondaryId)) {
            Logger.debug(strings[18]);
            return;
        }
        System.out.println(strings[9] + primaryId + strings[39] + secondaryId);
        int gravity = 0;
        switch (position % 6) {
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 3:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 4:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 5:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            default:
                gravity = Gravity.TOP | Gravity.CENTER;

        }
        WindowManager windowManager = (WindowManager) context.getSystemService(strings[26]);
        WindowManager.LayoutParams params;
        if (DeviceInfo.usePanelWindow) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        params.gravity = gravity;
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            Runnable runnable = new BannerRunnable(context, windowManager, primaryId, secondaryId, params, position);
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void showExitAds(Activity context) {
        try {
            AdsInfo config = readConfig(context);
            Runnable runnable = new ExitShowRunnable(context, config.getAdsType(), config.getAdsId());
            context.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
