/*
 * Starts playback once a MediaPlayer reports it is prepared; MediaPlayerHelper.play registers it.
 */
package dk.meltatec.ringtonesapp;

import android.media.MediaPlayer;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
