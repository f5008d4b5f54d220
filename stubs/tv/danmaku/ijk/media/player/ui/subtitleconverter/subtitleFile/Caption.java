// Working replacement (subtitle converter): one caption, shown from start to end (ms).
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

public class Caption {
    public final int start;
    public final int end;
    public final String content;

    public Caption(int start, int end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }
}
