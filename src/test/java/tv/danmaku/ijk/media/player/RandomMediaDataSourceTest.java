/*
 * Checks that RandomMediaDataSource returns the plain bytes of a file encrypted in 1 MiB chunks.
 * encrypt builds such a file from random data with the derivation the source also receives: the
 * md5 text of the password, as UTF-8 bytes, copied to 32 bytes for the key and to 24 bytes for the
 * nonce. The reads are placed to start inside a chunk, cross a chunk boundary, land in the short
 * last chunk, go back to an earlier chunk, and run past the end.
 */
package tv.danmaku.ijk.media.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class RandomMediaDataSourceTest {
    private static final int CHUNK = 1048576;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A download as the SDK stores it: each 1 MiB chunk XChaCha20-encrypted from counter 0. */
    private File encrypt(byte[] plain, String password) throws Exception {
        byte[] secret = RandomMediaDataSource.md5(password).getBytes(StandardCharsets.UTF_8);
        // The cipher's initial counter is 0, and each chunk is a separate encrypt call with the
        // same nonce. Every chunk therefore starts again from counter 0.
        InsecureNonceXChaCha20 cipher = new InsecureNonceXChaCha20(Arrays.copyOf(secret, 32), 0);
        File file = folder.newFile("video.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int at = 0; at < plain.length; at += CHUNK) {
                // Math.min keeps the final chunk short. For 2 * CHUNK + 30000 bytes, that gives
                // two full chunks and one of 30000 bytes.
                out.write(cipher.encrypt(Arrays.copyOf(secret, 24), Arrays.copyOfRange(plain, at, Math.min(at + CHUNK, plain.length))));
            }
        }
        return file;
    }

    private void assertReads(RandomMediaDataSource source, byte[] plain, long position, int size) {
        byte[] buffer = new byte[size];
        // readAt must return exactly the requested size, and those bytes must match the plain data
        // at the same offset.
        assertEquals(size, source.readAt(position, buffer, 0, size));
        assertArrayEquals("at " + position, Arrays.copyOfRange(plain, (int) position, (int) position + size), buffer);
    }

    @Test
    public void readsDecryptedBytesAtAnyOffsetAcrossChunksAndInTheLastChunk() throws Exception {
        // The file is 2,127,152 bytes, and the fixed seed 7 gives the same data on every run.
        byte[] plain = new byte[2 * CHUNK + 30000];
        new Random(7).nextBytes(plain);
        RandomMediaDataSource source = new RandomMediaDataSource(encrypt(plain, "root-key"), "root-key");

        assertEquals(plain.length, source.getSize());
        // Reading 4096 bytes from offset 1,048,476 ends at 1,052,572, which lies inside chunk 1.
        assertReads(source, plain, CHUNK - 100, 4096);      // first read crosses into chunk 1
        assertReads(source, plain, 12345, 4096);            // chunk 0
        assertReads(source, plain, CHUNK - 10, 20);         // cached chunk 0, across the boundary
        assertReads(source, plain, 2 * CHUNK + 1000, 8192); // the short last chunk
        assertReads(source, plain, 500, 1000);              // back to chunk 0 after the last one
        assertReads(source, plain, plain.length - 64, 64);  // the very end
        byte[] tail = new byte[100];                        // past the end, into an offset
        // From 64 bytes before the end, a request for 92 bytes at buffer offset 8 returns only 64.
        // Those bytes fill tail[8] to tail[71].
        assertEquals(64, source.readAt(plain.length - 64, tail, 8, 92));
        assertArrayEquals(Arrays.copyOfRange(plain, plain.length - 64, plain.length), Arrays.copyOfRange(tail, 8, 72));
        // A read that starts exactly at the size returns -1.
        assertEquals(-1, source.readAt(plain.length, tail, 0, 10));
        source.close();
    }
}
