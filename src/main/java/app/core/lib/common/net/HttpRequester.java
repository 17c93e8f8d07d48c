package app.core.lib.common.net;

import com.xiaomi.ad.common.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// A blocking HTTP POST; status -1 when the server could not be reached.
public class HttpRequester {
    /**
     * Applies to connecting and to each read separately, so one call can take longer than ten
     * seconds in all.
     */
    public static final int TIMEOUT_MS = 10000;

    /**
     * Blocks until the answer is read; Android forbids network calls on the main thread.
     */
    public ApiResponse post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = connection.getResponseCode();
            // Codes 400 and above come from the error stream, which can be null and then yields an
            // empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] answer = in != null ? IoUtils.readBytes(in) : new byte[0];
            return new ApiResponse(status, new String(answer, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Any IOException, a malformed URL included, becomes status -1.
            return new ApiResponse(-1, "");
        } finally {
            // Runs on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
