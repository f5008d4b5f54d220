// Working replacement (subtitle converter), minimal EBU STL: the 1024-byte GSI block gives the
// frame rate ("STL25.01" / "STL30.01"), then each 128-byte TTI block holds a time code in and out
// (hh mm ss ff) and 112 bytes of text; only printable characters and 0x8A line breaks are kept.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FormatSTL implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        byte[] data = TimedTextObject.readAll(is);
        if (data.length < 1024) throw new IOException("not an EBU STL file");
        int fps = new String(data, 3, 8, StandardCharsets.US_ASCII).startsWith("STL30") ? 30 : 25;
        for (int block = 1024; block + 128 <= data.length; block += 128) {
            StringBuilder text = new StringBuilder();
            for (int i = block + 16; i < block + 128; i++) {
                int c = data[i] & 0xff;
                if (c == 0x8a) text.append('\n');
                else if (c >= 0x20 && c < 0x7f) text.append((char) c);
            }
            tto.add(timeCode(data, block + 5, fps), timeCode(data, block + 9, fps), text.toString());
        }
        return tto;
    }

    private static int timeCode(byte[] data, int at, int fps) {
        return ((data[at] * 60 + data[at + 1]) * 60 + data[at + 2]) * 1000 + data[at + 3] * 1000 / fps;
    }
}
