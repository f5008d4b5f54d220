/*
 * Checks app.qrcode's QRCodeReader against codes drawn by ZXing's QRCodeWriter: a plain decode
 * with its symbology identifier, the PURE_BARCODE path, and a blank image.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QRCodeReaderTest {
    /**
     * Turns a BitMatrix into a BinaryBitmap. Set bits become opaque black and clear ones opaque
     * white, stored row by row at index y * width + x, then thresholded by HybridBinarizer.
     * Pdf417ReaderTest draws its images with it too.
     */
    public static BinaryBitmap image(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void decodesTextWithSymbologyIdentifier() throws Exception {
        BinaryBitmap bitmap = image(new QRCodeWriter().encode("hello qr 123", BarcodeFormat.QR_CODE, 200, 200));

        Result result = new QRCodeReader().decode(bitmap);

        assertEquals("hello qr 123", result.getText());
        assertEquals("]Q1", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
    }

    @Test
    public void pureBarcodeIsSampledFromItsOwnGrid() throws Exception {
        BinaryBitmap bitmap = image(new QRCodeWriter().encode("pure", BarcodeFormat.QR_CODE, 150, 150));

        // With PURE_BARCODE the reader reads the modules straight from the code's grid and reports
        // no finder points, so the result points array is empty.
        Result result = new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));

        assertEquals("pure", result.getText());
        assertEquals(0, result.getResultPoints().length);
    }

    @Test
    public void blankImageIsNotFound() {
        // A 120 by 120 matrix with no bit set draws an all-white image, which must throw
        // NotFoundException.
        BinaryBitmap blank = image(new BitMatrix(120, 120));
        assertThrows(NotFoundException.class, () -> new QRCodeReader().decode(blank, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)));
    }
}
