// Stand-in for the native "Ets" SDK's Response (a gomobile binding of libgojni.so, which cannot be had here).
// What Ets.httpProxy answers: the status code, the response headers as a one-line JSON object, and the body.
package ets;

public class Response {
    private final long statusCode;
    private final String header;
    private final byte[] body;

    Response(long statusCode, String header, byte[] body) {
        this.statusCode = statusCode;
        this.header = header;
        this.body = body;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public String getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }
}
