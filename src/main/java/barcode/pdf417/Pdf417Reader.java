package barcode.pdf417;

import aa.b_2;
import aa.g_2;
import aa.h_2;
import aa.i_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import fa.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import barcode.pdf417.c_2;

public final class Pdf417Reader implements g_2 {
  private static final h_2[] EMPTY_RESULTS = new h_2[0];

  /**
   * Decodes every symbol the detector reports. The multiple flag only goes to the detector; an
   * empty detection yields an empty array.
   */
  private static h_2[] decodeInternal(b_2 barcodeBitmap, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
    List results = new ArrayList();
    ra.b_2 detectorResult = ra.a_2.c(barcodeBitmap, hints, multiple);
    for (i_2[] points : detectorResult.b()) {
      // Points 4 to 7 are the four corner arguments of the scanning decoder; the width bounds use
      // all eight points.
      d_2 decoderResult = new d_2(PDF417ScanningDecoder.decode(detectorResult.a(), points[4], points[5], points[6], points[7], computeMinWidth(points), computeMaxWidth(points)));
      h_2 result = new h_2(decoderResult.i(), decoderResult.e(), points, BarcodeFormat.PDF_417);
      result.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.b());
      c_2 pdf417ResultMetadata = (c_2) decoderResult.d();
      if (pdf417ResultMetadata != null) {
        result.h(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      // Symbology identifier is "]L" followed by the value from the decoder result.
      result.h(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.h());
      results.add(result);
    }
    return (h_2[]) results.toArray(EMPTY_RESULTS);
  }

  /**
   * Upper bound: the widest of four horizontal spans, with the 6-to-2 and 7-to-3 spans scaled by
   * 17/18. Integer math multiplies first, so 100 becomes 1700/18 = 94.
   */
  private static int computeMaxWidth(i_2[] points) {
    return Math.max(Math.max(columnDistance(points[0], points[4]), columnDistance(points[6], points[2]) * 17 / 18), Math.max(columnDistance(points[1], points[5]), columnDistance(points[7], points[3]) * 17 / 18));
  }

  /**
   * A missing point counts as 0, so it never raises the maximum.
   */
  private static int columnDistance(i_2 pointA, i_2 pointB) {
    if (pointA == null || pointB == null) {
      return 0;
    }
    return (int) Math.abs(pointA.c() - pointB.c());
  }

  private static int computeMinWidth(i_2[] points) {
    return Math.min(Math.min(columnDistanceOrMax(points[0], points[4]), columnDistanceOrMax(points[6], points[2]) * 17 / 18), Math.min(columnDistanceOrMax(points[1], points[5]), columnDistanceOrMax(points[7], points[3]) * 17 / 18));
  }

  /**
   * Counterpart of columnDistance for the minimum: a missing point yields Integer.MAX_VALUE
   * instead of 0.
   */
  private static int columnDistanceOrMax(i_2 pointA, i_2 pointB) {
    if (pointA == null || pointB == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(pointA.c() - pointB.c());
  }

  @Override
  public h_2 a(b_2 image) throws NotFoundException, FormatException, ChecksumException {
    return b(image, null);
  }

  @Override
  public h_2 b(b_2 image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
    h_2[] results = decodeInternal(image, hints, false);
    // Single-symbol decode returns the first result; finding none throws NotFoundException rather
    // than returning null.
    if (results.length == 0 || results[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return results[0];
  }

  /**
   * No state is kept between decodes, so there is nothing to clear.
   */
  @Override
  public void reset() {
  }
}
