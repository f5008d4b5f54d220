/*
 * Serves random-access reads to the media player from an encrypted file by decrypting it with
 * XChaCha20 in 1 MB chunks and copying the requested range out of the plaintext. The key and the
 * nonce both come from the hex text of an MD5 digest of the key string. readAt caches the
 * decrypted chunk at lastChunkIndex and the chunk after it, so later reads that start in that
 * chunk skip the file. The final partial chunk is decrypted on its own and is not cached.
 */
package tv.danmaku.ijk.media.player;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class RandomMediaDataSource implements IMediaDataSource {
    private final String TAG = "VideoCloud";
    private RandomAccessFile accessFile;
    private InsecureNonceXChaCha20 cipher;
    private byte[] nonce;

    public RandomMediaDataSource(File file,String key) {
        try {
            com.google.crypto.tink.aead.AeadConfig.register();
            accessFile = new RandomAccessFile(file, "r");
            // The MD5 hex string is 32 ASCII characters, so its UTF-8 bytes give exactly 32 key
            // bytes, and the first 24 of these also serve as the nonce.
            var secretKey = md5(key).getBytes(StandardCharsets.UTF_8);
            nonce = Arrays.copyOfRange(secretKey, 0, 24);
            cipher=new InsecureNonceXChaCha20(Arrays.copyOfRange(secretKey, 0, 32), 0);
        } catch (Exception e) {
            Log.e(TAG, "Error initializing RandomMediaDataSource: " + e);
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Writes each digest byte as two lowercase hex digits, masking with 0xff so negative bytes do
     * not sign-extend; for example, 0x0a becomes 0a.
     */
    public static String md5(String s) {
        try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(s.getBytes());

        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }

        return sb.toString();
    } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
    }
        return "";
    }

    @Override
    public void close() throws IOException {
        this.accessFile.close();
    }

    @Override
    public long getSize() throws IOException {
        return this.accessFile.length();
    }
    /**
     * Cache used by readAt: the plaintext of chunk lastChunkIndex and of the chunk after it, where
     * a lastChunkIndex of -1 means no pair is cached.
     */
    private byte[] currentDecryptedData;
    private byte[] nextDecryptedData;
    private int lastChunkIndex = -1;

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        try {
            int chunkSize = 1048576;  // 1MB chunks
            byte[] encryptedData = new byte[chunkSize];

            long fileSize = this.accessFile.length();
            // Counts only full chunks; for example, a 2.5 MB file gives 2, so index 2 is the
            // partial tail handled in its own branch.
            long totalChunksToProcess = fileSize / chunkSize;
            if (position >= fileSize) {
                return -1;
            }
            // Clamps the read so it never runs past the end of the file.
            size = (int) Math.min(size, fileSize - position);

            int currentChunkIndex = (int) (position / chunkSize);
            int positionInChunk = (int) (position % chunkSize);

            // If current chunk is the same as the last and both decrypted chunks are cached
            if (currentChunkIndex == lastChunkIndex && this.currentDecryptedData != null && this.nextDecryptedData != null) {
                // If the read runs past the end of the chunk and a full chunk follows, handle data from two chunks
                if (positionInChunk + size > chunkSize && currentChunkIndex < totalChunksToProcess) {
                    // Cross-chunk read: a positionInChunk of 1048000 with size 1000 takes 576
                    // bytes from the current chunk and 424 from the next.
                    byte[] firstPart = Arrays.copyOfRange(this.currentDecryptedData, positionInChunk, chunkSize);
                    byte[] secondPart = Arrays.copyOfRange(this.nextDecryptedData, 0, size - firstPart.length);
                    System.arraycopy(firstPart, 0, buffer, offset, firstPart.length);
                    System.arraycopy(secondPart, 0, buffer, offset + firstPart.length, secondPart.length);
                } else {
                    System.arraycopy(Arrays.copyOfRange(this.currentDecryptedData, positionInChunk, positionInChunk + size), 0, buffer, offset, size);
                }
                // Cache hits return here without touching the file.
                return size;
            }

            // Each full chunk is decrypted on its own, starting from counter 0 with the same
            // nonce, so the file must have been encrypted chunk by chunk in the same way.
            if (currentChunkIndex < totalChunksToProcess) {
                this.accessFile.seek((long) currentChunkIndex * chunkSize);
                this.accessFile.read(encryptedData, 0, chunkSize);
                this.currentDecryptedData = this.cipher.decrypt(this.nonce, encryptedData);

                // Read and decrypt the following chunk as well
                encryptedData = new byte[chunkSize];  // Re-initialize encryptedData for the next chunk
                this.accessFile.seek((long) (currentChunkIndex + 1) * chunkSize);
                // If the following chunk is the partial tail, read fills fewer bytes and the rest
                // of the 1 MB array stays zero; reads are clamped to the file size, so that zeroed
                // part is never copied out.
                this.accessFile.read(encryptedData, 0, chunkSize);
                this.nextDecryptedData = this.cipher.decrypt(this.nonce, encryptedData);
                lastChunkIndex = currentChunkIndex;
                // With the pair now cached under lastChunkIndex, this call takes the cache branch
                // above, which does the copy.
                return readAt(position, buffer, offset, size);
            } else if (currentChunkIndex == totalChunksToProcess) {  // Last chunk
                // The tail size is the remainder; for example, a 2.5 MB file leaves 524288 bytes,
                // decrypted alone with lastChunkIndex reset so the cache branch is never used for
                // it.
                int remainingSize = (int) (fileSize % chunkSize);
                encryptedData = new byte[remainingSize];
                this.accessFile.seek((long) currentChunkIndex * chunkSize);
                this.accessFile.read(encryptedData, 0, remainingSize);
                this.currentDecryptedData = this.cipher.decrypt(this.nonce, encryptedData);
                lastChunkIndex = -1;
            } else {
                return -1;
            }

            System.arraycopy(Arrays.copyOfRange(this.currentDecryptedData, positionInChunk, positionInChunk + size), 0, buffer, offset, size);
            return size;
        } catch (Exception e) {
            // Any failure is logged and reported as -1, the same value used for end of data.
            Log.e(TAG, "Error1: " + e);
        }
        return -1;
    }

}
