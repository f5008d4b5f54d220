// Adapter (stubs/): minified name of zxing's DecoderResult, used by Pdf417Reader and BarcodeDecoder.
package fa;

import barcode.pdf417.c_2;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

/**
 * What a decoder read from a symbol; wraps zxing's DecoderResult (final).
 * i = text, e = raw bytes, b = EC level, d = extra metadata, h = symbology modifier.
 */
public final class d_2 {
    private final DecoderResult result;

    public d_2(DecoderResult result) {
        this.result = result;
    }

    public String i() {
        return result.getText();
    }

    public byte[] e() {
        return result.getRawBytes();
    }

    public String b() {
        return result.getECLevel();
    }

    public Object d() {
        Object other = result.getOther();
        return other instanceof PDF417ResultMetadata ? new c_2((PDF417ResultMetadata) other) : other;
    }

    public int h() {
        return result.getSymbologyModifier();
    }
}
