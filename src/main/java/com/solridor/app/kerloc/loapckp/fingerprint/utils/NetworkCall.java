/*
 * Performs blocking HTTP GET requests through a lazily created shared instance. The body is read
 * as UTF-8, and any status outside 2xx becomes an IOException carrying the code and URL.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCall {
    private static NetworkCall instance;

    public static NetworkCall getInstance() {
        if (instance == null) {
            instance = new NetworkCall();
        }
        return instance;
    }

    /**
     * HTTP GET of the url; returns the response body, or throws when the request fails.
     */
    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read wait at most 10 seconds before throwing a timeout exception.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Integer division keeps only the status class, so 204 passes and 301 or 404 throw.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs after success and after any exception, so the connection is released either
            // way.
            connection.disconnect();
        }
    }
}
