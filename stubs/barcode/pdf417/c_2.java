// Adapter (stubs/): minified name of zxing's PDF417ResultMetadata, used by barcode.pdf417.Pdf417Reader.
package barcode.pdf417;

import com.google.zxing.pdf417.PDF417ResultMetadata;

/** PDF417 macro metadata; wraps zxing's PDF417ResultMetadata (final). */
public final class c_2 {
    private final PDF417ResultMetadata metadata;

    public c_2(PDF417ResultMetadata metadata) {
        this.metadata = metadata;
    }
}
