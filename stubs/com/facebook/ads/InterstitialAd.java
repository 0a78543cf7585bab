// Stand-in for the ad service's SDK: a full-screen ad. No ad network is reachable here, so every
// load reports NO_FILL to the listener on the main thread and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean show() {
        return false;
    }

    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }
    }
}
