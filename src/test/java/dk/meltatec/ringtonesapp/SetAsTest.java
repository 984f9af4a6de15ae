/*
 * Robolectric test of the set-as menu: a row's set-as button opens a popup whose entries 0, 1 and
 * 2 set the sound as ringtone, notification sound or alarm. The sound is copied under Ringtones on
 * external storage and inserted into the media store. The Uri of its media row is then written to
 * the matching Settings.System key. Media ids count up only on successful inserts, so a failed
 * copy leaves no gap.
 */
package dk.meltatec.ringtonesapp;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import dk.meltatec.ringtones.loud.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetAsTest {

    /** Taps a row's set-as button, then the popup's entry at index. */
    private static void setAs(MainActivity activity, int row, int index) {
        Host.row(activity, row).setAsButton.performClick();
        shadowOf(getMainLooper()).idle();
        // The popup just opened by the tap is the latest one, and its content is taken to be a
        // ListView.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) popup.getContentView();
        // Position and id are both the entry index, and no item view is passed.
        entries.performItemClick(null, index, index);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void setsTheSoundAsRingtoneOrAlarm() throws Exception {
        MainActivity activity = Host.start().get();

        setAs(activity, 0, 0);
        TextView message = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.ringtone_set), message.getText().toString());
        // The copy is named Alarm Clock.mp3, not after the resource, but must match
        // alarm_clock_1500msec.mp3 byte for byte. The relative path is resolved against the
        // directory the tests run in.
        File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/Alarm Clock.mp3");
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/alarm_clock_1500msec.mp3")),
                Files.readAllBytes(copy.toPath()));
        Uri media = MediaStore.Audio.Media.getContentUriForPath(copy.getPath());
        // Id 1, since this is the first row inserted in the run.
        assertEquals(ContentUris.withAppendedId(media, 1).toString(),
                Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

        // A copy that can't be written (its path is a directory) is neither inserted nor set.
        new File(Environment.getExternalStorageDirectory(), "Ringtones/Alarm2.mp3").mkdirs();
        setAs(activity, 1, 1);
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND));

        setAs(activity, 2, 2);
        // Id 2, not 3, shows that the failed notification copy took no media row.
        assertEquals(ContentUris.withAppendedId(media, 2).toString(),
                Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT));
    }
}
