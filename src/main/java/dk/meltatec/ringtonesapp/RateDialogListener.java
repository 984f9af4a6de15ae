/*
 * Answers the rating dialog that MainActivity builds. Feedback hands RateHelper an email made from
 * string resources, rating goes to RateHelper.rateApp, and dismissal does nothing.
 */
package dk.meltatec.ringtonesapp;

import android.app.Activity;
import android.content.DialogInterface;

import dk.meltatec.rating.dialog.RateDialogCallback;
import dk.meltatec.rating.dialog.RateHelper;
import dk.meltatec.rating.dialog.feedback.FeedbackEmail;
import dk.meltatec.ringtones.loud.R;

class RateDialogListener implements RateDialogCallback {
    protected Activity activity;

    RateDialogListener(Activity activity){

        this.activity = activity;
    }

    @Override
    public void onFeedback() {
        RateHelper.sendFeedback(activity, new FeedbackEmail(activity.getString(R.string.developer_email_address),
                activity.getString(R.string.email_feedback_subject),
                activity.getString(R.string.email_feedback_message)
        ));
    }

    @Override
    public void onRate() {
        RateHelper.rateApp(activity);
    }

    /**
     * Closing the dialog without choosing an action needs no follow-up here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
