/*
 * Checks that Identicon turns a seed into a Base64 PNG avatar 100 pixels wide and mirrored left to
 * right, and that the same seed gives the same string while another seed gives a different one.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdenticonTest {
    @Test
    public void avatarIsAStablePngOfTheSeed() {
        String avatar = Identicon.generateBase64(Math.abs("alice".hashCode()));
        byte[] png = Base64.decode(avatar, Base64.NO_WRAP);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(100, bitmap.getWidth());
        for (int y = 10; y < 100; y += 20) {
            // Compares x 10 and 30 on rows 10 to 90 with their mirrors at x 89 and 69.
            for (int x = 10; x < 50; x += 20) {
                assertEquals(bitmap.getPixel(x, y), bitmap.getPixel(99 - x, y));
            }
        }

        assertEquals(avatar, Identicon.generateBase64(Math.abs("alice".hashCode())));
        assertNotEquals(avatar, Identicon.generateBase64(Math.abs("bob".hashCode())));
    }
}
