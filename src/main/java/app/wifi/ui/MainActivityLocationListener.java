/*
 * Dialog button handler on MainActivity that closes its dialog and then asks the system for both
 * coarse and fine location permission in one request.
 */
package app.wifi.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.jaldelio.wifisignal.MainActivity;

public final class MainActivityLocationListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The 100 comes back as the request code in the activity's permission-result callback,
        // which is how that result is matched to this request.
        ActivityCompat.requestPermissions(this.activity,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                100);
    }
}
