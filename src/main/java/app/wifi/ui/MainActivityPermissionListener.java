/*
 * Dialog button handler on MainActivity that behaves like MainActivityLocationListener: it
 * dismisses the dialog, then requests coarse and fine location under request code 100.
 */
package app.wifi.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.jaldelio.wifisignal.MainActivity;

public final class MainActivityPermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is closed first so it is gone before the system permission prompt appears
        // over the activity.
        dialogInterface.dismiss();
        ActivityCompat.requestPermissions(this.activity,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                100);
    }
}
