// Adapter (stubs/): minified name of zxing's ReedSolomonDecoder, used by decoder.BarcodeDecoder.
package ha;

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/** Reed-Solomon decoder; a = decode in place. Hands on to zxing's ReedSolomonDecoder (final). */
public final class c_2 {
    private final ReedSolomonDecoder decoder;

    public c_2(a_2 field) {
        this.decoder = new ReedSolomonDecoder(field.field());
    }

    public void a(int[] received, int twoS) throws ReedSolomonException {
        decoder.decode(received, twoS);
    }
}
