/*
 * Reports whether the device has an active network that is connected, using the system
 * connectivity service. It does not test whether any server can be reached.
 */
package app.georadius.geotrack.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network gives null, which is read as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
