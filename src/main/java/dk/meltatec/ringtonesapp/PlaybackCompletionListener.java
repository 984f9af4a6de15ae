package dk.meltatec.ringtonesapp;

import android.media.MediaPlayer;

import com.talnovio.vector.b;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayClickListener clickListener;

    PlaybackCompletionListener(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the finished player before the button returns to END and the bar fades.
        MediaPlayerHelper.stop();
        clickListener.holder.playStopButton.setState(b.END, true);
        clickListener.holder.progressView.animate().alpha(0.f);
    }
}
