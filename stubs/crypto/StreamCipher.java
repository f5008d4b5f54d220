// Adapter (stubs/): Tink's InsecureNonceXChaCha20 under the name app.core.FileDecryptor uses.
package crypto;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import java.security.InvalidKeyException;

/**
 * XChaCha20 with a caller-supplied 24-byte nonce and no tag: 32-byte key, initial block counter;
 * decrypt(nonce, data) returns data.length bytes. Hands on to Tink.
 */
public class StreamCipher extends InsecureNonceXChaCha20 {
    public StreamCipher(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }
}
