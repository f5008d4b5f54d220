// Stand-in for the native "Ets" SDK (a Go library loaded as libgojni.so), which cannot be had here.
// open() starts a small HTTP server on 127.0.0.1 that answers the local proxy routes the app uses. In place of the
// SDK's peer network it has a content folder: the object turbo://NAME is the file NAME in the folder that the
// system property "ets.content" names (default <storagePath>/turbo); an http(s) object is fetched and passed
// through. Error answers have an empty body. GET /state/{id} reports the counters of what was served under that id.
package ets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.FutureTask;

public class Ets {
    /** The system property naming the content folder. */
    public static final String CONTENT_PROPERTY = "ets.content";

    private static final Map<String, String> passwords = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Session> sessions = Collections.synchronizedMap(new HashMap<>());
    private static String storagePath;

    /** Keeps the password for the object the app is about to ask for. */
    public static void sendPassword(String url, String password) {
        passwords.put(url, password);
    }

    /** Starts the server on 127.0.0.1:port: 0 when started, 4 when the port is taken. */
    public static long open(String displayVersion, String project, String port, String storagePath) {
        ServerSocket server;
        try {
            server = new ServerSocket(Integer.parseInt(port), 50, InetAddress.getByName("127.0.0.1"));
        } catch (BindException e) {
            return 4;
        } catch (IOException | NumberFormatException e) {
            return 1;
        }
        Ets.storagePath = storagePath;
        start(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    start(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return 0;
    }

    /** Performs the request on a worker thread and waits for it; null when it fails. */
    public static Response httpProxy(Request request) {
        FutureTask<Response> task = new FutureTask<>(() -> perform(request));
        start(task);
        try {
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }

    private static Response perform(Request request) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUri()).openConnection();
        c.setRequestMethod(request.getMethod());
        c.setConnectTimeout((int) request.getTimeout());
        c.setReadTimeout((int) request.getTimeout());
        if (request.getHeader() != null && !request.getHeader().isEmpty()) {
            JSONObject headers = new JSONObject(request.getHeader());
            for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                c.setRequestProperty(key, headers.getString(key));
            }
        }
        if (request.getBody() != null && request.getBody().length > 0) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request.getBody());
            }
        }
        int status = c.getResponseCode();
        JSONObject headers = new JSONObject();
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            if (e.getKey() != null) headers.put(e.getKey(), String.join(", ", e.getValue()));
        }
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream source = in) {
                copy(source, body, Long.MAX_VALUE, null);
            }
        }
        c.disconnect();
        return new Response(status, headers.toString(), body.toByteArray());
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "ets");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            // the bodies of POSTs (reports) are read and dropped
            for (long n = Long.parseLong(headers.getOrDefault("content-length", "0")); n > 0 && in.read() >= 0; n--) ;
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            answer(line[0], line[1], headers.get("range"), out);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    private static void answer(String method, String target, String range, OutputStream out) throws IOException {
        int q = target.indexOf('?');
        String[] path = (q < 0 ? target : target.substring(0, q)).split("/");
        String query = q < 0 ? "" : target.substring(q);
        String route = path.length > 1 ? path[1] : "";
        boolean live = route.equals("live");
        String id = live ? param(query, "me_url") : path.length > 2 ? path[2] : "";
        boolean known = live || route.equals("play") || route.equals("down");
        if (method.equals("POST") || method.equals("DELETE")) {
            known |= route.equals("info");
            if (known && method.equals("DELETE")) sessions.remove(id);
            reply(out, known ? 200 : 404, "", 0);
        } else if (route.equals("state")) {
            byte[] json = session(id).toJson().getBytes(StandardCharsets.UTF_8);
            reply(out, 200, "Content-Type: application/json\r\n", json.length);
            out.write(json);
        } else if (known) {
            serveObject(method.equals("HEAD"), live ? id : param(query, "furl"), session(id), range, out);
        } else {
            reply(out, 404, "", 0);
        }
    }

    /** A query parameter up to the next '&' (the app does not encode furl). */
    private static String param(String query, String name) {
        int i = query.indexOf("?" + name + "=");
        if (i < 0) i = query.indexOf("&" + name + "=");
        if (i < 0) return null;
        int from = i + name.length() + 2;
        int to = query.indexOf('&', from);
        return query.substring(from, to < 0 ? query.length() : to);
    }

    private static void serveObject(boolean head, String url, Session session, String range, OutputStream out) throws IOException {
        long begin = System.currentTimeMillis();
        String name = url == null ? "" : url.replaceFirst("[?#].*", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        int status;
        long length;
        String contentRange = null;
        String fid;
        InputStream source = null;
        Node node;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod(head ? "HEAD" : "GET");
            if (range != null) c.setRequestProperty("Range", range);
            try {
                status = c.getResponseCode();
            } catch (IOException e) {
                status = 502;
            }
            if (status >= 400) {
                reply(out, status, "", 0);
                return;
            }
            length = c.getContentLengthLong();
            contentRange = c.getHeaderField("Content-Range");
            fid = md5(new ByteArrayInputStream((url + c.getHeaderField("ETag") + c.getLastModified()).getBytes(StandardCharsets.UTF_8)));
            if (!head) source = c.getInputStream();
            node = session.node(u.getHost() + ":" + (u.getPort() < 0 ? u.getDefaultPort() : u.getPort()), u.getProtocol());
        } else {
            File file = contentFile(url);
            if (file == null) {
                reply(out, 404, "", 0);
                return;
            }
            long size = file.length();
            long from = 0;
            long to = size - 1;
            status = 200;
            if (range != null && range.startsWith("bytes=")) {
                String[] r = range.substring(6).split("-", -1);
                try {
                    from = Long.parseLong(r[0].trim());
                    if (!r[1].trim().isEmpty()) to = Math.min(to, Long.parseLong(r[1].trim()));
                    status = 206;
                } catch (NumberFormatException e) {
                    from = 0;
                }
                if (from >= size || from > to) {
                    reply(out, 416, "Content-Range: bytes */" + size + "\r\n", 0);
                    return;
                }
                if (status == 206) contentRange = "bytes " + from + "-" + to + "/" + size;
            }
            length = to - from + 1;
            try (InputStream in = new FileInputStream(file)) {
                fid = md5(in);
            }
            if (!head) {
                source = new FileInputStream(file);
                source.skip(from);
            }
            node = session.node(file.getParentFile().getPath(), "file");
        }
        reply(out, status, "X-Current-Target-Fid: " + fid + "\r\nX-Original-File-Extension: " + extension
                + "\r\nAccept-Ranges: bytes\r\n" + (contentRange == null ? "" : "Content-Range: " + contentRange + "\r\n"), length);
        if (source == null) return;
        synchronized (session) {
            session.reqSchedMs = System.currentTimeMillis() - begin;
            node.status = "serving";
        }
        long sent = 0;
        try (InputStream in = source) {
            sent = copy(in, out, length < 0 ? Long.MAX_VALUE : length, session);
            node.status = "done";
        } catch (IOException e) {
            node.status = "broken";
            throw e;
        } finally {
            node.speed = sent * 1000 / Math.max(1, System.currentTimeMillis() - begin);
        }
    }

    private static File contentFile(String url) throws IOException {
        if (url == null || !url.startsWith("turbo://")) return null;
        File folder = new File(System.getProperty(CONTENT_PROPERTY, storagePath + File.separator + "turbo")).getCanonicalFile();
        File file = new File(folder, url.substring("turbo://".length())).getCanonicalFile();
        return file.isFile() && file.getPath().startsWith(folder.getPath() + File.separator) ? file : null;
    }

    /** Copies up to max bytes, counting them as received and sent on the session; returns the bytes sent. */
    private static long copy(InputStream in, OutputStream out, long max, Session session) throws IOException {
        byte[] buffer = new byte[65536];
        long done = 0;
        for (int n; done < max && (n = in.read(buffer, 0, (int) Math.min(buffer.length, max - done))) > 0; done += n) {
            if (session != null) synchronized (session) {
                session.recvBytes += n;
            }
            out.write(buffer, 0, n);
            if (session != null) synchronized (session) {
                session.sentBytes += n;
            }
        }
        return done;
    }

    private static String md5(InputStream in) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void reply(OutputStream out, int status, String headers, long length) throws IOException {
        String head = "HTTP/1.1 " + status + (status < 400 ? " OK" : " Error") + "\r\n" + headers
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static Session session(String id) {
        synchronized (sessions) {
            Session session = sessions.get(id);
            if (session == null) sessions.put(id, session = new Session());
            return session;
        }
    }

    /** What was served under one play, download or live id. */
    private static class Session {
        long sentBytes;
        long recvBytes;
        long reqSchedMs;
        final Map<String, Node> nodes = new LinkedHashMap<>();

        synchronized Node node(String title, String connect) {
            Node node = nodes.get(title);
            if (node == null) nodes.put(title, node = new Node(title, connect));
            return node;
        }

        synchronized String toJson() {
            try {
                JSONArray list = new JSONArray();
                for (Node node : nodes.values()) {
                    list.put(new JSONObject().put("title", node.title).put("connect", node.connect)
                            .put("speed", node.speed).put("status", node.status));
                }
                return new JSONObject().put("sentBytes", sentBytes).put("recvBytes", recvBytes)
                        .put("bufferBytes", recvBytes - sentBytes).put("reqSchedMs", reqSchedMs)
                        .put("nodes", list).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A source the session was served from: the content folder or an http(s) host. */
    private static class Node {
        final String title;
        final String connect;
        volatile long speed;
        volatile String status = "idle";

        Node(String title, String connect) {
            this.title = title;
            this.connect = connect;
        }
    }
}
