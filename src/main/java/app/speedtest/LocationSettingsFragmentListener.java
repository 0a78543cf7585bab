/*
 * Dialog button handler that takes the user from a WifiFragment to the system location-source
 * settings screen, launching the intent through the fragment's own context. It keeps only the
 * fragment reference, so that fragment must still be attached when the button is pressed.
 */
package app.speedtest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class LocationSettingsFragmentListener implements DialogInterface.OnClickListener {
    public final WifiFragment fragment;

    public LocationSettingsFragmentListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Fragment hostFragment = this.fragment;
        // This is the standard Settings action for the location source screen, and this handler
        // does not dismiss the dialog itself.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        Context context = hostFragment.getContext();
        // A null host context means the fragment is not attached, so this throws instead of opening settings.
        if (context == null) {
            throw new IllegalStateException("Fragment " + hostFragment + " not attached to Activity");
        }
        context.startActivity(intent, null);
    }
}
