// Stand-in for the ad service's SDK: a banner View that stays empty, since no ad network is reachable here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Does nothing here, whereas the SDK's loadAd requests a banner over the network.
     */
    public void loadAd() {
    }
}
