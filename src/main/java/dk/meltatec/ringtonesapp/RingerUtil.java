/*
 * Reports whether the ringer mode is silent or vibrate, which VolumeWarning uses before a preview
 * plays.
 */
package dk.meltatec.ringtonesapp;

import android.content.Context;
import android.media.AudioManager;

public class RingerUtil {

    public static boolean isSilentOrVibrate() {
        // The || short-circuits, so the second AudioManager lookup runs only when the mode is not
        // silent.
        return ((AudioManager) MainApplication.getContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode() ==
                AudioManager.RINGER_MODE_SILENT ||
                ((AudioManager) MainApplication.getContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode() ==
                        AudioManager.RINGER_MODE_VIBRATE;
    }
}
