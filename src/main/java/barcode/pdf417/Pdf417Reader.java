/*
 * Implements a ZXing Reader for PDF417 barcodes. The detector runs in single-barcode mode, and
 * each set of points it returns is decoded by the scanning decoder into a Result carrying
 * error-correction, extra and symbology metadata. The codeword width bounds passed to the decoder
 * come from horizontal distances between paired points. The public decode methods return the first
 * result or throw NotFoundException, and the reader keeps no state between calls.
 */
package barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
  private static final Result[] EMPTY_RESULTS = new Result[0];

  private static Result[] decodeInternal(BinaryBitmap barcodeBitmap, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
    List results = new ArrayList();
    PDF417DetectorResult detectorResult = Detector.detect(barcodeBitmap, hints, multiple);
    for (ResultPoint[] points : detectorResult.getPoints()) {
      // Points 4 to 7 are the corners handed to the scanning decoder, and the min and max widths
      // bound the codeword widths it looks for.
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], computeMinWidth(points), computeMaxWidth(points));
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      // A symbology modifier of 1 yields "]L1".
      result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.getSymbologyModifier());
      results.add(result);
    }
    return (Result[]) results.toArray(EMPTY_RESULTS);
  }

  private static int computeMaxWidth(ResultPoint[] points) {
    // Takes the largest of four distances, with the (6,2) and (7,3) pairs scaled by 17/18, so 36
    // pixels counts as 34. A missing point makes its pair 0, which does not raise the maximum.
    return Math.max(Math.max(columnDistance(points[0], points[4]), columnDistance(points[6], points[2]) * 17 / 18), Math.max(columnDistance(points[1], points[5]), columnDistance(points[7], points[3]) * 17 / 18));
  }

  private static int columnDistance(ResultPoint pointA, ResultPoint pointB) {
    if (pointA == null || pointB == null) {
      return 0;
    }
    // Only x coordinates count, truncated: points at x 10.2 and 45.9 give 35.
    return (int) Math.abs(pointA.getX() - pointB.getX());
  }

  private static int computeMinWidth(ResultPoint[] points) {
    // Like computeMaxWidth but takes the smallest distance, and a missing point yields
    // Integer.MAX_VALUE instead of 0.
    return Math.min(Math.min(columnDistanceOrMax(points[0], points[4]), columnDistanceOrMax(points[6], points[2]) * 17 / 18), Math.min(columnDistanceOrMax(points[1], points[5]), columnDistanceOrMax(points[7], points[3]) * 17 / 18));
  }

  private static int columnDistanceOrMax(ResultPoint pointA, ResultPoint pointB) {
    if (pointA == null || pointB == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(pointA.getX() - pointB.getX());
  }

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
    Result[] results = decodeInternal(image, hints, false);
    // An empty result array becomes NotFoundException.
    if (results.length == 0 || results[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return results[0];
  }

  /**
   * Nothing to clear, since no state is kept.
   */
  @Override
  public void reset() {
  }
}
