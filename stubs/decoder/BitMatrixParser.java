// Adapter (stubs/): zxing's package-private MaxiCode BitMatrixParser, opened to decoder.BarcodeDecoder.
package decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.maxicode.decoder.MaxiCodeParts;

/** Reads the 144 MaxiCode codewords out of the grid. */
public final class BitMatrixParser {
    private final BitMatrix bits;

    public BitMatrixParser(BitMatrix bits) {
        this.bits = bits;
    }

    public byte[] readCodewords() {
        return MaxiCodeParts.readCodewords(bits);
    }
}
