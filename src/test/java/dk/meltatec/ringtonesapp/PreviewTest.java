/*
 * Robolectric tests of the sound preview: tapping a row's play/stop button or the row itself
 * starts a MediaPlayer on the ring stream, and a second tap, a tap on another row, the end of the
 * sound or pausing the activity stops it and turns the button back to END. A silent ringer instead
 * brings up a snackbar whose action raises the ring volume. The player is read from
 * MediaPlayerHelper's static field by reflection, and null there means nothing plays. The
 * Choreographer is paused and time moves only through idle, so the progress bar can be caught
 * partway.
 */
package dk.meltatec.ringtonesapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talnovio.vector.MorphState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import dk.meltatec.ringtones.loud.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Reads MediaPlayerHelper's private static field player. The null argument to get works
     * because the field is static.
     */
    private static MediaPlayer player() throws Exception {
        Field field = MediaPlayerHelper.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static void assertPlaying(RingtoneItem item) throws Exception {
        ShadowMediaPlayer player = shadowOf(player());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(AudioManager.STREAM_RING, player.getTheAudioStreamType());
        Uri uri = Uri.parse("android.resource://dk.meltatec.ringtones.loud/" + item.resId);
        assertEquals(DataSource.toDataSource(MainApplication.getContext(), uri), player.getDataSource());
    }

    /** Time passes only here, frame by frame, so the preview doesn't run to its end at once. */
    private static void idle(int millis) {
        // Steps the main looper in 16 ms slices, about one frame each, so the total rounds up to a
        // multiple of 16: idle(100) runs the steps 0, 16, … 96, which is 7 steps or 112 ms.
        for (int time = 0; time < millis; time += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void tapsPlayAndStopRowsAndTheEndResetsTheButton() throws Exception {
        MainActivity activity = Host.start().get();
        // With the Choreographer paused, frame callbacks wait for looper time instead of running
        // at once, so animations advance only through idle.
        ShadowChoreographer.setPaused(true);
        RingtoneViewHolder first = Host.row(activity, 0);
        RingtoneViewHolder second = Host.row(activity, 1);
        // The background before any tap is the stopped look. Later asserts check that playing
        // swaps it and that the end of the sound restores the very same object.
        Drawable end = first.playStopButton.getBackground();

        first.playStopButton.performClick();
        idle(100);
        assertEquals(MorphState.START, first.playStopButton.getState());
        assertNotSame(end, first.playStopButton.getBackground());
        assertPlaying(activity.ringtones.get(0));
        // With 112 ms already passed, 41 more steps bring the total to 768 ms. The bar must then
        // be wider than 0 but narrower than the row, which shows it tracks playback.
        idle(650);
        int halfWidth = first.progressView.getLayoutParams().width;
        assertTrue(halfWidth > 0 && halfWidth < first.rootView.getWidth());

        // Tapping the second row plays it and resets the first.
        second.rootView.performClick();
        idle(100);
        assertPlaying(activity.ringtones.get(1));
        assertEquals(MorphState.START, second.playStopButton.getState());
        assertEquals(MorphState.END, Host.row(activity, 0).playStopButton.getState());

        second.playStopButton.performClick();
        // A stop by tap clears the player at once, before any looper time passes. The fade of the
        // bar still needs the idle(1000) that follows.
        assertNull(player());
        assertEquals(MorphState.END, second.playStopButton.getState());
        idle(1000);
        assertEquals(0f, second.progressView.getAlpha(), 0f);

        // At its end the sound stops by itself, the button is END again and the bar fades.
        first = Host.row(activity, 0);
        end = first.playStopButton.getBackground();
        first.playStopButton.performClick();
        // 125 steps make exactly 2000 ms with no tap, so the null player and the END state here
        // come from the sound finishing by itself.
        idle(2000);
        assertNull(player());
        assertEquals(MorphState.END, first.playStopButton.getState());
        assertSame(end, first.playStopButton.getBackground());
        // At completion the bar has grown to the full row width before it fades out.
        assertEquals(first.rootView.getWidth(), first.progressView.getLayoutParams().width);
        assertEquals(0f, first.progressView.getAlpha(), 0f);
        // A later rebind of the finished row still shows it stopped.
        ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().notifyItemChanged(0);
        idle(100);
        // The row is looked up after the rebind, so this checks the state the adapter binds, not
        // the old holder.
        assertEquals(MorphState.END, Host.row(activity, 0).playStopButton.getState());
    }

    @Test
    public void silentRingerWarnsAndItsActionTurnsTheRingerUp() throws Exception {
        // Both the ringer mode and the ring stream volume are set to silence before the activity
        // starts. The snackbar action is then expected to raise the ring volume from 0 to exactly
        // 1.
        AudioManager audio = (AudioManager) MainApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        MainActivity activity = Host.start().get();

        Host.row(activity, 0).playStopButton.performClick();
        // Runs the tasks the click posted, so the snackbar is on screen before its views are
        // looked up.
        shadowOf(getMainLooper()).idle();

        TextView message = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.no_volume_message), message.getText().toString());
        TextView action = activity.findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.enable_volume), action.getText().toString());
        action.performClick();
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void leavingTheScreenStopsTheSoundAndClearsTheRow() throws Exception {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity activity = controller.get();
        Host.row(activity, 2).playStopButton.performClick();

        // Pause alone, without stop or destroy, must release the player and reset the playing
        // row's button.
        controller.pause();
        shadowOf(getMainLooper()).idle();
        assertNull(player());
        assertEquals(MorphState.END, Host.row(activity, 2).playStopButton.getState());
    }
}
