/*
 * Checks that a large data-file download interrupted by DownloadHelper.release() is kept in
 * DownloadStore with a partial offset. It then checks that resumeDownloads() completes the
 * download to full size with the last byte intact. The test writes a 32 MiB file into the content
 * folder, fetches it through the URL SdkManager returns, and steps the main looper until each
 * expected state appears.
 */
package com.syvenor.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.syvenor.download.FileInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import db.SdkManager;
import okhttp3.Request;
import store.DownloadStore;

/** Data-file downloads: a download paused by release() resumes from its offset with resumeDownloads(). */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    /**
     * Gives each test a new directory, whose root is named as the content folder.
     */
    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the property so the content folder does not carry over into other test classes.
        System.clearProperty("ets.content");
    }

    /**
     * Allows up to 400 rounds of 500 ms looper time plus 25 ms of real sleep. The final assertTrue
     * turns a timeout into a failure.
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pausedDownloadResumesFromItsOffset() throws Exception {
        VideoDataManagerTest.resetSingletons();
        System.setProperty("ets.content", content.getRoot().getPath());
        Context context = ApplicationProvider.getApplicationContext();
        DownloadHelper helper = DownloadHelper.getInstance(context);
        helper.register();
        SdkManager sdk = SdkManager.getInstance(context);
        assertTrue(sdk.init("test", false));
        // 32 << 20 is 33,554,432 bytes. setLength leaves the content unspecified, so the known
        // last byte, 7, lets the final check show that the tail came from the source.
        try (RandomAccessFile data = new RandomAccessFile(new File(content.getRoot(), "big.bin"), "rw")) {
            data.setLength(32 << 20);
            data.seek((32 << 20) - 1);
            data.write(7);
        }
        File target = new File(context.getFilesDir(), "big.bin");
        List<String> events = new CopyOnWriteArrayList<>();
        // The callbacks only record events, and the test asserts on those events.
        helper.startDownload(sdk.getDownloadUrl("job", "turbo://big.bin"), target, new HttpClient.HttpCallback() {
            public void onSuccess(String path) {
                events.add("success " + path);
            }

            public void onFailure(Request request, Exception e) {
                events.add("failure");
            }

            public void onProgress(int progress) {
                events.add("progress");
            }
        });
        // Waiting for the first progress event makes release() interrupt a transfer that is
        // already underway.
        runUntil(() -> events.contains("progress"));
        helper.release();
        DownloadStore store = DownloadStore.getInstance(context);
        // The record can be absent for a while, so the loop checks for null before waiting for
        // status 45.
        runUntil(() -> store.getFileInfo(target.getPath()) != null && store.getFileInfo(target.getPath()).getDownloadStatus() == 45);
        FileInfo paused = store.getFileInfo(target.getPath());
        // The offset must lie strictly between 0 and 33,554,432, which proves that part of the
        // file, but not all of it, was written.
        assertTrue(paused.getDownloadLocation() > 0 && paused.getDownloadLocation() < (32 << 20));

        helper.resumeDownloads();
        // Success is reported with the target's path once the rest of the file has arrived.
        runUntil(() -> events.contains("success " + target.getPath()));
        assertEquals(32 << 20, target.length());
        try (RandomAccessFile data = new RandomAccessFile(target, "r")) {
            data.seek((32 << 20) - 1);
            assertEquals(7, data.read());
        }
        // The store keeps no record of a finished download.
        assertNull(store.getFileInfo(target.getPath()));
        // Neither the interrupted half nor the resumed half may report onFailure.
        assertTrue(!events.contains("failure"));
    }
}
