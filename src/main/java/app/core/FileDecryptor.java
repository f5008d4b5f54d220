/*
 * Decrypts a file with Tink's XChaCha20 stream cipher, taking the key and nonce from HashUtil's
 * hash of the password and processing 1 MB reads in turn. Failures are logged, not thrown, and an
 * output file already opened when one occurs is deleted.
 */
package app.core;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FileDecryptor {
    public void decryptFile(File inputFile, File outputFile, String password) {
        boolean outputOpened = false;
        try {
            String hashKey = HashUtil.hash(password);

            // Per Tink's API, the 32 bytes go to the constructor as the key and the 24 bytes to
            // decrypt as the nonce.
            byte[] iv = Arrays.copyOfRange(hashKey.getBytes(StandardCharsets.UTF_8), 0, 32);
            byte[] secretKey = Arrays.copyOfRange(hashKey.getBytes(StandardCharsets.UTF_8), 0, 24);

            InsecureNonceXChaCha20 streamCipher = new InsecureNonceXChaCha20(iv, 0);

            try (FileInputStream fis = new FileInputStream(inputFile);
                 FileOutputStream fos = new FileOutputStream(outputFile);
                 FileChannel inChannel = fis.getChannel();
                 FileChannel outChannel = fos.getChannel()) {
                // Set once both streams are open, so cleanup only removes a file this call created
                // or truncated.
                outputOpened = true;

                int bufferSize = 1024 * 1024; // 1MB buffer
                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);

                while (inChannel.read(buffer) > 0) {
                    ((Buffer) buffer).flip();
                    byte[] bytesToProcess = new byte[buffer.remaining()];
                    buffer.get(bytesToProcess);

                    // Each read is decrypted as its own message, with the same key and nonce and
                    // the counter starting at 0.
                    byte[] data = streamCipher.decrypt(secretKey, bytesToProcess);
                    ByteBuffer outputBuffer = ByteBuffer.wrap(data);
                    outChannel.write(outputBuffer);
                    ((Buffer) buffer).clear();
                }

                Logger.debug("File decrypted successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Error decrypting file: " + e);
            if (outputOpened && outputFile.exists() && !outputFile.delete()) {
                Logger.error("Could not remove incomplete output file: " + outputFile);
            }
        }
    }
}
