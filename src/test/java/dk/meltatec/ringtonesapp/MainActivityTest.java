/*
 * Checks that the started activity lists one row per raw resource, titled and timed from the file
 * name and sorted by title. It also pins down how the name parsers behave on well-formed and
 * malformed names.
 */
package dk.meltatec.ringtonesapp;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dk.meltatec.ringtones.loud.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsEveryRawSoundSortedByTitleWithItsDuration() throws Exception {
        MainActivity activity = Host.start().get();

        RecyclerView list = activity.findViewById(R.id.list);
        // One row per field of R.raw, so adding a sound changes the expected count; only the first
        // three rows are checked by content.
        assertEquals(R.raw.class.getFields().length, list.getAdapter().getItemCount());
        String[][] expected = {{"Alarm Clock", "2 seconds"}, {"Alarm2", "3 seconds"}, {"Siren", "3 seconds"}};
        for (int i = 0; i < expected.length; i++) {
            RingtoneViewHolder row = Host.row(activity, i);
            assertEquals(expected[i][0], row.titleView.getText().toString());
            assertEquals(expected[i][1], row.secondaryTextView.getText().toString());
        }
    }

    @Test
    public void fileNamesGiveTitleAndDurationOrThrow() {
        // A well-formed name gives both values: loud_bell_2500msec yields Loud Bell and 2500.
        assertEquals("Loud Bell", MainActivity.formatTitle("loud_bell_2500msec"));
        assertEquals(2500, MainActivity.parseDuration("loud_bell_2500msec"));

        // Names lacking the underscore, or lacking a number before msec, throw rather than fall
        // back to a default.
        assertThrows(StringIndexOutOfBoundsException.class, () -> MainActivity.formatTitle("siren"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> MainActivity.parseDuration("siren_long"));
        assertThrows(NumberFormatException.class, () -> MainActivity.parseDuration("siren_longmsec"));
    }
}
