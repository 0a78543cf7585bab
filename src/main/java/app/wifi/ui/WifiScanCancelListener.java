/*
 * Stateless dialog button handler that cancels its dialog, shared through INSTANCE.
 */
package app.wifi.ui;

import android.content.DialogInterface;

public final class WifiScanCancelListener implements DialogInterface.OnClickListener {

    public static final WifiScanCancelListener INSTANCE = new WifiScanCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // cancel also runs any OnCancelListener registered on the dialog, which a plain dismiss
        // would skip.
        dialogInterface.cancel();
    }
}
