/*
 * Shows an alert with a two-part title and two buttons, and routes the tapped button to the
 * callback, which also receives the dismiss event.
 */
package dk.meltatec.rating.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Asks the user to rate the app or to send feedback, and hands the choice to the callback.
 */
public class RateDialog implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    private final RateDialogCallback callback;

    public RateDialog(Activity activity, RateDialogTitle title, RateDialogCallback callback) {
        this.callback = callback;

        SpannableStringBuilder text = new SpannableStringBuilder(title.firstPart + " ");
        int start = text.length();
        text.append(title.secondPart);
        // For example, "Enjoying" and "the app?" give "Enjoying the app?", bold from index 9 to
        // the end.
        text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog = new AlertDialog.Builder(activity)
                .setTitle(text)
                .setPositiveButton(R.string.rate_dialog_rate, this)
                .setNeutralButton(R.string.rate_dialog_feedback, this)
                .setOnDismissListener(callback)
                .create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than positive counts as feedback, and the neutral button is the only
        // other one set. Either click also closes the dialog, so onDismiss follows.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onRate();
        } else {
            callback.onFeedback();
        }
    }
}
