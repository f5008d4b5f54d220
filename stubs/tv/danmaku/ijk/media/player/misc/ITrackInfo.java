// Stand-in for the ijkplayer fork's track description (ExoTrackInfo implements it; type 1 = audio).
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    String getLanguage();

    int getTrackType();

    String getTitle();

    int getDisposition();

    String getHandlerName();

    int getWidth();

    int getHeight();

    int getChannelCount();

    int getBitrate();
}
