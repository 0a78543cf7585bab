/*
 * Robolectric tests of WifiScanActivity's list of nearby networks. scan() grants location, starts
 * the activity, drains the main looper and lays the list out, so its rows exist. The tests cover
 * the order of the rows, the info dialog that a tap opens, a fresh scan on each refresh, the
 * release of the scan receiver on pause, the empty-scan message, and the signal, distance and icon
 * rules at their boundaries.
 */
package com.jaldelio.wifisignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {
    final Application app = RuntimeEnvironment.getApplication();

    WifiScanActivity scan() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiScanActivity activity = Robolectric.buildActivity(WifiScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying the list out at a fixed 480 by 800 makes the RecyclerView bind rows
        // for that area, so getChildAt can read them.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        return activity;
    }

    @Test
    public void listsNetworksStrongestFirstAndShowsTheVendorOnTap() throws Exception {
        StartApp.simulatePhone(app);
        WifiScanActivity activity = scan();
        RecyclerView list = activity.recyclerView;
        // Rows come strongest first, and each row shows the SSID followed by its capabilities in
        // parentheses.
        assertEquals(3, list.getChildCount());
        assertEquals("HomeNet([WPA2-PSK-CCMP][ESS])", ((TextView) list.getChildAt(0).findViewById(R.id.wifiname)).getText().toString());
        assertEquals("Office([WPA2-EAP-CCMP][ESS])", ((TextView) list.getChildAt(1).findViewById(R.id.wifiname)).getText().toString());
        assertEquals("Cafe([ESS])", ((TextView) list.getChildAt(2).findViewById(R.id.wifiname)).getText().toString());
        // The no-network label stays hidden while the scan has results.
        assertEquals(View.GONE, activity.findViewById(R.id.nowifi).getVisibility());

        // Tapping the second row, Office, opens an "Info" dialog that holds its channel and
        // vendor.
        list.getChildAt(1).performClick();
        String message = ((TextView) AppFlowTest.shown("Info").findViewById(android.R.id.message)).getText().toString();
        // The message is passed as the failure text, so a mismatch prints the whole dialog body.
        assertTrue(message, message.contains("Channel: 11") && message.contains("Vendor Google, Inc."));
        assertEquals("Unknown", activity.getVendor("12:34:56:78:9a:bc"));
    }

    @Test
    public void refreshScansEachTimeAndPauseLetsGoOfTheReceiver() throws Exception {
        StartApp.simulatePhone(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A copy, so later setScanResults calls cannot change the list that subList views.
        List<ScanResult> scan = new ArrayList<>(wifi.getScanResults());
        ActivityController<WifiScanActivity> controller = Robolectric.buildActivity(WifiScanActivity.class).setup();
        WifiScanActivity activity = controller.get();
        // Two refreshes, first with two networks and then with one. results must follow each of
        // them, which shows that a refresh scans again instead of keeping the earlier list.
        for (int networks = 2; networks > 0; networks--) {
            shadowOf(wifi).setScanResults(scan.subList(0, networks));
            shadowOf(activity).clickMenuItem(R.id.refresh);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(networks, activity.results.size());
        }
        controller.pause();
        // After pause, no receiver for scan results may remain registered with the application.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());
    }

    @Test
    public void anEmptyScanSaysNoNetworkFound() {
        // The empty result is set before the activity starts, so the very first scan finds
        // nothing.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        WifiScanActivity activity = scan();
        // Robolectric's radio announces only scans that found something; a phone announces every one.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        TextView none = activity.findViewById(R.id.nowifi);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No network Found!", none.getText().toString());
    }

    @Test
    public void signalRulesAtTheirEdges() {
        // The activity is only constructed, with no lifecycle calls, because these checks call its
        // calculation methods directly.
        WifiScanActivity activity = Robolectric.buildActivity(WifiScanActivity.class).get();
        // -93 dBm is the last value that gives 0 and -92 the first that gives 33, so this rule
        // steps at -92; -25 already gives 100.
        assertEquals(0, activity.getSignalPercentage(-93));
        assertEquals(33, activity.getSignalPercentage(-92));
        assertEquals(100, activity.getSignalPercentage(-25));
        // -100, -75 and -50 dBm give 0, 50 and 100, which are points on one straight line.
        assertEquals(0, activity.getSignalPercent2(-100));
        assertEquals(50, activity.getSignalPercent2(-75));
        assertEquals(100, activity.getSignalPercent2(-50));
        // At 2412 MHz and -50 dBm the distance comes to about 3.1, checked to within 0.05.
        assertEquals(3.1, activity.getDistance(2412, -50), 0.05);
        // Robolectric's calculateSignalLevel gives the level that setSignalLevelInPercent sets.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        // A full level with WPA2 in the capabilities picks the locked four-bar icon, while level 0
        // with only [ESS] picks the open one-bar icon.
        assertEquals(R.drawable.ic_signal_wifi_4_lock, activity.getIcon(-40, "[WPA2-PSK-CCMP][ESS]"));
        ShadowWifiManager.setSignalLevelInPercent(0f);
        assertEquals(R.drawable.ic_signal_wifi_1, activity.getIcon(-95, "[ESS]"));
    }
}
