/*
 * Robolectric tests of the speed-test tab. They cover a full Begin Test run against a local
 * SpeedTestServer, the refusal when no server is found, SpeedTester's rate and rounding helpers,
 * and the fragment's speed-to-angle mapping. The tab's background threads are real, so the tests
 * wait with real sleeps and idle the main looper themselves to run what those threads post.
 */
package com.jaldelio.wifisignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.speed.SpeedTestTask;
import app.speed.SpeedTester;
import app.speedtest.SpeedTestFragment;
import speedtest.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    static SpeedTestFragment tabWithTaskDone() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpeedTestFragment tab = WifiInfoTest.fragment(activity, SpeedTestFragment.class);
        // Waits up to 100 × 100 ms = 10 s for the server search, and returns even if it is still
        // running.
        for (int i = 0; i < 100 && !tab.currentTask.finished; i++) Thread.sleep(100);
        return tab;
    }

    @Test
    public void beginTestMeasuresPingDownloadAndUpload() throws Exception {
        SpeedTestServer server = SpeedTestServer.start();
        try {
            SpeedTestFragment tab = tabWithTaskDone();
            tab.startButton.performClick();
            // The button is disabled inside onClick itself, before the worker thread does
            // anything.
            assertFalse(tab.startButton.isEnabled());
            // Waits up to 40 s. Each idle runs the UI updates the worker posted, including the
            // final re-enable.
            for (int i = 0; i < 400 && !tab.startButton.isEnabled(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(tab.startButton.isEnabled());
            assertTrue(tab.pingTextView.getText().toString().matches("[0-9.]+ ms"));
            assertTrue(tab.downloadTextView.getText().toString().matches("[0-9.]+ Mbps"));
            assertTrue(tab.uploadTextView.getText().toString().matches("[0-9.]+ Mbps"));
            assertTrue(tab.uploadTester.speedMbps > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAServerItSaysSoAndRunsNothing() throws Exception {
        // With no list address, SpeedTestTask finds no server, so onClick must show a toast and
        // start no tester.
        System.clearProperty(SpeedTestTask.SERVERS_SETTING);
        SpeedTestFragment tab = tabWithTaskDone();
        tab.startButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No test server found!"));
        assertTrue(tab.startButton.isEnabled());
        assertNull(tab.pingTester);
    }

    @Test
    public void measureSpeedAndRoundTo() {
        SpeedTester tester = new SpeedTester("https://localhost/upload");
        SpeedTester.downloadedBytes = 3000;
        // 3000 counted units over 8 s must read as 3.0 Mbps.
        tester.startTime = System.currentTimeMillis() - 8000;
        assertEquals(3.0, tester.measureSpeed(), 0.01);
        // A negative counter must give 0, and roundTo must turn infinity into 0.
        SpeedTester.downloadedBytes = -1;
        assertEquals(0.0, tester.measureSpeed(), 0.0);
        assertEquals(3.14, tester.roundTo(3.14159, 2), 0.0);
        assertEquals(0.0, tester.roundTo(Double.POSITIVE_INFINITY, 2), 0.0);
    }

    @Test
    public void speedToAngleFollowsItsSegments() {
        SpeedTestFragment tab = new SpeedTestFragment();
        assertEquals(30, tab.speedToAngle(1));
        assertEquals(45, tab.speedToAngle(2.5));
        assertEquals(90, tab.speedToAngle(10));
        assertEquals(150, tab.speedToAngle(30));
        assertEquals(180, tab.speedToAngle(50));
        assertEquals(240, tab.speedToAngle(100));
        // 150 lies beyond the largest asserted speed and must give 0.
        assertEquals(0, tab.speedToAngle(150));
    }
}
