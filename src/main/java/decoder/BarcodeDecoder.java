/*
 * Corrects and extracts the data codewords of a symbol sampled into a BitMatrix, using
 * Reed-Solomon over ZXing's 64-element MaxiCode field. decode first corrects the first 20
 * codewords as one block and reads a mode from the low four bits of codeword 0. It then corrects
 * the remaining codewords as two interleaved blocks whose sizes depend on that mode. The corrected
 * data codewords are packed into one array and passed, with the mode, to DecodedBitStreamParser.
 * Correction failures surface as ChecksumException, and unsupported modes as FormatException.
 */
package decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;


public final class BarcodeDecoder {

    private final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    private void correctInterleaved(byte[] bytes, int start, int dataCodewords, int ecCodewords,
                                    int numDataCodewords) throws com.google.zxing.ChecksumException {
        int totalLen = dataCodewords + ecCodewords;
        // numDataCodewords picks the block: 0 means every word, 1 the even offsets and 2 the odd
        // offsets, each relative to start.
        int dataBlocks = numDataCodewords == 0 ? 1 : 2;
        // Example: 84 data plus 40 EC words split into two blocks gives 62 words per block, each
        // with 20 EC words.
        int[] totalWords = new int[totalLen / dataBlocks];

        for(int i = 0; i < totalLen; ++i) {
            if (numDataCodewords == 0 || i % 2 == numDataCodewords - 1) {
                totalWords[i / dataBlocks] = bytes[i + start] & 255;
            }
        }

        try {
            rsDecoder.decode(totalWords, ecCodewords / dataBlocks);
        } catch (ReedSolomonException e) {
            throw com.google.zxing.ChecksumException.getChecksumInstance();
        }

        // Only data positions are written back; corrected EC words stay as read, since decode
        // copies out only data.
        for(int i = 0; i < dataCodewords; ++i) {
            if (numDataCodewords == 0 || i % 2 == numDataCodewords - 1) {
                bytes[i + start] = (byte)totalWords[i / dataBlocks];
            }
        }

    }

    public DecoderResult decode(BitMatrix bits, java.util.Map<com.google.zxing.DecodeHintType,?> hints) throws com.google.zxing.FormatException, com.google.zxing.ChecksumException {
        BitMatrixParser codewordManager = new BitMatrixParser(bits);
        byte[] codewords = codewordManager.readCodewords();
        // The first 20 codewords, 10 data and 10 EC, form one non-interleaved block and must be
        // corrected before the mode in codeword 0 can be read.
        correctInterleaved(codewords, 0, 10, 10, 0);
        int symbolSequence = codewords[0] & 15;
        int dataCodewords;
        switch(symbolSequence) {
            case 2:
            case 3:
            case 4:
                // Both interleaved blocks start at offset 20; their 84 data words plus the 10 from
                // the first block give 94.
                correctInterleaved(codewords, 20, 84, 40, 1);
                correctInterleaved(codewords, 20, 84, 40, 2);
                dataCodewords = 94;
                break;
            case 5:
                // Same layout with more EC words: 68 data and 56 EC, so each block holds 62 words
                // with 28 EC, and 10 plus 68 gives 78 data words.
                correctInterleaved(codewords, 20, 68, 56, 1);
                correctInterleaved(codewords, 20, 68, 56, 2);
                dataCodewords = 78;
                break;
            default:
                throw com.google.zxing.FormatException.getFormatInstance();
        }

        byte[] datawords = new byte[dataCodewords];
        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Skips the 10 EC words at offsets 10 to 19 so the data of both sections is contiguous.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        return DecodedBitStreamParser.decode(datawords, symbolSequence);
    }
}
