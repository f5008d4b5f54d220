// Adapter (stubs/): minified name of zxing's MaxiCode DecodedBitStreamParser, used by decoder.BarcodeDecoder.
package decoder;

import com.google.zxing.FormatException;
import com.google.zxing.maxicode.decoder.MaxiCodeParts;

import fa.d_2;

/** Turns corrected MaxiCode data codewords into text; a = decode(bytes, mode). */
public final class b_2 {
    private b_2() {
    }

    public static d_2 a(byte[] datawords, int mode) throws FormatException {
        return new d_2(MaxiCodeParts.decode(datawords, mode));
    }
}
