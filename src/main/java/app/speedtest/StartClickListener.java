/*
 * Handles the start button. It refuses with a toast until the fragment's SpeedTestTask has
 * finished and found a server. It then runs ping, download and upload in turn on one background
 * thread. Each tester is stored on the fragment before it starts and is polled every 200 ms. Every
 * update goes through runOnUiThread, because only the main thread may change views.
 */
package app.speedtest;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import app.speed.DownloadTester;
import app.speed.PingTester;
import app.speed.SpeedTester;

/**
 * The Begin Test button: with a test server found by the fragment's SpeedTestTask, it runs ping,
 * download and upload one after the other off the main thread, showing each live value on the
 * speedometer and its text view, then enables the button again.
 */
public class StartClickListener implements View.OnClickListener {
    public final SpeedTestFragment fragment;
    public final DecimalFormat df;

    public StartClickListener(SpeedTestFragment fragment, DecimalFormat df) {
        this.fragment = fragment;
        this.df = df;
    }

    @Override
    public void onClick(View v) {
        // This also covers the fragment not having created its task yet. Neither refusal disables
        // the button.
        if (fragment.currentTask == null || !fragment.currentTask.finished) {
            Toast.makeText(fragment.activity, "Still looking for the test server, please wait...", Toast.LENGTH_SHORT).show();
            return;
        }
        final String server = fragment.currentTask.server;
        if (server == null) {
            Toast.makeText(fragment.activity, "No test server found! Check the connection and try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before the thread starts, so a second tap can't begin another run
        // while this one is going.
        fragment.startButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // During the ping phase the speedometer is moved by millisecond values too.
                PingTester pingTester = fragment.pingTester = new PingTester(server + "latency.txt");
                pingTester.start();
                while (!pingTester.finished) {
                    show(fragment.pingTextView, pingTester.instantPing, " ms");
                    pause();
                }
                // Once pinging is over, the average replaces the last round trip.
                show(fragment.pingTextView, pingTester.avgPing, " ms");

                measure(fragment.downloadTester = new DownloadTester(server + "download"), fragment.downloadTextView);
                // The upload address goes to the base SpeedTester, not to DownloadTester.
                measure(fragment.uploadTester = new SpeedTester(server + "upload"), fragment.uploadTextView);

                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.startButton.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /** Runs a download or upload tester, showing its rate while it runs and its final rate. */
    public void measure(SpeedTester tester, TextView view) {
        tester.start();
        while (!tester.finished) {
            // While the tester runs, this shows the live rate. speedMbps is read only after
            // finished is set.
            show(view, tester.measureSpeed(), " Mbps");
            pause();
        }
        show(view, tester.speedMbps, " Mbps");
    }

    /**
     * Called from the worker thread. The parameters are final so that the posted Runnable can
     * capture them.
     */
    public void show(final TextView view, final double value, final String unit) {
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.speedometer.speedTo((float) value);
                view.setText(df.format(value) + unit);
            }
        });
    }

    /**
     * An interruption is swallowed, so the polling loops keep going until their tester finishes.
     */
    public static void pause() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
    }
}
