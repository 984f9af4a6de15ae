/*
 * Opens the set-as popup for the item bound to this row, passing the raw file name and title that
 * the adapter keeps for the menu action.
 */
package dk.meltatec.ringtonesapp;

import android.view.View;

class SetAsClickListener implements View.OnClickListener {

    final RingtoneAdapter adapter;
    final RingtoneItem item;

    SetAsClickListener(RingtoneAdapter adapter, RingtoneItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showSetAsMenu(v, item.fileName, item.title);
    }
}
