// Adapter (stubs/): minified name of zxing's Reader, implemented by barcode.pdf417.Pdf417Reader.
package aa;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/** Barcode reader: a = decode, b = decode with hints, reset. */
public interface g_2 {
    h_2 a(b_2 image) throws NotFoundException, ChecksumException, FormatException;

    h_2 b(b_2 image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException;

    void reset();
}
