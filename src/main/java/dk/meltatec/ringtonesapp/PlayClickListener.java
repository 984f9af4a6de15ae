package dk.meltatec.ringtonesapp;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnovio.vector.MorphState;

/**
 * Starts playing the ringtone that was clicked and also starts the ProgressView animation
 */
class PlayClickListener implements View.OnClickListener {
    final RingtoneAdapter adapter;
    final RingtoneViewHolder holder;
    final RingtoneItem item;
    final int position;

    PlayClickListener(RingtoneAdapter adapter, RingtoneViewHolder holder, RingtoneItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A click while the button reads START begins playback; any other state stops it.
        boolean shouldStartPlaying = holder.playStopButton.getState().equals(MorphState.START);

        if (shouldStartPlaying) {
            VolumeWarning.showIfSilent(adapter.activity);
            // MediaPlayerHelper.play stops whatever was playing before.
            MediaPlayerHelper.play(item.resId, new PlaybackCompletionListener(this));

            int oldPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;

            // Reset the Old ViewHolder, if available
            if (oldPosition != RecyclerView.NO_POSITION) {
                // Rebinding the previous row sets its button to END and fades its progress bar.
                adapter.notifyItemChanged(oldPosition);
            }

            // Animates from 0 to the ringtone duration in milliseconds
            ValueAnimator va = ValueAnimator.ofInt(0, item.duration);

            // One animated unit per millisecond, so the bar reaches full width when the sound
            // ends.
            int animationDuration = item.duration;

            va.setDuration(animationDuration);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.progressView.getLayoutParams();
            // Starts from zero width, so a replay does not begin at the old length.
            params.width = 0;
            holder.progressView.setLayoutParams(params);

            // Make the progress view visible again if it was faded out
            if (holder.progressView.getAlpha() == 0){
                holder.progressView.setAlpha(1.0f);
            }

            va.addUpdateListener(new ProgressAnimationListener(this));

            // Cancels the previous preview's animator, so only one resizes a progress bar.
            if (adapter.progressAnimator != null) {
                adapter.progressAnimator.cancel();
            }
            adapter.progressAnimator = va;
            va.start();
        } else {
            MediaPlayerHelper.stop();
            // Clears the selection, so a later bind shows this row as not playing.
            adapter.selectedPosition = RecyclerView.NO_POSITION;
            holder.progressView.animate().alpha(0.f);
        }
    }
}
