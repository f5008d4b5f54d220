// Stand-in for media3's Tracks / TrackGroup / Format (not on Maven Central), under the minified
// name ExoTrackInfo uses: only the members it reads. The renderer stand-in builds no tracks.
package z0;

public final class MediaTracks {
    public static final class Format {
        public String language;
        public int bitrate;
    }

    public static final class TrackGroup {
        private Format[] formats = new Format[0];

        public Format getFormat(int index) {
            return formats[index];
        }
    }

    public static final class Group {
        private int type;
        private TrackGroup trackGroup;

        public int getType() {
            return type;
        }

        public TrackGroup getTrackGroup() {
            return trackGroup;
        }
    }
}
