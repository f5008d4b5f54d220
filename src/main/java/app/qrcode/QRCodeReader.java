/*
 * Decodes QR codes from ZXing binary bitmaps. With the PURE_BARCODE hint, decode samples an
 * upright, unrotated code directly through extractPureBits and calculateModuleSize. Without that
 * hint, the ZXing Detector locates and straightens the code. Both paths hand the module grid to
 * one shared Decoder. The decoded text, raw bytes and points are wrapped in a QR_CODE Result, with
 * metadata attached where the decoder supplies it.
 */
package app.qrcode;

import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import java.util.List;
import java.util.Map;

public class QRCodeReader implements Reader {
   /**
    * Shared empty array used as the result points for pure-barcode decodes, where no finder
    * positions are located.
    */
   private static final ResultPoint[ ] NO_POINTS = new ResultPoint[0];
   /**
    * One Decoder instance serves every decode call made on this reader.
    */
   private final Decoder decoder = new Decoder();

   /**
    * Assumes the image holds only the code, square and upright. The outermost black pixels give
    * its bounding box, and the box is cut into a grid of moduleSize-wide cells. Geometry that does
    * not fit throws NotFoundException.
    */
   private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
      int[ ] leftTopBlack = image.getTopLeftOnBit();
      int[ ] rightBottomBlack = image.getBottomRightOnBit();
      if (leftTopBlack == null || rightBottomBlack == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      // The module size is measured on the top-left finder pattern before the box is adjusted.
      float moduleSize = calculateModuleSize(leftTopBlack, image);
      int top = leftTopBlack[1];
      int bottom = rightBottomBlack[1];
      int left = leftTopBlack[0];
      int right = rightBottomBlack[0];
      if (left >= right || top >= bottom) {
         throw NotFoundException.getNotFoundInstance();
      }

      int height = bottom - top;
      if (height != right - left) {
         // Treat the region as a square of the measured height
         right = left + height;
         if (right >= image.getWidth()) {
            throw NotFoundException.getNotFoundInstance();
         }
      }

      // Module counts are rounded: a box with right - left = 62 and a module size of 3 gives
      // round(63 / 3) = 21 columns.
      int matrixWidth = Math.round((float)(right - left + 1) / moduleSize);
      int matrixHeight = Math.round((float)(height + 1) / moduleSize);
      if (matrixWidth <= 0 || matrixHeight <= 0) {
         throw NotFoundException.getNotFoundInstance();
      }

      // A grid whose rounded width and height differ is rejected as not square.
      if (matrixHeight != matrixWidth) {
         throw NotFoundException.getNotFoundInstance();
      }

      // Sample each module at its centre
      int nudge = (int)(moduleSize / 2.0F);
      top += nudge;
      left += nudge;

      // If the last sample column would land past the right edge, the grid is shifted left by no
      // more than the half-module nudge. A larger overshoot means the module size does not fit the
      // box.
      int overshootRight = (int)((float)(matrixWidth - 1) * moduleSize) + left - right;
      if (overshootRight > 0) {
         if (overshootRight > nudge) {
            throw NotFoundException.getNotFoundInstance();
         }

         left -= overshootRight;
      }

      // The same correction is applied vertically to the last sample row.
      int overshootDown = (int)((float)(matrixHeight - 1) * moduleSize) + top - bottom;
      if (overshootDown > 0) {
         if (overshootDown > nudge) {
            throw NotFoundException.getNotFoundInstance();
         }

         top -= overshootDown;
      }

      BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

      for (int y = 0; y < matrixHeight; y++) {
         // Sample positions are truncated products of index and module size, so a fractional
         // module size spreads its rounding across the grid.
         int rowOffset = (int)((float)y * moduleSize) + top;

         for (int x = 0; x < matrixWidth; x++) {
            if (image.get((int)((float)x * moduleSize) + left, rowOffset)) {
               bits.set(x, y);
            }
         }
      }

      return bits;
   }

   /**
    * The finder pattern runs black, white, three black, white, black (1:1:3:1:1). A diagonal
    * walked from its outer corner therefore changes colour for the fifth time after seven modules,
    * where the white separator begins.
    */
   private static float calculateModuleSize(int[ ] leftTopBlack, BitMatrix image) throws NotFoundException {
      int height = image.getHeight();
      int width = image.getWidth();
      int x = leftTopBlack[0];
      boolean inBlack = true;
      int y = leftTopBlack[1];
      int transitions = 0;

      // Walk diagonally from the top-left corner until the fifth colour change
      for (; x < width && y < height; x++, y++) {
         if (inBlack != image.get(x, y)) {
            if (++transitions == 5) {
               break;
            }

            inBlack ^= true;
         }
      }

      // Reaching an image edge before five colour changes means no complete finder pattern was
      // found, so decoding fails.
      if (x == width || y == height) {
         throw NotFoundException.getNotFoundInstance();
      }

      // For example, if the fifth change comes 21 pixels along the diagonal, each module is 21 / 7
      // = 3 pixels.
      return (float)(x - leftTopBlack[0]) / 7.0F;
   }

   @Override
   public void reset() {
   }

   @Override
   public Result decode(BinaryBitmap bitmap) throws NotFoundException, ChecksumException, FormatException {
      return this.decode(bitmap, null);
   }

   @Override
   public final Result decode(BinaryBitmap bitmap, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
      DecoderResult decoderResult;
      ResultPoint[] points;
      // Only the presence of the hint key counts, and its value is not read.
      if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         BitMatrix matrix = extractPureBits(bitmap.getBlackMatrix());
         decoderResult = decoder.decode(matrix, hints);
         points = NO_POINTS;
      } else {
         // The Detector finds the finder patterns, corrects perspective, and returns both the
         // sampled bits and the pattern positions.
         DetectorResult detectorResult = new Detector(bitmap.getBlackMatrix()).detect(hints);
         decoderResult = decoder.decode(detectorResult.getBits(), hints);
         points = detectorResult.getPoints();
      }

      // When the decoder had to read the symbol mirrored, it records this in its metadata, and the
      // result points are reordered to match.
      if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
         ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
      }

      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
      // Byte segments and the error-correction level are attached only when the decoder produced
      // them.
      List<byte[ ]> byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      // The structured-append sequence and parity are added only for symbols that belong to a
      // multi-symbol message.
      if (decoderResult.hasStructuredAppend()) {
         result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
         result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
      }
      // The symbology identifier is always set, as the "]Q" prefix followed by the decoder's
      // modifier number.
      result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]Q" + decoderResult.getSymbologyModifier());
      return result;
   }
}
