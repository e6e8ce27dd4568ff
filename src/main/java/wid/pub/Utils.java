/*
 * Looks up an ad unit id and type from settings kept in app-private preferences. getAds reads a
 * Base64 string stored under PREF_SETTING in the PREF file, decodes it to JSON and takes its
 * "inters_ads" object. It then returns the entry whose key matches the requested type, ignoring
 * case, wrapped as an AdsInfo. getID is a shortcut that returns only the id. Missing, undecodable
 * or incomplete data gives an AdsInfo holding two empty strings, never null.
 */
package wid.pub;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Iterator;

import org.json.JSONObject;

public class Utils {
    public static final String PREF_SETTING = "ac_token";
    public static final String PREF = "setting.pref";
    /**
     * Mutable shared settings: Val.init passes team to App.start, and is_public decides whether
     * Val.startReciver starts GReceiver.
     */
    public static int pos = 4;
    public static int team = 61;
    public static boolean is_public = false;

    public static String getID(Activity context, String type) {
        return getAds(context, type).getAdsId();
    }

    public static AdsInfo getAds(Activity context, String type) {
        String adsType = "";
        String adsId = "";
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);

        JSONObject mainObject = null;
        try {
            // A missing key yields "", which decodes to no bytes and fails the JSON check, so
            // mainObject stays null and the empty result is returned.
            String dataJson = pref.getString(PREF_SETTING, "");
            byte[] dataDe = Base64.decode(dataJson.getBytes(), Base64.CRLF);
            String returnTxt = new String(dataDe);
            if (JSONUtils.isJSONObjectValid(returnTxt)) {
                JSONObject rootJson = new JSONObject(returnTxt);

                if (rootJson.has("inters_ads")) {
                    mainObject = (JSONObject) rootJson.get("inters_ads");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainObject == null) {
            return new AdsInfo("", "");
        }

        try {
            Iterator<String> iteratorObjKeys = mainObject.keys();
            while (iteratorObjKeys.hasNext()) {
                String jsonAdsType = iteratorObjKeys.next();

                // Entries under inters_ads whose value is not a JSON object are skipped.
                if (mainObject.get(jsonAdsType) instanceof JSONObject) {
                    JSONObject jsonAdsId = (JSONObject) mainObject.get(jsonAdsType);

                    String keyValue = jsonAdsType;
                    // The loop never breaks, so if two keys differ only in case, the one iterated
                    // last supplies the result.
                    if (keyValue.equalsIgnoreCase(type)) {
                        adsType = JSONUtils.getString(jsonAdsId, "type", "");
                        adsId = JSONUtils.getString(jsonAdsId, "id", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both fields must be non-empty, so an entry such as {"banner":{"id":"x"}} with no type
        // still returns empty strings.
        if (!TextUtils.isEmpty(adsType) && !TextUtils.isEmpty(adsId)) {
            return new AdsInfo(adsId, adsType);
        } else {
            return new AdsInfo("", "");
        }
    }

    /**
     * Mutable holder for one lookup result; the constructor takes the id first, then the type.
     */
    public static class AdsInfo {
        private String adsId, adsType;

        public AdsInfo(String adsId, String adsType) {
            this.adsId = adsId;
            this.adsType = adsType;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public String getAdsType() {
            return adsType;
        }

        public void setAdsType(String adsType) {
            this.adsType = adsType;
        }

    }
}
