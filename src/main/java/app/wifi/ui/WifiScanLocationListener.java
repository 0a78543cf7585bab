/*
 * Dialog button handler on WifiScanActivity that closes the dialog and then requests coarse
 * location permission only, not fine location.
 */
package app.wifi.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.jaldelio.wifisignal.WifiScanActivity;

public final class WifiScanLocationListener implements DialogInterface.OnClickListener {
    public final WifiScanActivity activity;

    public WifiScanLocationListener(WifiScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Request code 100 comes back in the activity's permission-result callback and identifies
        // this request there.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 100);
    }
}
