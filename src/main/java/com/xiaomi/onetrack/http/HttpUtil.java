/*
 * Static HTTP helpers built on HttpURLConnection, with shared 10 s connect and 15 s read timeouts.
 * sendBytes uploads a raw byte body with headers carrying a configured key, the current time, the
 * network type and app info. The send and fetch variants all go through request, which builds a
 * URL-encoded query with buildQuery (optionally ending in a digest from sign) and then either
 * appends it to the URL or writes it as the body, depending on the method string. checkRedirects
 * probes a URL, following redirects by hand. Each path closes its stream and connection before
 * returning, and network failures come back as null or false rather than as exceptions.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.SignUtil;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import textguard.runtime.codec.decoder.impl.StringDecoder;
import textguard.runtime.codec.decoder.impl.EmptyStub;

public class HttpUtil {
    /**
     * Log tag shared by every message in the class.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, 153);
    /**
     * checkRedirects stops after this many followed redirects, so at most four connections are
     * opened per call.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String TEXT_197 = EmptyStub.decode(new byte[]{}, 197);
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;
    private static final String TEXT_81 = StringDecoder.decode(new byte[]{}, 81);
    private static final String TEXT_92 = EmptyStub.decode(new byte[]{}, 92);
    private static final String TEXT_65 = StringDecoder.decode(new byte[]{}, 65);
    private static final String TEXT_179 = EmptyStub.decode(new byte[]{}, 179);
    private static final String TEXT_193 = EmptyStub.decode(new byte[]{}, 193);
    public static final String TEXT_211 = EmptyStub.decode(new byte[]{}, 211);
    public static final String TEXT_115 = StringDecoder.decode(new byte[]{}, 115);
    public static final String TEXT_88 = StringDecoder.decode(new byte[]{}, 88);
    public static final String TEXT_168 = StringDecoder.decode(new byte[]{}, 168);
    public static final String TEXT_185 = StringDecoder.decode(new byte[]{}, 185);

    /**
     * Only static methods are offered; instances cannot be created.
     */
    private HttpUtil() {
    }

    /**
     * data must be non-null: its length is read for logging before the try, so null throws
     * NullPointerException with no connection opened. Returns the response body as a string, or
     * null on IOException.
     */
    public static String sendBytes(String urlWithParam, byte[] data) throws IOException {
        Logger2.debug(TAG, EmptyStub.decode(new byte[]{}, 63) + urlWithParam + StringDecoder.decode(new byte[]{}, 100) + data.length);
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(urlWithParam).openConnection();
            conn.setConnectTimeout(HttpUtil.CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(HttpUtil.READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 152));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 144), EmptyStub.decode(new byte[]{}, 31));
            // Takes the second element of the configured key array. If fewer than two keys exist,
            // the ArrayIndexOutOfBoundsException is not an IOException, so it escapes through the
            // Throwable branch after cleanup.
            String key = ConfigManager.getInstance().getKeys()[1];
            conn.setRequestProperty(EmptyStub.decode(new byte[]{}, 91), key);
            // Header value is the current wall-clock time in milliseconds.
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 146), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(EmptyStub.decode(new byte[]{}, 115), ClientInfoHeader.getNetworkType(AppContext.getContext()).toString());
            conn.setRequestProperty(EmptyStub.decode(new byte[]{}, 17), AppContext.getInfo());
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 196), EmptyStub.decode(new byte[]{}, 102));
            Logger2.debug(TAG, EmptyStub.decode(new byte[]{}, 197) + key);
            // Every header is set before the output stream is requested, because HttpURLConnection
            // rejects request properties once the connection is made.
            os = conn.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();
            // getInputStream throws for status 400 and above, so such answers end in the
            // IOException branch and yield null, not an error body.
            int statusCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] buffer = IoUtils.readFully(is);
            Logger2.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, 34), urlWithParam, Integer.valueOf(statusCode)));
            String str = new String(buffer, StringDecoder.decode(new byte[]{}, 71));
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
            return str;
        } catch (IOException e) {
            Logger2.error(TAG, String.format(EmptyStub.decode(new byte[]{}, 187), urlWithParam, e.getMessage()));
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
            throw th;
        }
    }

    /**
     * Same as sendWithSign with signing always on.
     */
    public static String send(String url, Map<String, String> params) throws IOException {
        return sendWithSign(url, params, true);
    }

    /**
     * Passes a fixed decoded method string to request; whether the query ends up in the URL or the
     * body depends on how request matches that string.
     */
    public static String sendWithSign(String url, Map<String, String> params, boolean needSign) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 237), url, params, needSign);
    }

    /**
     * Follows up to three redirects manually. Returns false for a 5xx answer or a failed request,
     * true otherwise.
     */
    public static boolean checkRedirects(String url) {
        // A null or empty URL counts as success without opening any connection.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 29));
            return true;
        }
        int i = 0;
        int responseCode = 0;
        HttpURLConnection conn = null;
        String loopUrl = url;
        try {
            while (true) {
                // i counts followed redirects. Trace with three redirects in a row: requests 1 to
                // 4 each answer 3xx, i reaches 3 after the third follow, and the next pass returns
                // true even though the last answer was still a redirect.
                if (i >= MAX_REDIRECTS) {
                    Logger2.debug(TAG, EmptyStub.decode(new byte[]{}, 149));
                    return true;
                }
                // conn is non-null here, because responseCode holds a 3xx only after a connection
                // has answered. The next URL is read from a header of that previous response.
                if (responseCode / 100 == 3) {
                    i++;
                    // If the header is missing, loopUrl becomes null, new URL then throws
                    // MalformedURLException, and the generic catch returns false.
                    loopUrl = conn.getHeaderField(StringDecoder.decode(new byte[]{}, 95));
                    Logger2.debug(TAG, EmptyStub.decode(new byte[]{}, 5) + loopUrl);
                }
                conn = (HttpURLConnection) new URL(loopUrl).openConnection();
                // Automatic following is turned off so that every hop is seen and counted by this
                // loop.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(EmptyStub.decode(new byte[]{}, 21));
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = conn.getResponseCode();
                Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 107) + loopUrl + EmptyStub.decode(new byte[]{}, 156) + responseCode);
                // Any class other than 3xx and 5xx (e.g. 200 or 404) is success. A 5xx fails, and
                // a 3xx loops to follow the redirect.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException ex) {
            String message = ex.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains(EmptyStub.decode(new byte[]{}, 29))) {
                Logger2.debug(TAG, EmptyStub.decode(new byte[]{}, 147));
                return true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, EmptyStub.decode(new byte[]{}, 218) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(conn);
            } catch (Exception ignored) {
            }
        }
        // Reached after any exception other than the accepted ProtocolException.
        return false;
    }

    /**
     * No parameters, so no query string and no signature are produced.
     */
    public static String fetch(String url) throws IOException {
        return fetchWithSign(url, null, false);
    }

    /**
     * With parameters, the query is always signed.
     */
    public static String fetch(String url, Map<String, String> params) throws IOException {
        return fetchWithSign(url, params, true);
    }

    /**
     * Uses a different decoded method string from sendWithSign and routes through the same request
     * logic.
     */
    public static String fetchWithSign(String url, Map<String, String> params, boolean signRequired) throws IOException {
        return request(EmptyStub.decode(new byte[]{}, 227), url, params, signRequired);
    }

    /**
     * The method string selects the query's destination. For one decoded value it is appended to
     * the URL after a decoded separator. For another, and only when a query exists, it is written
     * as a form-style body. With null params, query is null and the URL is used unchanged.
     */
    private static String request(String method, String url, Map<String, String> params, boolean signRequired) {
        String urlWithQuery;
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            String query = params == null ? null : buildQuery(params, signRequired);
            if (!EmptyStub.decode(new byte[]{}, 142).equals(method) || query == null) {
                urlWithQuery = url;
            } else {
                urlWithQuery = url + EmptyStub.decode(new byte[]{}, 213) + query;
            }
            conn = (HttpURLConnection) new URL(urlWithQuery).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // For this decoded value, a request method is set and no body is written.
            if (EmptyStub.decode(new byte[]{}, 74).equals(method)) {
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 18));
            } else {
                // When params were null, no request method is set on this path, so the connection
                // keeps its default.
                if (StringDecoder.decode(new byte[]{}, 217).equals(method) && query != null) {
                    conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 176));
                    conn.setRequestProperty(EmptyStub.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 127));
                    conn.setDoOutput(true);
                    // The query is encoded to bytes with a decoded charset name before the output
                    // stream is opened; headers are already set at this point.
                    byte[] data = query.getBytes(EmptyStub.decode(new byte[]{}, 123));
                    os = conn.getOutputStream();
                    os.write(data, 0, data.length);
                    os.flush();
                }
            }
            // As in sendBytes, a status of 400 or above makes getInputStream throw, and the result
            // becomes null.
            int statusCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] buffer = IoUtils.readFully(is);
            Logger2.debug(TAG, String.format(EmptyStub.decode(new byte[]{}, 131), url, Integer.valueOf(statusCode)));
            String str = new String(buffer, StringDecoder.decode(new byte[]{}, 8));
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
            return str;
        } catch (Exception e) {
            Logger2.error(TAG, EmptyStub.decode(new byte[]{}, 155), e);
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
            throw th;
        }
    }

    /**
     * Entries are emitted in the map's own iteration order, skipping null or empty keys. A null
     * value is replaced by a decoded default. For example, three entries, one with an empty key,
     * yield two encoded pairs, plus a signature pair when needSign is set.
     */
    private static String buildQuery(Map<String, String> params, boolean needSign) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (builder.length() > 0) {
                        builder.append(StringDecoder.decode(new byte[]{}, 14));
                    }
                    builder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 104)));
                    builder.append(StringDecoder.decode(new byte[]{}, 180));
                    String value = entry.getValue();
                    if (value == null) {
                        value = StringDecoder.decode(new byte[]{}, 172);
                    }
                    builder.append(URLEncoder.encode(value, EmptyStub.decode(new byte[]{}, 238)));
                }
            }
            if (needSign) {
                // The signature is computed over the raw, unencoded params in sorted key order,
                // not over the encoded query just built.
                String signature = sign(params);
                if (builder.length() > 0) {
                    builder.append(EmptyStub.decode(new byte[]{}, 249));
                }
                builder.append(URLEncoder.encode(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 233)));
                builder.append(StringDecoder.decode(new byte[]{}, 92));
                builder.append(URLEncoder.encode(signature, EmptyStub.decode(new byte[]{}, 216)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, EmptyStub.decode(new byte[]{}, 247));
        }
        return builder.toString();
    }

    /**
     * Keys are sorted in natural String order, empty ones are skipped, and each key is
     * concatenated directly with its value. For example, {b="2", a="1"} gives "a1b2" followed by a
     * decoded suffix, which is then hex-digested. Null params digest the suffix alone; a null
     * value appends the text "null".
     */
    public static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            List<String> list = new ArrayList<>(params.keySet());
            Collections.sort(list);
            for (String key : list) {
                if (!TextUtils.isEmpty(key)) {
                    builder.append(key);
                    builder.append(params.get(key));
                }
            }
        }
        builder.append(StringDecoder.decode(new byte[]{}, 4));
        return SignUtil.digestStringHex(builder.toString());
    }
}
