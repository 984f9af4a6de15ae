/*
 * Shows long snackbars on the activity's content view, either plain or with one action button.
 * Both paths go through styleSnackbar, which sets the background from the color_background
 * resource and the message text to black before show() is called.
 */
package dk.meltatec.ringtonesapp;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import dk.meltatec.ringtones.loud.R;

public class SnackbarHelper {

    public static void showMessage(Activity activity,
                                   int stringId) {
        // android.R.id.content is the activity's content root, so the snackbar attaches to
        // whatever layout the activity set.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                stringId,
                Snackbar.LENGTH_LONG);

        styleSnackbar(activity, snackbar);

        snackbar.show();
    }

    private static void styleSnackbar(Activity activity, Snackbar snackbar) {
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(activity.getResources().getColor(R.color.color_background));
        // snackbar_text is the message TextView inside the Snackbar's own layout.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
    }

    public static void showActionMessage(Activity activity,
                                         int stringId,
                                         int actionStringId,
                                         View.OnClickListener listener) {
        Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content),
                        stringId,
                        Snackbar.LENGTH_LONG);

        // Tapping the action runs the given listener; VolumeWarning passes one that sets the ring
        // volume.
        snackbar
                .setAction(actionStringId, listener);

        styleSnackbar(activity, snackbar);

        snackbar.show();
    }
}
