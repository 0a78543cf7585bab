/*
 * Dialog button handler for PrivacyPolicyActivity that only dismisses its dialog.
 */
package app.wifi.ui;

import android.content.DialogInterface;

import com.jaldelio.wifisignal.PrivacyPolicyActivity;

public class PrivacyPolicyDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is accepted but not stored, so instances hold no state.
     */
    public PrivacyPolicyDismissListener(PrivacyPolicyActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
