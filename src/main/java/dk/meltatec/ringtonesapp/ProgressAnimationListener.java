/*
 * Widens a row's progress bar in step with the ValueAnimator that PlayClickListener runs from 0 to
 * the ringtone's duration.
 */
package dk.meltatec.ringtonesapp;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayClickListener clickListener;

    ProgressAnimationListener(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();

        // Scale the progress view relative to the width of the row
        int newWidth = (animatedValue * clickListener.holder.rootView.getWidth()) / clickListener.item.duration;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clickListener.holder.progressView.getLayoutParams();
        params.width = newWidth;
        clickListener.holder.progressView.setLayoutParams(params);
    }
}
