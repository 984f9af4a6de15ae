/*
 * Drives the action-bar entries of a started MainActivity and checks the intents they start or the
 * dialogs they show. select calls onOptionsItemSelected and idles the main looper. clickRateDialog
 * clicks one rate-dialog button and returns the next started intent. awaitRefresh polls until a
 * news download has reached the UI thread. The news test serves a file at the configured URL, then
 * refreshes through the layout's private listener.
 */
package dk.meltatec.ringtonesapp;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import dk.meltatec.ringtones.loud.R;
import stubs.NewsBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    /** Picks the entry from the action bar's menu, as a tap on it does. */
    private static void select(MainActivity activity, int id) {
        // Looks up the toolbar by the action_bar id inside the window's decor view.
        Toolbar bar = activity.getWindow().getDecorView().findViewById(R.id.action_bar);
        activity.onOptionsItemSelected(bar.getMenu().findItem(id));
        // Idling runs whatever the menu handler posted to the main looper before the test looks at
        // the result.
        shadowOf(getMainLooper()).idle();
    }

    private static Intent clickRateDialog(MainActivity activity, int button) {
        select(activity, R.id.action_rate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.alertTitle);
        assertEquals("Do you like Loud Ringtones?", title.getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        // The click both fires the callback and dismisses the dialog.
        assertFalse(dialog.isShowing());
        // getNextStartedActivity takes the oldest unread intent off Robolectric's list, so each
        // call sees a new one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStorePageAndFeedbackAnEmail() throws Exception {
        MainActivity activity = Host.start().get();

        Intent rate = clickRateDialog(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=dk.meltatec.ringtones.loud", rate.getDataString());

        Intent feedback = clickRateDialog(activity, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + activity.getString(R.string.developer_email_address), feedback.getDataString());
        assertEquals(activity.getString(R.string.email_feedback_subject), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.email_feedback_message), feedback.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void creditsOpensTheCreditsLink() throws Exception {
        MainActivity activity = Host.start().get();

        select(activity, R.id.action_credits);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.link_credits), intent.getDataString());
    }

    /** Lets the download's thread finish and its result reach the main thread. */
    private static void awaitRefresh(SwipeRefreshLayout refresh) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. Each round idles the main looper so the
        // posted showNews can run and stop the spinner.
        for (int i = 0; i < 500 && refresh.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void newsOverviewShowsTheBackendsNewsAndRefreshes() throws Exception {
        MainActivity activity = Host.start().get();
        // Started before the menu entry is chosen, because show begins the download at once.
        NewsBackend backend = new NewsBackend(activity.getString(R.string.appoverview_backend_url), Paths.get("stubs/news.json"));
        try {
            select(activity, R.id.action_meltatec);
            Dialog dialog = ShadowDialog.getLatestDialog();
            SwipeRefreshLayout refresh = dialog.findViewById(R.id.appoverview_refresh);
            // Waits for the first download, the one show started.
            awaitRefresh(refresh);

            LinearLayout list = dialog.findViewById(R.id.appoverview_list);
            // Two items are expected from stubs/news.json.
            assertEquals(2, list.getChildCount());
            TextView item = (TextView) list.getChildAt(0);
            assertEquals("New app\nLoud Alarms\nAlarm sounds that wake you up.", item.getText().toString());
            assertEquals(0xFFFFFFFF, item.getCurrentTextColor());
            assertEquals(0xFF1565C0, ((android.graphics.drawable.ColorDrawable) item.getBackground()).getColor());
            item.performClick();
            // A tap on the item starts a view intent for its link.
            assertEquals("https://example.com/apps/alarms", shadowOf(activity).getNextStartedActivity().getDataString());

            // A swipe down downloads again; with the backend gone it ends with a message.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            // The listener field is private, so reflection makes it readable; calling onRefresh
            // directly takes the place of the swipe gesture.
            listener.setAccessible(true);
            SwipeRefreshLayout.OnRefreshListener swipe = (SwipeRefreshLayout.OnRefreshListener) listener.get(refresh);
            swipe.onRefresh();
            awaitRefresh(refresh);
            // One request from show and one from this refresh.
            assertEquals(2, backend.requests.get());

            backend.stop();
            // With the server stopped, the connection fails, download throws IOException, and
            // showNews shows the error toast.
            swipe.onRefresh();
            awaitRefresh(refresh);
            assertEquals(activity.getString(R.string.appoverview_error), ShadowToast.getTextOfLatestToast());
        } finally {
            // Also stopped here, so a failed assertion does not leave the server running.
            backend.stop();
        }
    }
}
