/*
 * Measures throughput by running four upload workers against one URL in a fixed pool and timing
 * them. run resets the shared static counter and the start time, waits for the pool to drain, then
 * stores the final duration and rate. measureSpeed can be polled from another thread meanwhile,
 * and finished turns true once run ends, even after an error.
 */
package app.speed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTester extends Thread {
    /**
     * Shared by all workers, which add 150 (153600 / 1024) under a lock on this class after each
     * answered upload.
     */
    public static int downloadedBytes;

    public String targetUrl = "";

    public double durationSeconds = 0.0D;
    public boolean finished = false;

    public long startTime;

    public double lastDurationSeconds = 0.0D;
    public double speedMbps = 0.0D;

    public SpeedTester(String url){
        this.targetUrl = url;
    }

    public double measureSpeed()
    {
        if(downloadedBytes >= 0) {
            long end = System.currentTimeMillis();
            double timeSeconds = lastDurationSeconds = (double)(end - this.startTime) / 1000.0D;
            double size = new BigDecimal((double)downloadedBytes).doubleValue();
            // Worked: a counter of 6000 after 8 s gives 6000 / 1000 * 8 / 8 = 6.0; with zero
            // elapsed time the division yields infinity or NaN, which roundTo turns into 0.
            return roundTo(Double.valueOf((size / 1000.0D * 8.0D) / timeSeconds), 2);

        } else{
            return 0.0D;
        }
    }

    public final double roundTo(double d, int decimalPlace) {
        // A negative scale is rejected before the try, so it reaches the caller instead of
        // becoming 0.
        if (decimalPlace < 0) throw new IllegalArgumentException();
        try{
            BigDecimal bd = new BigDecimal(d);
            bd = bd.setScale(decimalPlace, RoundingMode.HALF_UP);
            return bd.doubleValue();
        }catch (Exception e){
            return 0;
        }
    }


    /** One of the four workers that move the bytes counted in downloadedBytes. */
    public Runnable newWorker(URL url) {
        return new UploadWorker(url);
    }

    public void run() {
        try {
            URL url = new URL(this.targetUrl);
            // Reset before the workers start so a rerun does not add to the previous total.
            downloadedBytes = 0;
            this.startTime = System.currentTimeMillis();

            int i = 4;
            ExecutorService executor = Executors.newFixedThreadPool(i);
            for(int n = 0; n < i; n++) {
                executor.execute(newWorker(url));
            }
            // shutdown accepts no new tasks but lets the four running ones finish; isTerminated
            // turns true only after all of them return.
            executor.shutdown();

            while(!executor.isTerminated()) {
                try{
                    Thread.sleep(100);
                }catch (InterruptedException e){

                }
            }
            long endTime = System.currentTimeMillis();
            this.durationSeconds = (double)(endTime - this.startTime) / 1000.0D;
            this.speedMbps = ((double)downloadedBytes / 1000.0D * 8.0D) / this.durationSeconds;

        }catch (Exception e){
            e.printStackTrace();
        }
        this.finished = true;
    }





}
