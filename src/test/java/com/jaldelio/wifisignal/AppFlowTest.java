/*
 * Robolectric tests that drive the app's screens through their visible texts. They cover the
 * splash routing by stored consent, the consent dialog and button, the main screen's tabs and its
 * Wi-Fi, location and permission dialogs, the menu, and the rate prompt's thresholds. Dialogs are
 * found and tapped with StartApp's find and tap, which match the start of a text whatever its
 * case. The main looper is idled after each action so that posted work and dismissals have run
 * before the asserts.
 */
package com.jaldelio.wifisignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.wifi.ui.AdInterstitialListener;
import app.wifi.ui.EmptyCallback;
import app.wifi.util.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first dialog that is still showing and has a visible text starting with text, or
     * null if there is none. The isShowing check leaves out dialogs that were already dismissed.
     */
    static Dialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && StartApp.find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    static void press(Dialog dialog, String button) {
        StartApp.tap(StartApp.find(dialog.getWindow().getDecorView(), button));
        // Idling runs the work the click posted, such as a dismissal, before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensConsentUntilAgreedThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock on by one second, which runs anything the splash posted
        // for within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Storing agreed under policy is what makes the next splash go straight to MainActivity.
        app.getSharedPreferences("policy", 0).edit().putString("policy", "agreed").commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentShowsPolicyAndContinueStoresAgreed() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        activity.privacyPolicyButton.performClick();
        Dialog policy = shown("This app reads");
        // The dialog's R.id.policy view must show the privacy_policy string resource.
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.policy)).getText().toString());
        press(policy, "Close");
        assertFalse(policy.isShowing());

        activity.continueButton.performClick();
        assertEquals("agreed", app.getSharedPreferences("policy", 0).getString("policy", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenHasTwoTabsAndAsksForLocationAndWifi() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Wifi Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Speed Test", tabs.getTabAt(1).getText().toString());

        // The not-connected dialog must come first, and its Okay button must open the system Wi-Fi
        // settings.
        press(shown("It seems WiFi is not connected!"), "Okay");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The location dialog comes next. Its okay button must ask for two permissions with
        // request code 100; find ignores case, so okay matches Okay.
        press(shown("Inorder to scan"), "okay");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        // -1 is PackageManager.PERMISSION_DENIED for both permissions, and this must bring up the
        // explanatory dialog.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{-1, -1});
        assertTrue(shown("In Android 6.0 and above") != null);
    }

    @Test
    public void menuShowsAboutAndOpensScanThroughTheAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.about);
        assertTrue(shown("Wifi Signal v1.3.2") != null);

        // The first wifi tap starts nothing at once. WifiScanActivity starts only after the main
        // looper runs what was posted.
        shadowOf(activity).clickMenuItem(R.id.wifi);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the listener's onLoggingImpression, the same menu item must start WifiScanActivity
        // with no idling in between.
        new AdInterstitialListener(activity, new AlertDialog.Builder(activity).create()).onLoggingImpression(null);
        shadowOf(activity).clickMenuItem(R.id.wifi);
        assertEquals(WifiScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePromptWaitsForLaunchesAndDays() {
        PrivacyPolicyActivity context = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        RateDialog.Builder builder = new RateDialog.Builder(context);
        builder.launchTimes = 2;
        builder.installDays = 3.0F;
        builder.headerColor = android.R.color.holo_orange_light;
        builder.url = "https://example.com/app";
        builder.localCallback = EmptyCallback.INSTANCE;
        // Two launches: the first is below launchTimes, and the second meets it but no days have
        // passed, so there is no prompt.
        new RateDialog(context, builder).show();
        new RateDialog(context, builder).show();
        assertNull(shown("Enjoying the app?"));

        // Moving first_launch back four days passes the 3-day threshold, so the third show counts
        // launch 3 and shows the prompt.
        long fourDaysAgo = System.currentTimeMillis() - 4 * RateDialog.DAY_MILLIS;
        app.getSharedPreferences(RateDialog.PREFERENCES, 0).edit().putLong("first_launch", fourDaysAgo).commit();
        new RateDialog(context, builder).show();
        Dialog dialog = shown("Enjoying the app?");
        TextView header = (TextView) StartApp.find(dialog.getWindow().getDecorView(), "Enjoying the app?");
        // setBackgroundColor leaves a ColorDrawable, so its colour must equal the resolved
        // holo_orange_light resource.
        assertEquals(app.getColor(android.R.color.holo_orange_light), ((ColorDrawable) header.getBackground()).getColor());

        press(dialog, "Rate now");
        Intent rate = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://example.com/app", rate.getDataString());
        // Once rated is stored, a further show returns before doing anything.
        new RateDialog(context, builder).show();
        assertNull(shown("Enjoying the app?"));
    }
}
