// Stand-in (stubs/): password-to-bytes step of alneno.Pbkdf2Generator.
package ze;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Turns a password into the bytes that key the PBKDF2 HMAC (UTF-8, as javax.crypto's PBKDF2 does).
 */
public final class PasswordBytes {
    private PasswordBytes() {
    }

    public static byte[] encode(char[] password, boolean delegate) {
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
        return Arrays.copyOfRange(encoded.array(), encoded.position(), encoded.limit());
    }
}
