/*
 * Reads typed values out of org.json objects with a fallback, and tests whether a string parses as
 * a JSON object or array. Each getter returns the caller's default when the object is null, the
 * key is absent or the stored value can't be converted, so callers never see a JSONException.
 */
package wid.pub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static String getString(JSONObject data, String key, String value)
    {
        if (data != null && data.has(key))
        {
            try {
                return data.getString(key);

            } catch (JSONException e) {}
        }

        return value;
    }

    /**
     * org.json converts where it can, so a numeric string such as "42" reads as 42; a value it
     * rejects gives the default.
     */
    public static int getInt(JSONObject data, String key, int value)
    {
        if (data != null && data.has(key))
        {
            try {
                return data.getInt(key);

            } catch (JSONException e) {}
        }

        return value;
    }

    public static float getFloat(JSONObject data, String key, float value)
    {
        if (data != null && data.has(key))
        {
            try {
                // Read as a double and narrowed to float, so precision beyond float is lost.
                return (float)data.getDouble(key);

            } catch (JSONException e) {}
        }

        return value;
    }

    public static boolean getBoolean(JSONObject data, String key, boolean value)
    {
        if (data != null && data.has(key))
        {
            try {
                return data.getBoolean(key);

            } catch (JSONException e) {}
        }

        return value;
    }

    /**
     * Parsing is the whole test: the built object is dropped, and only whether JSONException was
     * thrown matters.
     */
    public static boolean isJSONObjectValid(String test) {
        try {
            new JSONObject(test);

        } catch (JSONException ex) {

            return false;
        }
        return true;
    }

    public static boolean isJSONArrayValid(String test) {
        try {
            new JSONArray(test);

        } catch (JSONException ex) {

            return false;
        }
        return true;
    }

}
