/*
 * Dialog button handler on WifiScanActivity that behaves like WifiScanLocationListener: it
 * dismisses the dialog, then requests coarse location alone.
 */
package app.wifi.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.jaldelio.wifisignal.WifiScanActivity;

public final class WifiScanPermissionListener implements DialogInterface.OnClickListener {
    public final WifiScanActivity activity;

    public WifiScanPermissionListener(WifiScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before the request so the system permission prompt is not shown
        // behind an open dialog.
        dialogInterface.dismiss();
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 100);
    }
}
