/*
 * Handles the interstitial ad that sits between MainActivity and WifiScanActivity, and every
 * callback closes the AlertDialog passed in. A successful load shows the activity's
 * interstitialAd. Both dismissing the ad and a load error open WifiScanActivity, so the user
 * reaches the scan screen either way. A logged impression sets the activity's interstitialLoaded
 * flag to true.
 */
package app.wifi.ui;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jaldelio.wifisignal.MainActivity;
import com.jaldelio.wifisignal.WifiScanActivity;

import androidx.appcompat.app.AlertDialog;

public class AdInterstitialListener implements InterstitialAdListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public AdInterstitialListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        dialog.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, WifiScanActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        dialog.dismiss();
        // This is the same navigation as on dismissal, so an ad that fails to load still moves the
        // user on to scanning.
        activity.startActivity(new Intent(activity, WifiScanActivity.class));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        dialog.dismiss();
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        dialog.dismiss();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        dialog.dismiss();
        activity.interstitialLoaded = true;
    }
}
