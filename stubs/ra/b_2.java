// Adapter (stubs/): minified name of zxing's PDF417DetectorResult, used by barcode.pdf417.Pdf417Reader.
package ra;

import aa.i_2;

import com.google.zxing.common.BitMatrix;

import java.util.List;

/** PDF417 detection: a = the bits, b = the corner points of each symbol found. */
public final class b_2 {
    private final BitMatrix bits;
    private final List<i_2[]> points;

    b_2(BitMatrix bits, List<i_2[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix a() {
        return bits;
    }

    public List<i_2[]> b() {
        return points;
    }
}
