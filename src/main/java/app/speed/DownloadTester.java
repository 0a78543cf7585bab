/*
 * Measures download throughput for SpeedTester. newWorker supplies one DownloadWorker per URL, and
 * each worker fetches that URL whole over HTTPS, again and again. After each response it adds the
 * response's size to the counter that every worker shares. The 8 s limit is checked only after a
 * complete response, so a slow last response can keep a worker past it. Any exception ends that
 * worker at once, and the partial response is not counted.
 */
package app.speed;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Like SpeedTester, but its four workers GET url over and over for about 8 s, adding what they
 * read (in units of 1024 bytes) to the shared counter.
 */
public class DownloadTester extends SpeedTester {

    public DownloadTester(String url) {
        super(url);
    }

    @Override
    public Runnable newWorker(URL url) {
        return new DownloadWorker(url);
    }

    public static class DownloadWorker extends Thread {
        public URL url;

        public DownloadWorker(URL url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Reads in 16 KiB chunks; the data is thrown away, because only the byte counts
            // matter.
            byte[] buffer = new byte[16384];
            long started = System.currentTimeMillis();
            while (true) {
                try {
                    // The cast needs an https URL. An http URL would throw ClassCastException,
                    // which the catch below turns into the end of this worker.
                    HttpsURLConnection c = (HttpsURLConnection) this.url.openConnection();
                    InputStream in = c.getInputStream();
                    long size = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        size += read;
                    }
                    in.close();
                    c.disconnect();
                    // Locking SpeedTester.class makes the read-add-write on the static counter one
                    // step, so workers running at the same time don't lose each other's additions.
                    synchronized (SpeedTester.class) {
                        // The running sum is cut to an int after every addition, so a fraction of
                        // a unit is lost each time: 10 plus 1536 bytes (1.5) gives 11.
                        SpeedTester.downloadedBytes = (int) (SpeedTester.downloadedBytes + (double) size / 1024.0D);
                    }
                    if ((double) (System.currentTimeMillis() - started) / 1000.0D >= 8) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
