// Working replacement (subtitle converter): SubStation Alpha / ASS, the "Dialogue:" lines of
// [Events] read in the order its "Format:" line gives; {\tags} are dropped, \N is a new line.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class FormatASS implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        List<String> format = Arrays.asList("layer", "start", "end", "style", "name", "marginl", "marginr", "marginv", "effect", "text");
        boolean events = false;
        for (String line : TimedTextObject.readLines(is)) {
            String trimmed = line.trim();
            if (trimmed.startsWith("[")) {
                events = trimmed.equalsIgnoreCase("[Events]");
            } else if (events && trimmed.startsWith("Format:")) {
                format = Arrays.asList(trimmed.substring(7).toLowerCase().replace(" ", "").split(","));
            } else if (events && trimmed.startsWith("Dialogue:")) {
                String[] fields = trimmed.substring(9).split(",", format.size());
                int text = format.indexOf("text");
                if (fields.length < format.size() || text < 0) continue;
                int start = TimedTextObject.parseClock(fields[format.indexOf("start")], 0);
                int end = TimedTextObject.parseClock(fields[format.indexOf("end")], 0);
                // Style, name, margins and effect fields are passed over and only start, end and
                // text are kept, where the library's parser also records the styles.
                tto.add(start, end, fields[text].replaceAll("\\{[^}]*\\}", "")
                        .replace("\\N", "\n").replace("\\n", "\n").replace("\\h", " "));
            }
        }
        return tto;
    }
}
