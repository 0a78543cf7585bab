/*
 * Runs on its own thread and makes COUNT HTTPS fetches of url one after another. Each fetch is
 * timed from before the connection opens until its body has been read to the end. The volatile
 * fields let another thread poll the progress.
 */
package app.speed;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Times a few small HTTPS requests to url. instantPing is the last round trip and avgPing their
 * average, both in ms; finished is set when the thread ends, even after a failure.
 */
public class PingTester extends Thread {
    public static final int COUNT = 5;

    public String url;
    public volatile double instantPing = 0.0D;
    public volatile double avgPing = 0.0D;
    public volatile boolean finished = false;

    public PingTester(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            double total = 0.0D;
            for (int n = 1; n <= COUNT; n++) {
                long start = System.nanoTime();
                HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
                InputStream in = c.getInputStream();
                while (in.read() != -1) {
                }
                in.close();
                // Turns nanoseconds into milliseconds: 42,000,000 ns gives 42.0 ms.
                instantPing = (System.nanoTime() - start) / 1000000.0D;
                total += instantPing;
                // A running mean over the requests done so far: 40 ms then 60 ms gives 50. If a
                // request fails, the values from earlier requests stay and the rest are skipped.
                // If the first request fails, both values stay 0.
                avgPing = total / n;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finished = true;
    }
}
