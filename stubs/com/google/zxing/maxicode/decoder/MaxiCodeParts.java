// Adapter (stubs/): opens zxing's package-private MaxiCode parts to decoder.BitMatrixParser / decoder.DecodedBitStreamParser.
package com.google.zxing.maxicode.decoder;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

/**
 * Opens zxing's package-private MaxiCode grid reader and bit-stream decoder to decoder.BitMatrixParser and
 * decoder.DecodedBitStreamParser (same package name as zxing's classes, so no reflection is needed).
 */
public final class MaxiCodeParts {
    private MaxiCodeParts() {
    }

    public static byte[] readCodewords(BitMatrix bits) {
        return new BitMatrixParser(bits).readCodewords();
    }

    public static DecoderResult decode(byte[] datawords, int mode) throws FormatException {
        return DecodedBitStreamParser.decode(datawords, mode);
    }
}
