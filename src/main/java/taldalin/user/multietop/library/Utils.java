/*
 * Static helpers shared by the activities: moving to another activity, checking connectivity, and
 * reading the device's Android ID.
 */
package taldalin.user.multietop.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class Utils {

    /**
     * Starts that activity and finishes the current one.
     */
    public static void gotoOtherActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // The current activity is finished right after the start, so back does not return to it.
        activity.finish();
    }

    public static boolean isNetworkConnectedAvail(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no default network, which counts as offline, and so
        // does a network that is present but not connected.
        return info != null && info.isConnected();
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
