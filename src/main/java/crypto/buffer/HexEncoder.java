/*
 * Turns a byte array into lowercase hex text, two characters per byte with the high nibble first.
 */
package crypto.buffer;

public final class HexEncoder {

    public static String toHex(byte[] src) {
        final String text = "0123456789abcdef";
        final StringBuilder stringBuilder = new StringBuilder(src.length * 2);
        for (byte b : src) {
            // Masking makes the byte unsigned: for example -1 becomes 255, and 255/16=15 and
            // 255%16=15 give "ff".
            final int ubyte = (b & 0xff);
            stringBuilder.append(text.charAt(ubyte / 16));
            stringBuilder.append(text.charAt(ubyte % 16));
        }
        return stringBuilder.toString();
    }
}
