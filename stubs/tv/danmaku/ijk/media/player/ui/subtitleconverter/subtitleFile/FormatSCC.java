// Working replacement (subtitle converter), minimal Scenarist SCC: each "hh:mm:ss:ff <hex words>"
// line becomes a caption of its printable characters, shown until the next line's time (30 fps);
// the CEA-608 control codes are skipped.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;

public class FormatSCC implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        int start = -1;
        String text = "";
        for (String line : TimedTextObject.readLines(is)) {
            String[] parts = line.trim().split("\\s+");
            if (!parts[0].matches("\\d+:\\d+:\\d+[:;]\\d+")) continue;
            int time = TimedTextObject.parseClock(parts[0].replace(';', ':'), 30);
            if (start >= 0) tto.add(start, time, text);
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < parts.length; i++) {
                if (!parts[i].matches("[0-9a-fA-F]{4}")) continue;
                int word = Integer.parseInt(parts[i], 16) & 0x7f7f;
                int hi = word >> 8;
                int lo = word & 0x7f;
                if (hi < 0x20) continue;
                sb.append((char) hi);
                if (lo >= 0x20) sb.append((char) lo);
            }
            start = time;
            text = sb.toString();
        }
        if (start >= 0) tto.add(start, start + 3000, text);
        return tto;
    }
}
