package taldalin.user.multietop.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. get gives "" for a key that was never set; set is kept once commit runs.
 */
public class Preferences {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void set(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        editor.commit();
    }
}
