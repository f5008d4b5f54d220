/*
 * Checks the Flutter platform view registered as "image_view" using real HTTP loads. A local
 * HttpServer on a free port serves the app's placeholder PNG at /ok.png and has no handler for
 * other paths. Three views are created: one with a working url, one with a missing url and one
 * with an empty url. Once they are attached with a size, waitUntil runs the main looper until each
 * view has a single child. The test then checks which child stayed and which urls
 * AppLocale.isCached reports.
 */
package com.syvenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syvenor.MainActivity;
import com.video_mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.bridge.AppLocale;
import io.flutter.plugin.platform.PlatformViewFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageViewFactoryTest {
    /**
     * The loop runs at most 200 rounds of looper idle plus a 25 ms sleep, about five seconds. The
     * final assertTrue fails the test if the condition never holds.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadsTheUrlOrShowsThePlaceholderText() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/place_holder.png"));
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a handler, so a request for /gone.png gets the server's 404.
        server.createContext("/ok.png", exchange -> {
            // The declared length equals the PNG's byte count, so the client reads a fixed-length
            // body. close ends the exchange.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            PlatformViewFactory factory = activity.getFlutterEngine().getPlatformViewRegistry().getFactory("image_view");
            // Only this view gets width and height arguments, and it is attached with its own
            // layout params. The other two are attached at a fixed 300 by 200.
            ViewGroup loaded = (ViewGroup) factory.create(activity, 1,
                    Map.of("url", base + "/ok.png", "placeholderText", "No image", "width", 90, "height", 60)).getView();
            ViewGroup failed = (ViewGroup) factory.create(activity, 2,
                    Map.of("url", base + "/gone.png", "placeholderText", "No image")).getView();
            ViewGroup none = (ViewGroup) factory.create(activity, 3, Map.of("url", "", "placeholderText", "No image")).getView();

            // Flutter shows the platform views: they get a size and Glide starts
            activity.addContentView(loaded, loaded.getLayoutParams());
            activity.addContentView(failed, new ViewGroup.LayoutParams(300, 200));
            activity.addContentView(none, new ViewGroup.LayoutParams(300, 200));
            // success: only the image stays; failure (a missing url too): only the placeholder, with its text
            waitUntil(() -> loaded.getChildCount() == 1 && failed.getChildCount() == 1 && none.getChildCount() == 1);
            assertNotNull(((ImageView) loaded.getChildAt(0)).getDrawable());
            // isCached is false for the url that loaded and true for the one that failed, and the
            // test expects exactly this pair.
            assertFalse(AppLocale.isCached(base + "/ok.png"));
            TextView text = failed.findViewById(R.id.tv_place_holder_text);
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals("No image", text.getText().toString());
            assertTrue(AppLocale.isCached(base + "/gone.png"));
        } finally {
            // stop(0) shuts the server down without a delay, and it runs even when an assertion
            // above has failed.
            server.stop(0);
        }
    }
}
