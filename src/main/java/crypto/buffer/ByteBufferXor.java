/*
 * XORs size bytes from left and right into dst, advancing the positions of all three buffers.
 */
package crypto.buffer;

import java.nio.ByteBuffer;

public final class ByteBufferXor {

    public static final void xor(ByteBuffer dst, ByteBuffer left, ByteBuffer right, int size) {
        // A negative size, or any buffer with fewer than size bytes remaining, is rejected before
        // any byte is read or written.
        if (size < 0 || left.remaining() < size || right.remaining() < size || dst.remaining() < size) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor " +
                    "result in out-of-bond accesses.");
        }

        for (int i = 0; i < size; i++) {
            dst.put((byte) (left.get() ^ (right.get())));
        }
    }
}
