package dk.meltatec.ringtonesapp;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import com.talnovio.vector.MorphState;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayClickListener clickListener;

    PlaybackCompletionListener(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the finished player and clears the selection before the button returns to END
        // and the bar fades.
        MediaPlayerHelper.stop();
        clickListener.adapter.selectedPosition = RecyclerView.NO_POSITION;
        // A holder recycled for another row is left alone; the finished row is rebound instead.
        if (clickListener.holder.getAdapterPosition() != clickListener.position) {
            clickListener.adapter.notifyItemChanged(clickListener.position);
            return;
        }
        clickListener.holder.playStopButton.setState(MorphState.END, true);
        clickListener.holder.progressView.animate().alpha(0.f);
    }
}
