// Stand-in for the ijkplayer fork's video view, a renderer that is not served anywhere: it shows no
// video. It really opens the source it is given (an http(s) URL such as the SDK proxy's, a file, or
// an IMediaDataSource such as RandomMediaDataSource) and reads it through to its end on a worker
// thread. Duration follows from the source's length at a nominal rate of RATE_BYTES_PER_SECOND
// (1 Mbit/s): a source of N bytes plays N / 125000 seconds. A live source has no duration and ends
// when its stream ends. The position advances with the main looper's clock times the speed while
// playing. Listeners are called on the main thread: onPrepared, onInfo(3) on the first frame,
// onCompletion at the end, onError when the source cannot be read.
// States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 ended.
package tv.danmaku.ijk.media.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.RandomMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkVideoView extends FrameLayout {
    public static final int RATE_BYTES_PER_SECOND = 125000;
    private static final int BLOCK = 64 * 1024;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IMediaPlayer.Listener> listeners = new ArrayList<>();
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final Runnable completion = this::checkCompletion;

    private int state = 0;
    /** Counts the sources opened; a reader or a posted callback of an older source is dropped. */
    private int generation;
    private volatile long sourceSize;
    private volatile long bytesRead;
    private volatile long tcpSpeed;
    private long durationMs = -1;
    private boolean live;
    private boolean startWhenPrepared;
    private boolean firstFrameShown;
    private long basePosition;
    private long baseClock;
    private float speed = 1f;
    private int playerType;
    private int decoder;
    private int resizeMode;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private interface Opener {
        InputStream open() throws IOException;
    }

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** A listener already added is not added twice. */
    public void addListener(IMediaPlayer.Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener() {
        listeners.clear();
    }

    public void setPlayer(int type) {
        playerType = type;
    }

    /**
     * The decoder choice is stored and never read; the source is read and timed the same way for
     * every value.
     */
    public void decode(int type) {
        decoder = type;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /**
     * The resize mode is only stored; with no video drawn there is nothing to scale.
     */
    public void setResizeMode(int mode) {
        resizeMode = mode;
    }

    /** Prepares only; the caller starts playback. */
    public void setMediaSource(MediaSource source, int startPosition) {
        open(() -> openUri(source.getUri(), source.getHeaders()), startPosition, false, false);
    }

    public void setMediaSourceStart(MediaSource source, int startPosition) {
        open(() -> openUri(source.getUri(), source.getHeaders()), startPosition, true, false);
    }

    public void setMediaSourceStart(String url, int startPosition) {
        open(() -> openUri(Uri.parse(url), null), startPosition, true, false);
    }

    /** An encrypted local file, decrypted with the key while it is read. */
    public void setMediaSourceStart(File file, String key, int startPosition) {
        open(() -> openDataSource(new RandomMediaDataSource(file, key)), startPosition, true, false);
    }

    public void setMediaSourceLive(MediaSource source, int startPosition) {
        open(() -> openUri(source.getUri(), source.getHeaders()), startPosition, true, true);
    }

    public void start() {
        if (state == 1) {
            startWhenPrepared = true;
            return;
        }
        if (state < 2 || state == 3) return;
        if (state == 5 && !live) basePosition = 0;
        baseClock = SystemClock.uptimeMillis();
        state = 3;
        scheduleCompletion();
        if (!firstFrameShown) {
            firstFrameShown = true;
            int gen = generation;
            main.post(() -> {
                if (gen == generation && state == 3) {
                    for (IMediaPlayer.Listener l : snapshot()) l.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    public void start(int position) {
        seekTo(position);
        start();
    }

    public void pause() {
        if (state != 3) return;
        basePosition = getCurrentPosition();
        state = 4;
        main.removeCallbacks(completion);
    }

    public void stop() {
        close();
    }

    public void release() {
        close();
        basePosition = 0;
        durationMs = -1;
    }

    public void seekTo(long position) {
        long max = durationMs > 0 ? durationMs : Long.MAX_VALUE;
        basePosition = Math.max(0, Math.min(position, max));
        baseClock = SystemClock.uptimeMillis();
        if (state == 3) scheduleCompletion();
    }

    public int getCurrentPosition() {
        long position = basePosition;
        if (state == 3) position += (long) ((SystemClock.uptimeMillis() - baseClock) * speed);
        if (durationMs > 0) position = Math.min(position, durationMs);
        return (int) position;
    }

    /** -1 until prepared, and always for a live source. */
    public int getDuration() {
        return state >= 2 && durationMs > 0 ? (int) durationMs : -1;
    }

    public long getBufferedPosition() {
        // Buffered position is the bytes read so far converted at the nominal rate, not media
        // demuxed ahead of playback: 250000 bytes read give 2000 ms, capped at the duration once
        // that is known.
        long buffered = bytesRead * 1000 / RATE_BYTES_PER_SECOND;
        return durationMs > 0 ? Math.min(buffered, durationMs) : buffered;
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean isPlaying() {
        return state == 3;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        if (state == 3) {
            basePosition = getCurrentPosition();
            baseClock = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (state == 3) scheduleCompletion();
    }

    /** Bytes per second read from the source over the last second. */
    public long getTcpSpeed() {
        return tcpSpeed;
    }

    public long getTotalByte() {
        return bytesRead;
    }

    /** The stand-in demuxes nothing, so it knows no tracks. */
    public List<ITrackInfo> getTrackInfo() {
        return Collections.emptyList();
    }

    /**
     * False for every track type, even when the source holds audio or video, because nothing is
     * demuxed.
     */
    public boolean haveTrack(int trackType) {
        return false;
    }

    /**
     * An empty body: no track is switched, whatever type and index are passed, where a real player
     * changes the stream it decodes.
     */
    public void selectTrack(int trackType, int index) {
    }

    /**
     * Also empty, so deselecting has no effect.
     */
    public void deselectTrack(int trackType, int index) {
    }

    /**
     * -1 for every type, since no track is ever selected.
     */
    public int getSelectedTrack(int trackType) {
        return -1;
    }

    private List<IMediaPlayer.Listener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private void close() {
        generation++;
        main.removeCallbacks(completion);
        startWhenPrepared = false;
        state = 0;
    }

    private void open(Opener opener, int startPosition, boolean autoStart, boolean isLive) {
        close();
        int gen = generation;
        state = 1;
        live = isLive;
        startWhenPrepared = autoStart;
        firstFrameShown = false;
        durationMs = -1;
        sourceSize = -1;
        bytesRead = 0;
        tcpSpeed = 0;
        basePosition = Math.max(startPosition, 0);
        new Thread(() -> read(gen, opener), "IjkVideoView-reader").start();
    }

    private InputStream openUri(Uri uri, Map<String, String> headers) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            InputStream in = connection.getInputStream();
            sourceSize = connection.getContentLengthLong();
            return in;
        }
        if (scheme != null && !"file".equals(scheme)) throw new IOException("unsupported source " + uri);
        File file = new File(uri.getPath());
        InputStream in = new FileInputStream(file);
        sourceSize = file.length();
        return in;
    }

    private InputStream openDataSource(IMediaDataSource source) throws IOException {
        long size = source.getSize();
        sourceSize = size;
        return new InputStream() {
            private long position;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (position >= size) return -1;
                byte[] chunk = offset == 0 ? buffer : new byte[length];
                int n = source.readAt(position, chunk, 0, (int) Math.min(length, size - position));
                if (n < 0) throw new IOException("cannot read the data source at " + position);
                if (chunk != buffer) System.arraycopy(chunk, 0, buffer, offset, n);
                position += n;
                return n;
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        };
    }

    /**
     * Worker thread: reads the whole source, counting bytes and the speed. Prepared comes after the
     * first block when the length is known (or the source is live), else at the end of the stream.
     */
    private void read(int gen, Opener opener) {
        try (InputStream in = opener.open()) {
            byte[] buffer = new byte[BLOCK];
            boolean prepared = false;
            long tick = SystemClock.uptimeMillis();
            long tickBytes = 0;
            int n;
            while (gen == generation && (n = in.read(buffer)) != -1) {
                bytesRead += n;
                long now = SystemClock.uptimeMillis();
                if (now - tick >= 1000) {
                    tcpSpeed = (bytesRead - tickBytes) * 1000 / (now - tick);
                    tick = now;
                    tickBytes = bytesRead;
                }
                if (!prepared && (live || sourceSize > 0)) {
                    prepared = true;
                    long size = sourceSize;
                    main.post(() -> onPrepared(gen, size));
                }
            }
            if (gen != generation) return;
            if (bytesRead == 0) throw new IOException("the source is empty");
            long total = bytesRead;
            boolean wasPrepared = prepared;
            main.post(() -> onEndOfStream(gen, total, wasPrepared));
        } catch (Exception e) {
            main.post(() -> onReadError(gen));
        }
    }

    private void onPrepared(int gen, long size) {
        if (gen != generation || state != 1) return;
        durationMs = live || size <= 0 ? -1 : size * 1000 / RATE_BYTES_PER_SECOND;
        if (durationMs > 0) basePosition = Math.min(basePosition, durationMs);
        state = 2;
        for (IMediaPlayer.Listener l : snapshot()) l.onPrepared(player);
        if (startWhenPrepared && state == 2) start();
    }

    private void onEndOfStream(int gen, long total, boolean prepared) {
        if (gen != generation) return;
        if (live) {
            if (state < 2) return;
            state = 5;
            for (IMediaPlayer.Listener l : snapshot()) l.onCompletion(player);
            return;
        }
        if (!prepared) onPrepared(gen, total);
        else if (state == 3) scheduleCompletion();
    }

    private void onReadError(int gen) {
        if (gen != generation) return;
        main.removeCallbacks(completion);
        state = -1;
        for (IMediaPlayer.Listener l : snapshot()) l.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        if (live || durationMs <= 0 || state != 3) return;
        long remaining = durationMs - getCurrentPosition();
        main.postDelayed(completion, Math.max(0, (long) Math.ceil(remaining / speed)));
    }

    private void checkCompletion() {
        if (state != 3) return;
        if (getCurrentPosition() < durationMs) {
            scheduleCompletion();
            return;
        }
        basePosition = durationMs;
        state = 5;
        for (IMediaPlayer.Listener l : snapshot()) l.onCompletion(player);
    }
}
