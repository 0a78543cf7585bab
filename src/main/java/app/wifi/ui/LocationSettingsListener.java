/*
 * Dialog button handler that opens the system location-source settings screen. It uses the held
 * WifiScanActivity as the launching context, so it needs no attachment check.
 */
package app.wifi.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldelio.wifisignal.WifiScanActivity;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final WifiScanActivity activity;

    public LocationSettingsListener(WifiScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
