// Working replacement for the subtitle converter the ijkplayer fork embeds (not served): one parser
// per subtitle file format, chosen by the caller from the file's extension.
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;

public interface TimedTextFileFormat {
    TimedTextObject parseFile(String fileName, InputStream is) throws IOException;
}
