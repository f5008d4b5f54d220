// Adapter (stubs/): minified name of zxing's MaxiCode BitMatrixParser, used by decoder.BarcodeDecoder.
package decoder;

import com.google.zxing.maxicode.decoder.MaxiCodeParts;

/** Reads the 144 MaxiCode codewords out of the grid; a = readCodewords. */
public final class a_2 {
    private final fa.b_2 bits;

    public a_2(fa.b_2 bits) {
        this.bits = bits;
    }

    public byte[] a() {
        return MaxiCodeParts.readCodewords(bits.matrix());
    }
}
