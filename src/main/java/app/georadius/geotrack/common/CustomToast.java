/*
 * Static helpers that show a message as a toast. The first uses the short duration; the second
 * uses the long duration and skips a null context.
 */
package app.georadius.geotrack.common;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessageSecond(Context context, String message) {
        // With a null context nothing is shown and no error is raised.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
