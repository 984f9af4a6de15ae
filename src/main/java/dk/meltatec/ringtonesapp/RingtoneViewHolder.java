/*
 * Caches the views of one list_item_ringtone row, found once when the holder is created so
 * rebinding needs no lookups. The adapter and the playback listeners read and change these fields
 * directly. rootView's width is the full length of the progress bar, whose width
 * ProgressAnimationListener sets and whose alpha the adapter and listeners fade.
 */
package dk.meltatec.ringtonesapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnovio.vector.MorphButton;

import dk.meltatec.ringtones.loud.R;

public class RingtoneViewHolder extends RecyclerView.ViewHolder {
    protected final TextView titleView;
    protected final TextView secondaryTextView;
    protected final ViewGroup rootView;
    protected final MorphButton playStopButton;
    protected final View setAsButton;
    protected final View progressView;

    public RingtoneViewHolder(View v) {
        super(v);

        titleView = v.findViewById(R.id.listItemTitle);
        secondaryTextView = v.findViewById(R.id.listItemSecondaryText);
        rootView = v.findViewById(R.id.listItemRoot);
        playStopButton = v.findViewById(R.id.playStopBtn);
        setAsButton = v.findViewById(R.id.setAsButton);
        progressView = v.findViewById(R.id.progressView);
    }
}
