/*
 * Robolectric tests of the Wi-Fi tab in MainActivity and of ChannelConverter. After the simulated
 * phone is set up, the tab must show the connected network's details. When location is off, a
 * prompt must appear once, and its okay button must open the location settings. The fragment
 * helper finds the tab among the activity's fragments, so the tests can read its views directly.
 */
package com.jaldelio.wifisignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.speedtest.WifiFragment;
import app.wifi.ui.storage.DatabaseHelper;
import app.wifi.util.ChannelConverter;

@RunWith(RobolectricTestRunner.class)
public class WifiInfoTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first attached fragment of the given type, or null when none is attached, so it
     * only finds the tab after setup() has attached it.
     */
    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void tabShowsTheConnectedNetwork() throws Exception {
        StartApp.simulatePhone(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper tasks that fall within the next second, so delayed updates to the
        // tab land before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WifiFragment tab = fragment(activity, WifiFragment.class);
        assertEquals("\"HomeNet\"", tab.networkName.getText().toString());
        assertEquals("F4:F2:6D:12:34:56", tab.networkMac.getText().toString());
        assertEquals("-55", tab.networkStrength.getText().toString());
        assertEquals("TP-LINK TECHNOLOGIES CO.,LTD.", tab.networkManufacturer.getText().toString());
        assertEquals("192.0.2.15", tab.networkIp.getText().toString());
        assertEquals("144Mbps", tab.networkSpeed.getText().toString());
        assertEquals("6", tab.networkChannel.getText().toString());
        assertEquals("2437", tab.networkFrequency.getText().toString());
        // With 101 levels, calculateSignalLevel maps the -55 dBm reading onto a 0 to 100 scale,
        // which is what the gauge is expected to hold.
        assertEquals(WifiManager.calculateSignalLevel(-55, 101), tab.circleProgress.currentValue);

        // A MAC that is absent from the vendor table gives "Unknown", not null.
        assertEquals("Unknown", new DatabaseHelper(app).getCompanyName("12:34:56:78:9a:bc"));
    }

    @Test
    public void locationOffIsAskedOnceAndOkayOpensItsSettings() {
        // Permission is granted but location mode is off, so only the location-off prompt comes
        // into play.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shown() gives null when no dialog with that title is up, which is what the last
        // assertion relies on.
        AppFlowTest.press(AppFlowTest.shown("Scanning & Analyzing"), "okay");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Resuming again while location is still off must not bring the prompt back, which is the
        // "once" in the test's name.
        fragment(activity, WifiFragment.class).onResume();
        assertNull(AppFlowTest.shown("Scanning & Analyzing"));
    }

    @Test
    public void toChannelCoversBothBands() {
        // Band edges: 2412 and 2472 MHz are channels 1 and 13, and 2484 is channel 14. 5180 and
        // 5825 bound the 5 GHz range, while 2400 and 60480 lie outside both bands and give 0.
        assertEquals(1, ChannelConverter.toChannel(2412));
        assertEquals(13, ChannelConverter.toChannel(2472));
        assertEquals(14, ChannelConverter.toChannel(2484));
        assertEquals(36, ChannelConverter.toChannel(5180));
        assertEquals(165, ChannelConverter.toChannel(5825));
        assertEquals(0, ChannelConverter.toChannel(2400));
        assertEquals(0, ChannelConverter.toChannel(60480));
    }
}
