/*
 * Drives VideoDataManager's data and app updates against files placed in a per-test content
 * folder, whose path is set in the ets.content system property before SdkManager is created and
 * initialised. Both callback interfaces are dynamic proxies that record each call by method name.
 * DataCallback answers go into a map keyed by method and hold the last argument as text.
 * UpdateCallback calls go into a list as "name firstArgument". Each test starts at catalogue
 * version 1.0.0, with version.json offering data 1.0.1 and app 2.0.2, and it polls the main looper
 * until the expected answer or update entry appears.
 */
package com.syvenor.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.DataCallback;
import callback.UpdateCallback;
import db.SdkManager;

/** Catalogue and app updates through VideoDataManager, served by the SDK stand-in from its content folder. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncManagerTest {
    /**
     * TemporaryFolder gives each test a new, empty directory, and its root serves as the content
     * folder.
     */
    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    /**
     * The map is concurrent because answers may be written from threads other than the test
     * thread. await() removes an entry once it has read it.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The list is copy-on-write so the polling loops can iterate over it while callbacks append
     * progress entries.
     */
    final List<String> updates = new CopyOnWriteArrayList<>();
    Context context;
    VideoDataManager manager;
    UpdateCallback updateCallback;

    @Before
    public void setUp() throws Exception {
        // Clears the app singletons so that DownloadHelper, SdkManager and the managers are
        // rebuilt on this test's application.
        VideoDataManagerTest.resetSingletons();
        System.setProperty("ets.content", content.getRoot().getPath());
        context = ApplicationProvider.getApplicationContext();
        // The helper is registered before the SDK is initialised and before any update download
        // starts.
        DownloadHelper.getInstance(context).register();
        assertTrue(SdkManager.getInstance(context).init("test", false));
        // The handler stores the last argument under the method name. String.valueOf turns a null
        // argument into the text "null". The handler's return value is whatever put returns.
        manager = VideoDataManager.getInstance().init(context, (DataCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DataCallback.class}, (proxy, method, args) -> answers.put(method.getName(), String.valueOf(args[args.length - 1]))));
        // Each call becomes an entry such as "onDataVersion 50" or "onDataVersion success", built
        // from the method name and the first argument only.
        updateCallback = (UpdateCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{UpdateCallback.class},
                (proxy, method, args) -> updates.add(method.getName() + " " + args[0]));
        put("version.json", "{\"db\":{\"version\":\"1.0.1\",\"file\":\"turbo://latest.bin\"},"
                + "\"app\":{\"version\":\"2.0.2\",\"file\":\"turbo://app.apk\",\"force_update\":1}}");
        // Every test therefore starts from a catalogue that reports 1.0.0.
        assertEquals("1.0.0", init());
    }

    @After
    public void tearDown() {
        // Clears the property so the content folder does not carry over into other test classes.
        System.clearProperty("ets.content");
    }

    void put(String name, String text) throws Exception {
        // Writes UTF-8 text, overwriting any earlier file of the same name in the content folder.
        Files.write(new File(content.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (broadcasts, posted callbacks; its clock drives the engine's progress) until the answer comes. */
    String await(String method) throws Exception {
        // Allows up to 400 rounds. Each round advances the looper clock by 500 ms and sleeps 25 ms
        // of real time, giving 200 s of looper time and at least 10 s of wall time.
        for (int i = 0; i < 400 && !answers.containsKey(method); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        assertTrue("no " + method, answers.containsKey(method));
        // Removing the answer makes a later await for the same method wait for a new one. For
        // example, init() runs in setUp and again at the end of several tests.
        return answers.remove(method);
    }

    void awaitUpdate(String entry) throws Exception {
        // Unlike await, this leaves the entries in the list, so tests can still check the progress
        // entries afterwards.
        for (int i = 0; i < 400 && !updates.contains(entry); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        assertTrue(updates.toString(), updates.contains(entry));
    }

    String init() throws Exception {
        // Sends the files directory and language en, together with the arguments "mobile" and
        // "2.0.1". Every answer reports curVersion.
        manager.requestInit("{\"path\":\"" + context.getFilesDir() + "\",\"language\":\"en\"}", "mobile", "2.0.1");
        String init = await("onVideoInit");
        // The regex keeps only the curVersion value, so {"curVersion":"1.0.0",...} yields "1.0.0".
        // If there is no match, replaceAll returns the whole answer, which the assertEquals
        // failure then shows.
        return init.replaceAll(".*\"curVersion\":\"([^\"]*)\".*", "$1");
    }

    String checkVersion() throws Exception {
        manager.requestCheckVersionUpdate();
        return await("onCheckVersionUpdate");
    }

    /**
     * Writes an unencrypted diff.json.zip listing one step from 1.0.0 to 1.0.1 with minVer 2.0.0
     * and rows 2. It also writes d1.zip, which holds the encrypted SQL script.
     */
    void putDiff(String password) throws Exception {
        ZipFile configs = new ZipFile(new File(content.getRoot(), "diff.json.zip"));
        put("diff.json", "[{\"srcVer\":\"1.0.0\",\"distVer\":\"1.0.1\",\"minVer\":\"2.0.0\",\"rows\":2,\"url\":\"turbo://d1.zip\"}]");
        configs.addFile(new File(content.getRoot(), "diff.json"));
        // The script is written into the cache directory, so only its encrypted zip sits in the
        // content folder.
        File sql = new File(context.getCacheDir(), "d1.sql");
        // The script has two statements, one per line, matching rows 2. The second statement adds
        // a 1.0.1 cms_version row, which the next init reports.
        Files.write(sql.toPath(), ("UPDATE sys_config SET config_value = '{\"ENG\":\"Inglés\"}' WHERE config_key = 'audio_language'\n"
                + "INSERT INTO cms_version (version, file, publish, file_size, deleted_at) VALUES ('1.0.1', 'turbo://latest.bin', 1, 0, 0)\n")
                .getBytes(StandardCharsets.UTF_8));
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // The zip is encrypted with whatever password the caller passes in. The failure test
        // passes a different one.
        new ZipFile(new File(content.getRoot(), "d1.zip"), password.toCharArray()).addFile(sql, parameters);
    }

    @Test
    public void fullUpdateSwapsTheCatalogueOnTheNextInit() throws Exception {
        // Copies the bundled video.db asset into the content folder as latest.bin, the file that
        // version.json names for data 1.0.1.
        File latest = new File(content.getRoot(), "latest.bin");
        Files.copy(context.getAssets().open("video.db"), latest.toPath());
        SQLiteDatabase next = SQLiteDatabase.openDatabase(latest.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Without this row the swapped-in catalogue would still report 1.0.0.
        next.execSQL("INSERT INTO cms_version (version, file, publish, file_size, deleted_at) VALUES ('1.0.1', 'turbo://latest.bin', 1, 0, 0)");
        next.close();

        String check = checkVersion();
        // No diff.json.zip exists in this test, so the check must report a full update to 1.0.1
        // rather than a diff.
        assertTrue(check, check.contains("\"update\":true") && check.contains("\"newVersion\":\"1.0.1\"") && check.contains("\"isDiffUpdate\":false"));
        manager.requestUpdateDataVersion("{\"isDiff\":false}", updateCallback);
        awaitUpdate("onDataVersion success");
        // The new catalogue only shows up when init runs again.
        assertEquals("1.0.1", init());
    }

    @Test
    public void diffUpdateAppliesItsLinesWithProgress() throws Exception {
        // Uses the same password that PasswordProvider supplies to the code under test, so the
        // script can be decrypted.
        putDiff(PasswordProvider.get());
        assertTrue(checkVersion().contains("\"isDiffUpdate\":true"));
        manager.requestUpdateDataVersion("{\"isDiff\":true}", updateCallback);
        awaitUpdate("onDataVersion success");
        // With two lines, progress is 50 after the first and 100 after the second.
        assertTrue(updates.toString(), updates.contains("onDataVersion 50") && updates.contains("onDataVersion 100"));
        // The audio config now holds the value written by the UPDATE statement.
        assertTrue(manager.requestAudioConfig().contains("Inglés"));
        assertEquals("1.0.1", init());
    }

    @Test
    public void diffWithAWrongPasswordReportsAnError() throws Exception {
        // The wrong password makes the encrypted script unreadable.
        putDiff("not-the-password");
        assertTrue(checkVersion().contains("\"isDiffUpdate\":true"));
        manager.requestUpdateDataVersion("{\"isDiff\":true}", updateCallback);
        // Uses its own loop because it matches on a prefix rather than an exact entry.
        for (int i = 0; i < 400 && updates.stream().noneMatch(u -> u.startsWith("onUpdateFailed")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        assertTrue(updates.toString(), updates.stream().anyMatch(u -> u.startsWith("onUpdateFailed updateDataVersion failed")));
        // A failed diff leaves the catalogue at 1.0.0.
        assertEquals("1.0.0", init());
    }

    @Test
    public void apkUpdateReportsProgressAndInstalls() throws Exception {
        // Creates app.apk at 4 << 20 = 4,194,304 bytes, which setLength fills with unspecified
        // content.
        try (RandomAccessFile apk = new RandomAccessFile(new File(content.getRoot(), "app.apk"), "rw")) {
            apk.setLength(4 << 20);
        }
        // The current version 2.0.1 is below the offered 2.0.2, and force_update 1 must come back
        // as forceUpdate true.
        manager.requestCheckAppVersionUpdate("{\"curVersion\":\"2.0.1\"}");
        String check = await("onCheckVersionAppUpdate");
        assertTrue(check, check.contains("\"forceUpdate\":true"));
        manager.requestUpdateVersionApp("{\"forceUpdate\":1}", updateCallback);
        // The APK is expected at filesDir/latest.apk. The same path is passed to onInstall.
        String apk = new File(context.getFilesDir(), "latest.apk").getPath();
        awaitUpdate("onInstall " + apk);
        // onAppUpdateData carries both numeric progress entries and, at the end, the downloaded
        // file's path.
        assertTrue(updates.toString(), updates.contains("onAppUpdateData " + apk)
                && updates.stream().anyMatch(u -> u.matches("onAppUpdateData [0-9]+")));
        // The whole 4,194,304 bytes must have arrived.
        assertEquals(4 << 20, new File(apk).length());
    }
}
