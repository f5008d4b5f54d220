// Adapter (stubs/): zxing's package-private MaxiCode DecodedBitStreamParser, opened to decoder.BarcodeDecoder.
package decoder;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.MaxiCodeParts;

/** Turns corrected MaxiCode data codewords into text. */
public final class DecodedBitStreamParser {
    private DecodedBitStreamParser() {
    }

    public static DecoderResult decode(byte[] datawords, int mode) throws FormatException {
        return MaxiCodeParts.decode(datawords, mode);
    }
}
