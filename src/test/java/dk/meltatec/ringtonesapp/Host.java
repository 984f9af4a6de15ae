/*
 * Prepares Robolectric before MainActivity starts. Each raw resource is registered with
 * ShadowMediaPlayer under its android.resource URI, with a duration parsed from the field name,
 * and MediaStoreProvider is registered for the media authority. The activity is then built through
 * setup and the main looper idled, so work posted during startup has run when the controller is
 * returned.
 */
package dk.meltatec.ringtonesapp;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import dk.meltatec.ringtones.loud.R;
import stubs.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, done by the tests and the start: Robolectric's MediaPlayer learns each raw
 * sound's length and the MediaStore stand-in is registered; then MainActivity starts as the
 * launcher starts it.
 */
final class Host {

    static ActivityController<MainActivity> start() throws IllegalAccessException {
        Context context = MainApplication.getContext();
        for (Field field : R.raw.class.getFields()) {
            // The static field is read with a null instance to get the resource id, which becomes
            // the URI path after the package name.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + field.getInt(null));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                    new ShadowMediaPlayer.MediaInfo(MainActivity.parseDuration(field.getName()), 0));
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    static RingtoneViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Returns null when no view holder is laid out at that position.
        return (RingtoneViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
