/*
 * Callback for the dialog's two buttons, also registered as its dismiss listener.
 */
package dk.meltatec.rating.dialog;

import android.content.DialogInterface;

/**
 * Receives the choice made in a RateDialog; closing the dialog calls onDismiss.
 */
public interface RateDialogCallback extends DialogInterface.OnDismissListener {
    void onFeedback();

    void onRate();
}
