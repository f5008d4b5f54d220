package barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/** Adapter (stubs/): zxing's Reader under the names app.qrcode.QRCodeReader implements. */
public interface BarcodeReader {
    Result decode(BinaryBitmap bitmap) throws NotFoundException, ChecksumException, FormatException;

    Result decodeWithHints(BinaryBitmap bitmap, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;

    void reset();
}
