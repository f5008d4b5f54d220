package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void readsAndWritesTheKeysOfDartsPreferencesFile() {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferences dart = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        dart.edit().putBoolean("flutter.downloadOnlyWifi", true).putString("flutter.spAudioLanguage", "es").commit();

        PreferenceStore store = PreferenceStore.getInstance(context);
        assertTrue(store.getBoolean("flutter.downloadOnlyWifi", false));
        assertEquals("es", store.getString("flutter.spAudioLanguage", null));

        store.putString("flutter.spSubtitleLanguage", "English");
        assertEquals("English", dart.getString("flutter.spSubtitleLanguage", null));
    }
}
