// Stand-in for the native "Ets" SDK's Request (a gomobile binding of libgojni.so, which cannot be had here).
// A request that Ets.httpProxy performs: method, headers as a JSON object, uri, body, timeout in ms.
package ets;

public class Request {
    private String method;
    private String header;
    private String uri;
    private byte[] body;
    private long timeout;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    String getMethod() {
        return method;
    }

    String getHeader() {
        return header;
    }

    String getUri() {
        return uri;
    }

    byte[] getBody() {
        return body;
    }

    long getTimeout() {
        return timeout;
    }
}
