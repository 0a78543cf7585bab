package app.speedtest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import d.k.b.m;
import d.k.b.z;

public final class LocationSettingsFragmentListener implements DialogInterface.OnClickListener {
    public final WifiFragment fragment;

    public LocationSettingsFragmentListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        m hostFragment = this.fragment;
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        z manager = hostFragment.v;
        // A null v means the fragment is not attached, so this throws instead of opening settings.
        if (manager == null) {
            throw new IllegalStateException("Fragment " + hostFragment + " not attached to Activity");
        }
        Context context = manager.c;
        // Static read kept from the inlined start-activity helper.
        Object object = d.h.c.a.a_4;
        // The null second argument passes no launch options.
        context.startActivity(intent, null);
    }
}
