// Working replacement (subtitle converter): a parsed subtitle file, its captions by start time, and
// the small text helpers the parsers share.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class TimedTextObject {
    public final TreeMap<Integer, Caption> captions = new TreeMap<>();

    /** Captions with the same start keep their order: the later one starts a millisecond later. */
    void add(int start, int end, String content) {
        String text = content.trim();
        if (text.isEmpty() || end <= start) return;
        while (captions.containsKey(start)) start++;
        captions.put(start, new Caption(start, end, text));
    }

    /** The text of the captions that cover the position (ms), joined by new lines; "" for none. */
    public String textAt(long position) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, Caption> e : captions.headMap((int) Math.min(position, Integer.MAX_VALUE), true).entrySet()) {
            if (e.getValue().end > position) {
                if (text.length() > 0) text.append('\n');
                text.append(e.getValue().content);
            }
        }
        return text.toString();
    }

    static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) out.write(buffer, 0, n);
        is.close();
        return out.toByteArray();
    }

    /** The whole stream as UTF-8 lines, without a byte-order mark. */
    static String[] readLines(InputStream is) throws IOException {
        String text = new String(readAll(is), StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        return text.split("\r\n|\r|\n", -1);
    }

    /** "h:mm:ss" followed by a fraction of a second after ',' '.' or ':' (frames at fps). */
    static int parseClock(String clock, int fps) {
        String[] parts = clock.trim().split("[:,.]");
        int ms = (Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2])) * 1000;
        if (parts.length > 3) {
            String fraction = parts[3];
            if (fps > 0) ms += Integer.parseInt(fraction) * 1000 / fps;
            else ms += Math.round(Float.parseFloat("0." + fraction) * 1000);
        }
        return ms;
    }
}
