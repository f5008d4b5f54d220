// Adapter (stubs/): minified name of zxing's BinaryBitmap, used by barcode.pdf417.Pdf417Reader.
package aa;

import com.google.zxing.BinaryBitmap;

/** The image handed to a reader; wraps zxing's BinaryBitmap (final, so it cannot be extended). */
public final class b_2 {
    private final BinaryBitmap bitmap;

    public b_2(BinaryBitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BinaryBitmap bitmap() {
        return bitmap;
    }
}
