/*
 * Dialog button handler that cancels the dialog it belongs to, shared by every caller through the
 * single stateless INSTANCE.
 */
package app.speedtest;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {

    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
