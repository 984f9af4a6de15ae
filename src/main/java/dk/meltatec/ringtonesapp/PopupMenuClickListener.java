/*
 * Handles a choice in the set-as popup. Each of the three menu ids maps to a RingtoneManager type.
 * The file name and title are read from the adapter, where showSetAsMenu stored them before the
 * menu opened. It returns true for a handled id and false for any other, so the menu can pass that
 * item on.
 */
package dk.meltatec.ringtonesapp;

import android.media.RingtoneManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import dk.meltatec.ringtones.loud.R;

class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final RingtoneAdapter adapter;

    PopupMenuClickListener(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionSetAsRingtone:
                // The snackbar is shown before the install, so it appears even when
                // RingtoneInstaller returns early after a failed copy.
                SnackbarHelper.showMessage(adapter.activity, R.string.ringtone_set);
                RingtoneInstaller.installRingtone(RingtoneManager.TYPE_RINGTONE, adapter.pendingFileName, adapter.pendingTitle);
                return true;
            case R.id.actionSetAsNotification:
                SnackbarHelper.showMessage(adapter.activity, R.string.notification_set);
                RingtoneInstaller.installRingtone(RingtoneManager.TYPE_NOTIFICATION, adapter.pendingFileName, adapter.pendingTitle);
                return true;
            case R.id.actionSetAsAlarm:
                SnackbarHelper.showMessage(adapter.activity, R.string.alarm_set);
                RingtoneInstaller.installRingtone(RingtoneManager.TYPE_ALARM, adapter.pendingFileName, adapter.pendingTitle);
                return true;
            default:
                return false;
        }
    }
}
