/*
 * A single shared client whose request opens a new HttpURLConnection on every call, POSTs the body
 * with 15-second connect and read limits, and reads the whole reply into memory. Any exception or
 * non-200 status gives null, and finally always disconnects the connection, even when it returns
 * early.
 */
package com.galnolio.device2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request body to the SDK's server and gives back the answer's bytes.
 */
public class NetworkClient {
    private static final NetworkClient instance = new NetworkClient();

    public static NetworkClient getInstance() {
        return instance;
    }

    /** The answer's body, or null when the request fails or the server answers other than 200. */
    public byte[] request(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are in milliseconds: a server that stalls fails after up to 15 s while
            // connecting and up to 15 s per read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Writing the body before asking for the status is required, because getResponseCode
            // sends the request and the output stream cannot be opened after it.
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Only 200 counts: a 204 or a 500 answer both give null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                answer.write(buffer, 0, count);
            }
            in.close();
            return answer.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
