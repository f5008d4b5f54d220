// Adapter (stubs/): renamed zxing Reader, implemented by app.qrcode.QRCodeReader.
package barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/** zxing's Reader under the method names that app.qrcode.QRCodeReader implements. */
public interface BarcodeReader {
    Result decode(BinaryBitmap bitmap) throws NotFoundException, ChecksumException, FormatException;

    Result decodeWithHints(BinaryBitmap bitmap, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;

    void reset();
}
