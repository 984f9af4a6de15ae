package dk.meltatec.ringtonesapp;

import android.view.View;

/**
 * This listener is bound to the snackbar-action that appears if the ringer
 * is silent or set to vibrate.
 */
final class VolumeSettingsListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Changes the ring stream, the same stream MediaPlayerHelper plays on.
        VolumeUtil.lowerSystemVolume();
    }
}
