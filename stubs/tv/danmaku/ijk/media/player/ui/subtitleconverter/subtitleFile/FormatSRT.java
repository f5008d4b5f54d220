// Working replacement (subtitle converter): SubRip, blocks of "index / start --> end / text lines".
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;

public class FormatSRT implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        String[] lines = TimedTextObject.readLines(is);
        for (int i = 0; i < lines.length; i++) {
            int arrow = lines[i].indexOf("-->");
            if (arrow < 0) continue;
            int start = TimedTextObject.parseClock(lines[i].substring(0, arrow), 0);
            int end = TimedTextObject.parseClock(lines[i].substring(arrow + 3).trim().split("\\s+")[0], 0);
            StringBuilder text = new StringBuilder();
            while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                text.append(lines[++i].replaceAll("<[^>]*>|\\{\\\\[^}]*\\}", "")).append('\n');
            }
            tto.add(start, end, text.toString());
        }
        return tto;
    }
}
