/*
 * Makes a tap on the whole row behave like a tap on its play/stop button.
 */
package dk.meltatec.ringtonesapp;

import android.view.View;

/**
 * Forwards clicks on the row to the play/stop-button
 */
class RowClickListener implements View.OnClickListener {
    final RingtoneAdapter adapter;
    final RingtoneViewHolder holder;

    RowClickListener(RingtoneAdapter adapter, RingtoneViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // performClick runs the button's PlayClickListener, so a row tap starts or stops playback
        // exactly like a button tap.
        holder.playStopButton.performClick();
    }
}
