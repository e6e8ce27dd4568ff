/*
 * Tests how Utils reads ad settings: each test stores JSON, Base64-encoded, under
 * Utils.PREF_SETTING in the preference file Utils.PREF, then looks up a name under inters_ads,
 * which is matched regardless of case.
 */
package wid.pub;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Encodes with the platform default charset and commits synchronously, so the value is in
     * place before the next Utils call reads it.
     */
    private void store(String json) {
        activity.getSharedPreferences(Utils.PREF, Context.MODE_PRIVATE).edit()
                .putString(Utils.PREF_SETTING, Base64.encodeToString(json.getBytes(), Base64.DEFAULT)).commit();
    }

    @Test
    public void getAdsFindsTheInterstitialEntryIgnoringCase() {
        store("{\"inters_ads\":{\"Gif_Box\":{\"type\":\"facebook\",\"id\":\"123_456\"}}}");
        Utils.AdsInfo info = Utils.getAds(activity, "gif_box");
        assertEquals("123_456", info.getAdsId());
        assertEquals("facebook", info.getAdsType());
        assertEquals("123_456", Utils.getID(activity, "GIF_BOX"));
    }

    @Test
    public void getAdsAnswersEmptyIdsForMissingHalfOrUnreadableEntries() {
        // The cases in order: the name is absent, the entry has no type, the entry is a string
        // rather than an object, the entry sits outside inters_ads, and the text is not JSON; each
        // must give an empty id and type.
        String[] stored = {
                "{\"inters_ads\":{\"banner\":{\"type\":\"facebook\",\"id\":\"1\"}}}",
                "{\"inters_ads\":{\"gif_box\":{\"id\":\"1\"}}}",
                "{\"inters_ads\":{\"gif_box\":\"1\"}}",
                "{\"banner\":{\"gif_box\":{\"type\":\"facebook\",\"id\":\"1\"}}}",
                "not json"};
        for (String json : stored) {
            store(json);
            Utils.AdsInfo info = Utils.getAds(activity, "gif_box");
            assertEquals(json, "", info.getAdsId());
            assertEquals(json, "", info.getAdsType());
        }
    }
}
