/*
 * The start method starts the server, sets up the phone and opens the launcher activity, then
 * alternates taps with periods of running. run moves the main looper on in 100 ms slices while
 * real time passes for the background threads, and it grants each new permission request. It also
 * follows started activities: those in the app's own package become the new current activity,
 * while others are only printed. click looks for its target in a fixed order. The other test
 * classes reuse find and tap.
 */
package com.jaldelio.wifisignal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import speedtest.SpeedTestServer;

/**
 * The app's start (not a test): runs the app under Robolectric from the manifest's launcher
 * intent on a simulated phone (Robolectric's radio: connected to "HomeNet", three networks in
 * range, location services on) with the speed-test server stand-in from stubs/. The app runs by
 * itself; each step of -Dclicks (a dialog button's or view's text, a view id or a menu item id,
 * optionally ":seconds" to wait after it) is a user's tap. The system's permission prompt allows.
 * After each step it prints the screen: the activity, its texts, shown dialogs and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    Application app;
    Activity current;
    ShadowActivity.PermissionsRequest answered;
    String lastToast;

    @Test
    public void start() throws Exception {
        SpeedTestServer server = SpeedTestServer.start();
        app = RuntimeEnvironment.getApplication();
        simulatePhone(app);
        // The launch intent names the launcher activity explicitly, which open needs.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        run(1500);
        // Steps are separated by commas and each is split on ':', so a target can contain neither
        // character. A wait that isn't a number throws NumberFormatException. Okay:5 taps Okay and
        // then runs 5 s; a bare step runs 1.5 s.
        for (String step : System.getProperty("clicks", "").split(",")) {
            if (step.trim().isEmpty()) continue;
            String[] parts = step.trim().split(":");
            System.out.println("\n>> tap " + parts[0]);
            click(parts[0]);
            run(parts.length > 1 ? Integer.parseInt(parts[1]) * 1000 : 1500);
        }
        server.stop();
    }

    static void simulatePhone(Context context) throws Exception {
        // Marks the Wi-Fi network type as connected, so connectivity checks see Wi-Fi as up.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("f4:f2:6d:12:34:56");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(144);
        // 2437 MHz is channel 6 by ChannelConverter's rule. The scan list's HomeNet entry has the
        // same BSSID, level and frequency as this connection.
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.15"));
        shadowOf(wifi).setConnectionInfo(info);
        List<ScanResult> scan = new ArrayList<>();
        // 5180 MHz is in the 5 GHz band (channel 36), so the list mixes bands as well as security
        // types.
        scan.add(network("Cafe", "00:0c:41:aa:bb:cc", "[ESS]", -82, 5180));
        scan.add(network("HomeNet", "f4:f2:6d:12:34:56", "[WPA2-PSK-CCMP][ESS]", -55, 2437));
        scan.add(network("Office", "3c:5a:b4:01:02:03", "[WPA2-EAP-CCMP][ESS]", -67, 2462));
        shadowOf(wifi).setScanResults(scan);
        // High-accuracy location mode counts as location services being on.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    static ScanResult network(String ssid, String bssid, String capabilities, int level, int frequency) {
        // Only these public fields are set; all the others keep ScanResult's defaults.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = frequency;
        return result;
    }

    void open(Intent intent) throws Exception {
        // Needs an explicit component. Passing the intent makes its extras visible to the
        // activity, and setup takes it through create, start and resume. The previous activity is
        // left as it is.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for this long: its main thread, its timers and its background threads. */
    void run(long millis) throws Exception {
        // Each pass moves the looper clock on 100 ms but sleeps only 20 ms of real time. Timers
        // posted on the main thread can therefore fire up to five times sooner than by the wall
        // clock, while background threads get real time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            // Comparing by identity answers each request only once, even though the same last
            // request keeps being returned on later passes.
            if (request != null && request != answered) {
                answered = request;
                System.out.println("[system] allowed " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // All zeros, which is PackageManager.PERMISSION_GRANTED for every permission,
                // matching the grant above.
                int[] grants = new int[request.requestedPermissions.length];
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
            }
            Intent next;
            // Handles every queued start. The old screen is printed before an in-app intent
            // replaces current. Implicit intents have no component, so they are only reported.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    print();
                    open(next);
                } else {
                    System.out.println("[system] opens " + next.getAction() + (next.getData() != null ? " " + next.getData() : ""));
                }
            }
        }
        print();
    }

    void print() {
        System.out.println("\n== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : ""));
        texts(current.getWindow().getDecorView(), "   ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  [dialog]");
                texts(dialog.getWindow().getDecorView(), "   ");
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast is printed only when it differs from the last one printed, so the same toast
        // shown twice in a row appears once.
        if (toast != null && !toast.equals(lastToast)) System.out.println("  [toast] " + (lastToast = toast));
    }

    static void texts(View view, String indent) {
        // An invisible or gone view is skipped together with everything inside it. Buttons print
        // too, because they are TextViews.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    void click(String name) {
        // The search order is: texts in showing dialogs, then a view with that id, then a menu
        // item with that id, then texts on the activity. getIdentifier returns 0 for a name that
        // is not an id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && tap(find(dialog.getWindow().getDecorView(), name))) return;
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id != 0 && tap(current.findViewById(id))) return;
        if (id != 0 && shadowOf(current).clickMenuItem(id)) return;
        if (!tap(find(current.getWindow().getDecorView(), name))) System.out.println("[start] nothing to tap: " + name);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A prefix match that ignores case, taking the first hit in depth-first order: ok matches
        // Okay, but also an earlier OK.
        if (view instanceof TextView && ((TextView) view).getText().toString().toLowerCase().startsWith(text.toLowerCase())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean tap(View view) {
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view != null && view.performClick();
    }
}
