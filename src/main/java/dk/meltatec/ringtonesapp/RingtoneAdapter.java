/*
 * Binds the sorted ringtone list to rows and coordinates the shared playback state that the row
 * listeners read and write. selectedPosition marks the playing row, so a recycled holder gets the
 * right button state when rebound. progressAnimator lets a new preview cancel the old bar
 * animation. pendingFileName and pendingTitle carry the chosen item from showSetAsMenu to
 * PopupMenuClickListener. New listeners are made on every bind, so each one captures the current
 * holder, item and position.
 */
package dk.meltatec.ringtonesapp;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnovio.vector.MorphState;

import dk.meltatec.ringtones.loud.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter shares the list
     * MainActivity filled and sorted.
     */
    private List<RingtoneItem> ringtones = new ArrayList<>();
    final Activity activity;
    /**
     * Position of the row whose sound is playing; NO_POSITION means none.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Animator of the last started preview's progress bar.
     */
    ValueAnimator progressAnimator;
    /**
     * Only the latest opened menu's values are kept; opening another menu overwrites them before
     * any earlier choice is read.
     */
    String pendingFileName;
    String pendingTitle;

    public RingtoneAdapter(Activity activity, List<RingtoneItem> ringtones) {
        this.activity = activity;
        this.ringtones = ringtones;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ringtone, parent, false);
        return new RingtoneViewHolder(view);
    }

    /**
     * Rebinding every row puts each button in END and fades any fully visible bar, because no
     * position matches NO_POSITION.
     */
    public void resetSelection() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RingtoneViewHolder ringtoneViewHolder = (RingtoneViewHolder) holder;

        RingtoneItem item = ringtones.get(position);

        ringtoneViewHolder.titleView.setText(item.title);

        /*
         * Formats and shows the ringtone duration in seconds.
         */
        ringtoneViewHolder.secondaryTextView.setText(
                String.format(MainApplication.getContext().getString(R.string.ringtone_duration_text),
                        Math.round(item.duration / 1000.0)));


        /*
         * Determines whether the current item (position) is currently selected.
         * If this is true then the selected button's state will be set to START (morphed)
         */
        if (position == selectedPosition) {
            ringtoneViewHolder.playStopButton.setState(MorphState.START);

        } else {
            ringtoneViewHolder.playStopButton.setState(MorphState.END);

            // If the item is not selected then the progress view needs to be invisible
            if (ringtoneViewHolder.progressView.getAlpha() == 1){
                ringtoneViewHolder.progressView.animate().alpha(0.0f);
            }
        }

        // A holder can be rebound to another position, so the listeners are replaced here rather
        // than in onCreateViewHolder.
        PlayClickListener playClickListener = new PlayClickListener(this, ringtoneViewHolder, item, position);
        ringtoneViewHolder.rootView.setOnClickListener(new RowClickListener(this, ringtoneViewHolder));
        ringtoneViewHolder.playStopButton.setOnClickListener(playClickListener);
        ringtoneViewHolder.setAsButton.setOnClickListener(new SetAsClickListener(this, item));
    }

    /**
     * Displays a PopupMenu with different actions
     */
    final void showSetAsMenu(View view, String fileName, String title) {
        // Stored before the menu is shown, because PopupMenuClickListener reads these fields when
        // an item is picked.
        pendingFileName = fileName;
        pendingTitle = title;

        PopupMenu menu = new PopupMenu(MainApplication.getContext(), view);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.menu_set_sound_as, menu.getMenu());

        /*
         * Force menu icons on overflow menu.
         */
        try {
            // Looks for a declared field named "mPopup" and calls setForceShowIcon(true) on its
            // value. Any exception along the way is logged, and the menu is then shown without
            // forced icons.
            for (Field field : menu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(menu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        menu.setOnMenuItemClickListener(new PopupMenuClickListener(this));
        menu.show();
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }
}
