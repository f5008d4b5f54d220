/*
 * Checks that installing a downloaded APK opens the system installer through a file-provider
 * content uri with read permission granted, and that a path with no file behind it starts nothing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    @Test
    public void opensTheInstallerForTheApkDartDownloaded() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The file sits under app_flutter in the data directory and must exist for an intent to be
        // started.
        File apk = new File(app.getDataDir(), "app_flutter/latest.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});

        ApkInstaller.install(app, apk.getPath());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.video_mobile.fileprovider", intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content uri's path ends with the file's full path.
        assertTrue(intent.getData().getPath().endsWith(apk.getPath()));

        // A missing file leaves no started activity.
        ApkInstaller.install(app, new File(apk.getParentFile(), "missing.apk").getPath());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
