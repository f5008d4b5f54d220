// Stand-in for the ijkplayer fork's timed-text holder: the app only names it as a listener parameter.
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
}
