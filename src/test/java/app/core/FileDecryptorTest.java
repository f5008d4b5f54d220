/*
 * Encrypts random data the way the decryptor expects, as independent XChaCha20 chunks of one
 * mebibyte each, then checks that FileDecryptor restores it byte for byte, and that a missing
 * input file makes it neither throw nor create output.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FileDecryptorTest {
    /**
     * One mebibyte, 1,048,576 bytes, the boundary at which both sides split the file.
     */
    private static final int CHUNK = 1024 * 1024;
    /** MD5 hex of "secret": the first 32 characters key the cipher, the first 24 are the nonce. */
    private static final String SECRET_MD5 = "5eb65d433a752f20d1da4eb86c784c8a";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void restoresFileEncryptedChunkByChunk() throws Exception {
        // 1,048,576 + 4,321 bytes gives one full chunk and a 4,321-byte tail, so a partial last
        // chunk is covered.
        byte[] plain = new byte[CHUNK + 4321];
        new Random(7).nextBytes(plain);
        byte[] hash = SECRET_MD5.getBytes(StandardCharsets.UTF_8);
        byte[] nonce = Arrays.copyOf(hash, 24);
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        for (int start = 0; start < plain.length; start += CHUNK) {
            byte[] chunk = Arrays.copyOfRange(plain, start, Math.min(plain.length, start + CHUNK));
            // Every chunk gets a fresh cipher starting at block counter 0 with the same key and
            // nonce, and the outputs are joined with no separators, so the decryptor has to split
            // at the same boundaries.
            encrypted.write(new InsecureNonceXChaCha20(hash, 0).encrypt(nonce, chunk));
        }
        File in = folder.newFile("track.srt");
        Files.write(in.toPath(), encrypted.toByteArray());
        File out = new File(folder.getRoot(), "plain.srt");

        new FileDecryptor().decryptFile(in, out, "secret");

        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void missingInputIsLoggedNotThrown() {
        File out = new File(folder.getRoot(), "plain.srt");
        new FileDecryptor().decryptFile(new File(folder.getRoot(), "absent.srt"), out, "secret");
        // No output file is created when the input is missing.
        assertFalse(out.exists());
    }
}
