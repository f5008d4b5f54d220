// Adapter (stubs/): minified name of zxing's GenericGF, used by decoder.BarcodeDecoder.
package ha;

import com.google.zxing.common.reedsolomon.GenericGF;

/** A Galois field for Reed-Solomon; o = MaxiCode's GF(64). Wraps zxing's GenericGF (final). */
public final class a_2 {
    public static final a_2 o = new a_2(GenericGF.MAXICODE_FIELD_64);

    private final GenericGF field;

    private a_2(GenericGF field) {
        this.field = field;
    }

    GenericGF field() {
        return field;
    }
}
