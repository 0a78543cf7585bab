// Stand-in for the speed-test server, which can't be reached from here: a small HTTPS server on
// localhost (certificate for localhost and 127.0.0.1 in stubs/server.p12, trusted through
// stubs/truststore.p12). It serves the list of servers (itself), a small file for the ping, bytes
// for the download, and reads each upload's body in full. start() points the app's setting,
// the system property "speedtest.servers", at it.
package speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SpeedTestServer {
    public static final int DOWNLOAD_SIZE = 1 << 20;

    public final HttpsServer server;
    public final String baseUrl;
    private final byte[] download = new byte[DOWNLOAD_SIZE];

    public SpeedTestServer(String keystorePath) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        new Random().nextBytes(download);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        baseUrl = "https://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/servers", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, (baseUrl + "\n").getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/latency.txt", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, "test=test\n".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/download", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, download);
            }
        });
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                long size = 0;
                byte[] buffer = new byte[16384];
                int read;
                while ((read = exchange.getRequestBody().read(buffer)) != -1) size += read;
                reply(exchange, ("size=" + size + "\n").getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** Starts a server with the keystore in stubs/ and points the app's setting at its list. */
    public static SpeedTestServer start() throws Exception {
        SpeedTestServer stub = new SpeedTestServer("stubs/server.p12");
        stub.server.start();
        System.setProperty("speedtest.servers", stub.baseUrl + "servers");
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
