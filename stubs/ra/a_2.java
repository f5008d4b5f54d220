// Adapter (stubs/): minified name of zxing's PDF417 Detector, used by barcode.pdf417.Pdf417Reader.
package ra;

import aa.i_2;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** PDF417 detector; c hands on to zxing's Detector.detect. */
public final class a_2 {
    private a_2() {
    }

    public static b_2 c(aa.b_2 image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException {
        PDF417DetectorResult found = Detector.detect(image.bitmap(), hints, multiple);
        List<i_2[]> symbols = new ArrayList<>();
        for (ResultPoint[] corners : found.getPoints()) {
            i_2[] points = new i_2[corners.length];
            for (int k = 0; k < corners.length; k++) {
                points[k] = corners[k] == null ? null : new i_2(corners[k].getX(), corners[k].getY());
            }
            symbols.add(points);
        }
        return new b_2(found.getBits(), symbols);
    }
}
