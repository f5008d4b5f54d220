// Adapter (stubs/): minified name of zxing's BitMatrix, used by decoder.BarcodeDecoder.
package fa;

import com.google.zxing.common.BitMatrix;

/** A sampled symbol grid; wraps zxing's BitMatrix (final). */
public final class b_2 {
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public BitMatrix matrix() {
        return matrix;
    }
}
