/*
 * Reads the system screen brightness setting through the context's content resolver, and returns
 * 255 when that setting has no stored value.
 */
package app.player;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class BrightnessReader {

    private final ContentResolver resolver;

    public BrightnessReader(Context context) {
        resolver = context.getContentResolver();
    }

    public int getBrightness() {
        return Settings.System.getInt(
                resolver,
                Settings.System.SCREEN_BRIGHTNESS,
                255
        );
    }
}
