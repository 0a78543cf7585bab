// Stand-in for the ad service's SDK (no ad network is reachable here): its start-up call does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
