/*
 * Chooses the test server. It reads each non-blank line of the list, pings that line with
 * latency.txt appended straight after it (no separator is added), and keeps the line with the
 * lowest average. Each PingTester's run() is called directly, so the servers are pinged one after
 * another on this task's own thread. finished is set only after the whole list has been read or an
 * error has stopped the search.
 */
package app.speed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Loads the list of test servers (one base address a line) from the address that the setting
 * SERVERS_SETTING gives, and keeps in server the one whose ping file answers fastest. finished is
 * set when the search ends; server stays null when no list or no server could be had.
 */
public class SpeedTestTask extends Thread {
    public static final String SERVERS_SETTING = "speedtest.servers";

    public volatile String server = null;
    public volatile boolean finished = false;

    @Override
    public void run() {
        String listUrl = System.getProperty(SERVERS_SETTING);
        try {
            if (listUrl != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(listUrl).openStream()));
                double fastest = Double.MAX_VALUE;
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty()) continue;
                    PingTester ping = new PingTester(line.trim() + "latency.txt");
                    // This is a direct call, not start(), so avgPing is complete once the call
                    // returns.
                    ping.run();
                    // An avgPing of 0 means the first request failed, so that server is skipped.
                    // Because the test is a strict <, the earlier of two equal times is kept.
                    if (ping.avgPing > 0 && ping.avgPing < fastest) {
                        fastest = ping.avgPing;
                        server = line.trim();
                    }
                }
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finished = true;
    }
}
