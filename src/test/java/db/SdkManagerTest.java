package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    private SdkManager sdk;

    @Before
    public void setUp() {
        // JUnit gives each test a new temporary folder, and the property names it before the SDK
        // is obtained and initialised.
        System.setProperty("ets.content", content.getRoot().getPath());
        sdk = SdkManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(sdk.init("test-app", false));
    }

    @After
    public void tearDown() {
        System.clearProperty("ets.content");
    }

    private File put(String name, String text) throws IOException {
        File file = new File(content.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * This only configures the connection. The request is sent when the response code or a stream
     * is first read.
     */
    private static HttpURLConnection open(String url, String method, String range) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (range != null) c.setRequestProperty("Range", range);
        return c;
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body, and that case reads as "".
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream source = in) {
            // try-with-resources closes the given stream once it has been drained.
            source.transferTo(out);
        }
        // The bytes are decoded as UTF-8, the same charset put uses to write the text.
        return out.toString("UTF-8");
    }

    @Test
    public void downloadUrlServesTheObjectAndTheTailOfARange() throws Exception {
        put("clip.mp4", "0123456789");
        String url = sdk.getDownloadUrl("job-1", "turbo://clip.mp4");

        HttpURLConnection whole = open(url, "GET", null);
        assertEquals(200, whole.getResponseCode());
        assertEquals(10, whole.getContentLengthLong());
        assertEquals("0123456789", read(whole.getInputStream()));

        // "bytes=6-" is open-ended, running from offset 6 to the last byte, 9, of the 10-byte
        // file. That gives status 206, the header "bytes 6-9/10" and the four bytes "6789".
        HttpURLConnection tail = open(url, "GET", "bytes=6-");
        assertEquals(206, tail.getResponseCode());
        assertEquals("bytes 6-9/10", tail.getHeaderField("Content-Range"));
        assertEquals("6789", read(tail.getInputStream()));
    }

    @Test
    public void headGivesAFidThatFollowsTheObjectAndItsExtension() throws Exception {
        put("logo.png", "first");
        // The compare url also takes a previous fid, here "old-fid".
        String url = sdk.getCompareDownloadUrl("job-2", "turbo://logo.png", "old-fid");
        HttpURLConnection head = open(url, "HEAD", null);
        assertEquals(200, head.getResponseCode());
        // The extension header holds "png" without a dot.
        assertEquals("png", head.getHeaderField("X-Original-File-Extension"));
        String fid = head.getHeaderField("X-Current-Target-Fid");
        assertNotNull(fid);

        put("logo.png", "second");
        // Rewriting the same name with different content must change the fid that HEAD reports.
        assertNotEquals(fid, open(url, "HEAD", null).getHeaderField("X-Current-Target-Fid"));
    }

    @Test
    public void missingObjectOrRangePastTheEndGivesAnErrorWithAnEmptyBody() throws Exception {
        HttpURLConnection missing = open(sdk.getDownloadUrl("job-3", "turbo://none.bin"), "GET", null);
        assertEquals(404, missing.getResponseCode());
        assertEquals("", read(missing.getErrorStream()));

        put("short.bin", "abc");
        // The last offset of a 3-byte file is 2, so a range starting at 3 cannot be satisfied and
        // returns 416.
        HttpURLConnection past = open(sdk.getDownloadUrl("job-3", "turbo://short.bin"), "GET", "bytes=3-");
        assertEquals(416, past.getResponseCode());
        assertEquals("", read(past.getErrorStream()));
    }

    @Test
    public void proxyHttpReturnsStatusHeadersAndBody() throws Exception {
        put("notes.txt", "hello proxy");
        String url = sdk.getDownloadUrl("job-4", "turbo://notes.txt");
        // The headers are passed as JSON. The result is split at no more than two newlines into
        // status, header JSON and body, so any newline inside the body stays in the body.
        String[] parts = sdk.proxyHttp("GET", "{\"Range\":\"bytes=6-\"}", url, null, 30000).split("\n", 3);
        assertEquals("206", parts[0]);
        // "hello proxy" has 11 bytes, so starting from offset 6 leaves "proxy", which is 5 bytes.
        assertEquals("5", new JSONObject(parts[1]).getString("Content-Length"));
        assertEquals("proxy", parts[2]);
    }
}
