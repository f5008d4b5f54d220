// Adapter (stubs/): minified name of zxing's Result, made by barcode.pdf417.Pdf417Reader.
package aa;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

/** A decode result; wraps zxing's Result (final). h = putMetadata. */
public final class h_2 {
    private final Result result;

    public h_2(String text, byte[] rawBytes, i_2[] points, BarcodeFormat format) {
        this.result = new Result(text, rawBytes, points, format);
    }

    public void h(ResultMetadataType type, Object value) {
        result.putMetadata(type, value);
    }

    public Result result() {
        return result;
    }
}
