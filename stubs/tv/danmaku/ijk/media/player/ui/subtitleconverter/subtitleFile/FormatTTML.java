// Working replacement (subtitle converter), basic TTML / DFXP: each <p begin=".." end=".."> (or
// dur="..") element is a caption; <br/> is a new line, other markup is dropped.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatTTML implements TimedTextFileFormat {
    /**
     * This stub finds each <p> with a regular expression instead of parsing the XML, so it reads
     * no styles or regions, while the library's parser builds a DOM and keeps them.
     */
    private static final Pattern P = Pattern.compile("<p\\b([^>]*)>(.*?)</p>", Pattern.DOTALL);

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        String xml = new String(TimedTextObject.readAll(is), StandardCharsets.UTF_8);
        Matcher m = P.matcher(xml);
        while (m.find()) {
            String begin = attribute(m.group(1), "begin");
            String end = attribute(m.group(1), "end");
            String dur = attribute(m.group(1), "dur");
            if (begin == null || (end == null && dur == null)) continue;
            int start = time(begin);
            String text = m.group(2).replaceAll("<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&amp;", "&");
            tto.add(start, end != null ? time(end) : start + time(dur), text);
        }
        return tto;
    }

    private static String attribute(String attributes, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(attributes);
        return m.find() ? m.group(1) : null;
    }

    /** "hh:mm:ss(.fff)", "hh:mm:ss:frames" (30 fps), or an offset such as "12.5s" / "800ms". */
    private static int time(String value) {
        if (value.endsWith("ms")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
        if (value.endsWith("s")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 1)) * 1000);
        return TimedTextObject.parseClock(value, value.split(":").length > 3 ? 30 : 0);
    }
}
