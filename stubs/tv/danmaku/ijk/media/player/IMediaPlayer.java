// Stand-in for the ijkplayer fork's IMediaPlayer (not served anywhere): the info constants the app
// tests and the listener that IjkVideoView (stubs/.../ui/IjkVideoView.java) calls on the main thread.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_IO = -1004;

    interface Listener {
        void onPrepared(IMediaPlayer mp);

        void onCompletion(IMediaPlayer mp);

        boolean onError(IMediaPlayer mp, int what, int extra);

        void onInfo(IMediaPlayer mp, int what, int extra);

        void onLog(IMediaPlayer mp, String message);

        default void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }

        default void onBufferingUpdate(IMediaPlayer mp, long bufferedMs) {
        }

        default void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        }

        default void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        }
    }
}
