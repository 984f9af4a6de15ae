/*
 * Starts the two actions the rate dialog offers: the store page for this app and a pre-filled
 * feedback e-mail.
 */
package dk.meltatec.rating.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import dk.meltatec.rating.dialog.feedback.FeedbackEmail;

public class RateHelper {

    /**
     * Opens the store page of the activity's package
     */
    public static void rateApp(Activity activity) {
        // The store URI is built from the running package name.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Opens an e-mail to the address, with the subject and the message filled in
     */
    public static void sendFeedback(Activity activity, FeedbackEmail email) {
        // ACTION_SENDTO with a mailto URI offers only e-mail apps; the subject and body travel as
        // extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.address));
        intent.putExtra(Intent.EXTRA_SUBJECT, email.subject);
        intent.putExtra(Intent.EXTRA_TEXT, email.message);
        activity.startActivity(intent);
    }
}
