/*
 * Starts a view intent for a URL string, letting the system pick the app that handles it.
 */
package dk.meltatec.appoverview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class LinkHelper {

    /**
     * Opens the link in the app that views it, such as the browser
     */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
