/*
 * Performs a blocking HTTP GET and returns the body as UTF-8 text. Every IOException, including
 * one raised for a non-200 status, is wrapped in AppException, so callers handle a single checked
 * type.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import luki.base.AppException;

/**
 * 服务器请求
 */
public class Protocol {

    private static final Protocol INSTANCE = new Protocol();

    public static Protocol getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * HTTP GET, 返回响应体; 请求失败抛出 AppException
     */
    public String getJsonData(String url) throws AppException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200, 204 included, becomes an IOException and then an
                // AppException.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
                }
                try (InputStream in = conn.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                // Runs after the body is read or after the error is thrown, so the connection is
                // released either way.
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new AppException(e);
        }
    }
}
