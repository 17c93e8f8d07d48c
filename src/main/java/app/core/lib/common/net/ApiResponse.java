package app.core.lib.common.net;

/**
 * HttpRequester returns status -1 with an empty body when the server could not be reached.
 */
public class ApiResponse {
    public final int statusCode;
    public final String body;

    public ApiResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
