/*
 * Checks barcode.pdf417's Pdf417Reader on a symbol drawn by ZXing's PDF417Writer and on a blank
 * image, using QRCodeReaderTest.image to turn matrices into bitmaps.
 */
package barcode.pdf417;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.qrcode.QRCodeReaderTest;

@RunWith(RobolectricTestRunner.class)
public class Pdf417ReaderTest {
    @Test
    public void decodesTextWithSymbologyIdentifier() throws Exception {
        // Drawn at a 400 by 150 target; the result must give back the text, the PDF_417 format and
        // the symbology identifier ]L0.
        BitMatrix matrix = new PDF417Writer().encode("PDF417 text 42", BarcodeFormat.PDF_417, 400, 150);

        Result result = new Pdf417Reader().decode(QRCodeReaderTest.image(matrix));

        assertEquals("PDF417 text 42", result.getText());
        assertEquals(BarcodeFormat.PDF_417, result.getBarcodeFormat());
        assertEquals("]L0", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
    }

    @Test
    public void blankImageIsNotFound() {
        // A 300 by 100 matrix with no bit set must throw NotFoundException.
        BinaryBitmap blank = QRCodeReaderTest.image(new BitMatrix(300, 100));
        assertThrows(NotFoundException.class, () -> new Pdf417Reader().decode(blank));
    }
}
