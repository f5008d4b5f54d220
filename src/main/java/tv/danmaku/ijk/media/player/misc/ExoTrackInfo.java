/*
 * Wraps each group in a MediaTracks list as an ITrackInfo for the player, keeping the group and a
 * numeric track type taken from it. Language and bitrate are read from the first format of the
 * group's track group. Title, handler name, disposition, width, height and channel count always
 * return empty or zero.
 */
package tv.danmaku.ijk.media.player.misc;

import androidx.media3.common.util.UnstableApi;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import z0.MediaTracks;

@UnstableApi
public class ExoTrackInfo implements ITrackInfo {
    /**
     * Stays at its initial 0 unless initTrackType finds type 1, 2 or 3, or setTrackType changes it
     * later.
     */
    private int mTrackType = 0;
    // Keep the original Player Track Info
    private final MediaTracks.Group mTrackInfo;
    private ExoTrackInfo(MediaTracks.Group trackInfo) {
        mTrackInfo = trackInfo;
        initTrackType(mTrackInfo);
    }
    public static List<ITrackInfo> fromMediaPlayer(ImmutableList<MediaTracks.Group> trackInfos) {
        return fromTrackInfo(trackInfos);
    }
    /**
     * A null list gives an empty list; otherwise a new mutable list is built with one wrapper per
     * group, in the same order.
     */
    private static List<ITrackInfo> fromTrackInfo(ImmutableList<MediaTracks.Group> trackInfos) {
        if (trackInfos == null)
            return Collections.emptyList();

        List<ITrackInfo> tracks = new ArrayList<>();
        for (MediaTracks.Group info : trackInfos) {
            tracks.add(new ExoTrackInfo(info));
        }
        return tracks;
    }

    // Types 1, 2 and 3 are passed through unchanged; other types leave the track type as it is.
    private void initTrackType(MediaTracks.Group trackInfo) {
        // A null group sets the type back to 0, the field's initial value.
        if (trackInfo == null) {
            setTrackType(0);
            return;
        }

        if (trackInfo.getType() == 2) {
            setTrackType(2);
        } else if (trackInfo.getType() == 1) {
            setTrackType(1);
        } else if (trackInfo.getType() == 3) {
            setTrackType(3);
        }
    }

    public void setTrackType(int trackType) {
        mTrackType = trackType;
    }

    @Override
    public String getLanguage() {
        // The value "und" is returned only when no group is wrapped; otherwise the language of
        // format 0 is returned as stored.
        if (mTrackInfo == null)
            return "und";

        return mTrackInfo.getTrackGroup().getFormat(0).language;
    }

    @Override
    public int getTrackType() {
        return mTrackType;
    }

    @Override
    public String getTitle() {
        return "";
    }


    @Override
    public int getDisposition() {
        return 0;
    }

    @Override
    public String getHandlerName() {
        return "";
    }

    @Override
    public int getWidth()
    {
        return 0;
    }

    @Override
    public int getHeight()
    {
        return 0;
    }

    @Override
    public int getChannelCount() {
        return 0;
    }

    @Override
    public int getBitrate() {
        // Only the first format's bitrate is reported, even when the group holds several formats.
        return mTrackInfo.getTrackGroup().getFormat(0).bitrate;
    }
}
