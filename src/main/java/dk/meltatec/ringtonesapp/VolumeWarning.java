package dk.meltatec.ringtonesapp;

import android.app.Activity;

import dk.meltatec.ringtones.loud.R;

public class VolumeWarning {

    /**
     * Shows a Warning in the case that the ringer is silent or set to vibrate
     */
    static void showIfSilent(Activity activity) {
        // Only a silent or vibrate ringer triggers the warning; its action changes the ring volume
        // through VolumeSettingsListener.
        if (RingerUtil.isSilentOrVibrate()) {
            SnackbarHelper.showActionMessage(activity, R.string.no_volume_message, R.string.enable_volume, new VolumeSettingsListener());
        }
    }
}
