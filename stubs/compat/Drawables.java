// Thin adapter onto androidx.core's ContextCompat.getDrawable, under the name the playback
// controls call it by (also app.res.Drawables and res.Drawables, whose callers import this one).
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class Drawables {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
