/*
 * Keeps at most one MediaPlayer for previews in a static field. play releases any earlier player,
 * then builds a new one for a raw resource URI on the ring stream and prepares it synchronously.
 * The prepared and completion listeners it sets take over from there.
 */
package dk.meltatec.ringtonesapp;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MediaPlayerHelper {

    private static MediaPlayer player = null;

    static void play(int resourceId, MediaPlayer.OnCompletionListener callback) {
        // Releasing first means a new preview never plays over an old one.
        stop();

        try {
            player = new MediaPlayer();

            player.setDataSource(MainApplication.getContext(), Uri.parse(
                    "android.resource://" + MainApplication.getContext().getPackageName() + "/" + resourceId));

            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.setOnCompletionListener(callback);
            player.setOnPreparedListener(new PlaybackPreparedListener());

            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
