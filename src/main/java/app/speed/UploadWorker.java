/*
 * Repeatedly POSTs a fixed 153600-byte zero-filled buffer over HTTPS to one URL, adding 150 to
 * SpeedTester's shared counter after each response. It stops once 8 seconds have passed since it
 * began or any request fails. SpeedTester's pool calls run directly rather than starting it as its
 * own thread.
 */
package app.speed;

import java.io.DataOutputStream;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class UploadWorker extends Thread {
    public URL url;

    public UploadWorker(URL url){
        this.url = url;
    }

    @Override
    public void run() {
        int bufferSize = 153600;
        byte[] payload = new byte[bufferSize];

        long started = System.currentTimeMillis();


        while (true){
            try {
                HttpsURLConnection c = (HttpsURLConnection)this.url.openConnection();
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Connection", "Keep-Alive");
                c.setSSLSocketFactory((SSLSocketFactory)SSLSocketFactory.getDefault());
                c.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // Only the exact host of the target URL can pass, and only if the
                        // platform's default verifier also accepts it.
                        if(s.equals(url.getHost())) return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);

                        return false;
                    }
                });

                c.connect();

                DataOutputStream os = new DataOutputStream(c.getOutputStream());
                os.write(payload, 0, bufferSize);
                os.flush();

                // Reading the response code waits for the server's reply, so each counted upload
                // is one the server answered.
                int respCode = c.getResponseCode();
                synchronized (SpeedTester.class) {
                SpeedTester.downloadedBytes = (int) (SpeedTester.downloadedBytes + (double)bufferSize / 1024.0D);
                }

                long now = System.currentTimeMillis();
                double durationS = (double)(now - started) / 1000.0D;
                // Checked only after a request completes, so the last upload can end past 8
                // seconds.
                if(durationS >= (double)8){
                    os.close();
                    c.disconnect();
                    break;
                }

                os.close();

                c.disconnect();
            }catch (Exception e){
                e.printStackTrace();
                break;
            }
        }
    }
}
