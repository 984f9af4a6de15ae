package dk.meltatec.ringtonesapp;

import android.content.Context;
import android.media.AudioManager;

/**
 * Touches only STREAM_RING, the stream MediaPlayerHelper plays previews on.
 */
public class VolumeUtil {

    /**
     * Sets the ring stream volume to 1 and shows the volume UI
     */
    public static void lowerSystemVolume() {
        ((AudioManager) MainApplication.getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
                AudioManager.STREAM_RING,
                1,
                AudioManager.FLAG_SHOW_UI);
    }
}
