/*
 * Wraps one private SharedPreferences file, named GeoTracker, for storing string key-value pairs,
 * shared through a static instance that is created on first use.
 */
package app.georadius.geotrack.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreference {
    private static UserPreference yourPreference;
    private SharedPreferences sharedPreferences;

    /**
     * The context from the first call builds the instance, and the contexts passed in later calls
     * are ignored.
     */
    public static UserPreference getInstance( Context context) {
        if (yourPreference == null) {
            yourPreference = new UserPreference(context);
        }
        return yourPreference;
    }

    public UserPreference( Context context) {
        sharedPreferences = context.getSharedPreferences("GeoTracker", Context.MODE_PRIVATE);
}

    /**
     * commit writes to storage synchronously before it returns.
     */
    public void saveData(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);

        editor.commit();
    }

    public String getData(String key) {
        if (sharedPreferences != null) {
            // A missing key comes back as an empty string, never null, so callers cannot tell a
            // stored empty value from an absent one.
            return sharedPreferences.getString(key, "");
        } else {
            return "";
        }

    }
    public void remove( String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove(key);

        editor.commit();
    }
}
