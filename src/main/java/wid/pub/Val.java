/*
 * Wires ad loading and display into an activity. init registers test devices, starts the receiver
 * when Utils.is_public is set, installs the shared adsListener and starts App with Utils.team.
 * When App reports it has finished, init loads and shows the "start_app" ad behind a loading
 * indicator. The remaining methods forward to AdConfig or FbBanner. showBannerMeMe takes its
 * banner id from Utils.getAds.
 */
package wid.pub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.AdConfig;
import com.facebook.AdsListener;
import com.facebook.App;
import com.facebook.RequestListener;
import com.facebook.ads.AdSettings;
import com.google.GReceiver;

public class Val {
    /**
     * Shared by every AdConfig call. onError and onLoaded both dismiss the indicator opened by
     * loadAndShow, so it closes on either outcome, and onDismissed does nothing.
     */
    public static AdsListener adsListener = new AdsListener() {
        @Override
        public void onError(String type, String msg) {
            Loading.dismiss();
            Log.d("onError", msg);
        }

        @Override
        public void onDismissed(String type) {

        }

        @Override
        public void onLoaded(String type) {
            Loading.dismiss();
            Log.d("onLoaded", type);
        }
    };

    public static void init(Activity activity) {
        // Reads a test id from the stored settings. When none is stored, an empty string is passed
        // to addTestDevice.
        addTest(activity);
        AdSettings.addTestDevice("778b3bc805d47c5dbf859cec427866f4");
        startReciver(activity);
        AdConfig.setAdListener(adsListener);
        // The start_app ad is requested only from this callback, after App.start finishes,
        // whatever status it reports.
        App.start(activity, Utils.team, new RequestListener() {
            @Override
            public void onFinish(int status, String msg) {
                loadAndShow("start_app", activity);
                Log.d("onFinish", msg);
            }
        });
    }

    public static void loadAds(String type, Activity activity) {
        AdConfig.loadAds(type, activity);
    }

    public static void showAds(String type, Activity activity) {
        AdConfig.showAds(type, activity);
    }

    public static void loadAndShow(String type, Activity activity) {
        // The indicator is shown before loading because the listener's onLoaded or onError
        // callback is what closes it.
        Loading.show(activity);
        AdConfig.loadAndShowAds(type, activity);
    }

    public static void showBanner(Activity activity, int sizeID) {
        AdConfig.showBanner(activity, sizeID);
    }

    public static void loadExitAds(Activity activity) {
        AdConfig.loadExitAds(activity);
    }

    public static void showExitAds(Activity activity) {
        AdConfig.showExitAds(activity);
    }

    public static void showBannerMeMe(Activity activity) {
        // Gets an empty id unless the stored "banner" entry has both a type and an id.
        String id_ads = Utils.getAds(activity, "banner").getAdsId();
        Log.d("IDDD", id_ads);
        FbBanner.showBanner(activity, id_ads);
    }

    public static void showBannerViewMeMe(Context context, String idBanner) {
        FbBanner.showBannerView(context, idBanner);
    }

    public static void startReciver(Activity activity) {
        if (Utils.is_public) {
            GReceiver.start(activity);
        }
    }

    public static void addTest(Activity activity) {
        String test_id = Utils.getAds(activity, "test_id").getAdsId();
        AdSettings.addTestDevice(test_id);
    }
}
