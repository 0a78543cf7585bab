/*
 * Dialog button handler that only dismisses its dialog, with one shared stateless INSTANCE for
 * every caller.
 */
package app.wifi.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
