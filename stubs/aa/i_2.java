// Adapter (stubs/): minified name of zxing's ResultPoint, used by barcode.pdf417.Pdf417Reader.
package aa;

import com.google.zxing.ResultPoint;

/** A point of a detected symbol; c = getX. */
public class i_2 extends ResultPoint {
    public i_2(float x, float y) {
        super(x, y);
    }

    public final float c() {
        return getX();
    }
}
