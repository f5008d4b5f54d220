/*
 * Publishes the app's content to the Android TV provider. publishChannel keeps a single preview
 * channel whose programs are wholly replaced on each call, while saveHistory and removeHistory
 * keep watch-next programs keyed by the video id stored as the internal provider id. rowIds is the
 * shared lookup that finds existing channels and programs before the choice between insert, update
 * and delete. The three provider methods first check hasTvProvider and catch any exception by
 * logging it, so failures never reach the caller; writeChannelsJson writes its file with no such
 * check.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvContract.PreviewPrograms;
import android.media.tv.TvContract.WatchNextPrograms;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.syvenor.MainActivity;
import com.syvenor.bean.ProgramBean;
import com.syvenor.data.db.bean.VideoDetailInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Android TV home screen: one preview channel of tagged videos, and the "continue watching"
 * (watch-next) row. A program opens MainActivity with the extras videoId and sourceType. Where the
 * device has no TV provider (phones, API below 26) every call does nothing.
 */
public class TvChannelManager {
    /**
     * The application context, so an instance does not hold on to the Activity or Service that
     * created it.
     */
    private final Context context;

    private TvChannelManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Not a singleton: each call builds a fresh wrapper, which keeps no state besides the context.
     */
    public static TvChannelManager getInstance(Context context) {
        return new TvChannelManager(context);
    }

    private boolean hasTvProvider() {
        // Preview channels and watch-next need API 26, and the provider lookup rules out devices
        // that lack the TV provider.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().resolveContentProvider(TvContract.AUTHORITY, 0) != null;
    }

    private String intentUri(Integer videoId, Integer sourceType) {
        Intent intent = new Intent(context, MainActivity.class);
        // Extras are set only for non-null values; the cast unboxes the Integer so the extra is
        // stored as an int.
        if (videoId != null) intent.putExtra("videoId", (int) videoId);
        if (sourceType != null) intent.putExtra("sourceType", (int) sourceType);
        // Serialized as an intent: URI string, the text form the provider's intent-URI columns
        // hold.
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    /**
     * Row ids of this app's rows under uri; with an internal provider id, only the rows that carry it.
     * Filtered here, since the TV provider refuses a selection from ordinary apps.
     */
    private List<Long> rowIds(Uri uri, String internalProviderId) {
        List<Long> ids = new ArrayList<>();
        // try-with-resources closes the cursor; a null cursor ends the loop at once and gives an
        // empty list.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{TvContract.BaseTvColumns._ID, PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 1 is the internal provider id from the projection; a null filter keeps
                // every row id.
                if (internalProviderId == null || internalProviderId.equals(cursor.getString(1))) {
                    ids.add(cursor.getLong(0));
                }
            }
        }
        return ids;
    }

    /** Creates the channel named title, or renames the existing one, and replaces its programs. */
    public void publishChannel(List<ProgramBean> programs, String title) {
        if (!hasTvProvider()) return;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues channel = new ContentValues();
            channel.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
            channel.put(TvContract.Channels.COLUMN_DISPLAY_NAME, title);
            channel.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, intentUri(null, null));

            // Only the first channel found is used, so repeated calls update one channel instead
            // of adding more.
            List<Long> channels = rowIds(TvContract.Channels.CONTENT_URI, null);
            long channelId;
            if (channels.isEmpty()) {
                channelId = ContentUris.parseId(resolver.insert(TvContract.Channels.CONTENT_URI, channel));
            } else {
                channelId = channels.get(0);
                resolver.update(TvContract.buildChannelUri(channelId), channel, null, null);
                // Existing programs are deleted one by one before the new list is inserted, so the
                // channel ends with exactly the programs passed in.
                for (long id : rowIds(TvContract.buildPreviewProgramsUriForChannel(channelId), null)) {
                    resolver.delete(TvContract.buildPreviewProgramUri(id), null, null);
                }
            }

            for (ProgramBean program : programs) {
                ContentValues values = new ContentValues();
                // The channel id in the values is what links each program to the channel, since
                // the insert goes to the general preview-programs URI.
                values.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
                values.put(PreviewPrograms.COLUMN_TYPE, PreviewPrograms.TYPE_MOVIE);
                values.put(PreviewPrograms.COLUMN_TITLE, program.getTitle());
                values.put(PreviewPrograms.COLUMN_SHORT_DESCRIPTION, program.getDescription());
                values.put(PreviewPrograms.COLUMN_POSTER_ART_URI, program.getVideoPic());
                values.put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, PreviewPrograms.ASPECT_RATIO_2_3);
                values.put(PreviewPrograms.COLUMN_THUMBNAIL_URI, program.getBackdropPath());
                // The video id becomes the program's internal provider id as text, the same
                // String.valueOf form saveHistory uses to key watch-next rows.
                values.put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(program.getVideoId()));
                values.put(PreviewPrograms.COLUMN_INTENT_URI, intentUri(program.getVideoId(), program.getSourceType()));
                resolver.insert(PreviewPrograms.CONTENT_URI, values);
            }

            if (channels.isEmpty()) {
                // Browsability is requested only for a channel created in this call; an existing
                // channel is not asked again.
                TvContract.requestChannelBrowsable(context, channelId);
            }
        } catch (Exception e) {
            Logger.error("publishChannel: " + e);
        }
    }

    /** The same programs as JSON {title, programs} in files/channels.json, for a launcher that reads it. */
    public void writeChannelsJson(List<ProgramBean> programs, String title) {
        Map<String, Object> channel = new HashMap<>();
        channel.put("title", title);
        channel.put("programs", programs);
        // FileWriter truncates, so each call replaces channels.json, and this runs on every device
        // whether or not a TV provider exists.
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), "channels.json"))) {
            // Gson serializes each ProgramBean's fields into the programs array.
            new Gson().toJson(channel, writer);
        } catch (Exception e) {
            Logger.error("writeChannelsJson: " + e);
        }
    }

    /** Adds or updates the video's "continue watching" program with the position reached. */
    public void saveHistory(VideoDetailInfo info, int videoId, int position, int duration) {
        if (!hasTvProvider()) return;
        try {
            ContentValues values = new ContentValues();
            values.put(WatchNextPrograms.COLUMN_TYPE, WatchNextPrograms.TYPE_MOVIE);
            values.put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE);
            values.put(WatchNextPrograms.COLUMN_TITLE, info.getTitle());
            values.put(WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, info.getDescription());
            values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI, info.getVideoPic());
            values.put(WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, WatchNextPrograms.ASPECT_RATIO_2_3);
            // Position and duration go into millisecond columns, so callers must pass
            // milliseconds.
            values.put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position);
            values.put(WatchNextPrograms.COLUMN_DURATION_MILLIS, duration);
            // The engagement time is set to now on every save, new row or update.
            values.put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, System.currentTimeMillis());
            values.put(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(videoId));
            // The intent takes its ids from info, while the videoId parameter only keys the row.
            values.put(WatchNextPrograms.COLUMN_INTENT_URI, intentUri(info.getId(), info.getSourceType()));

            // Rows are looked up by the video id; the first one found is updated, otherwise a new
            // row is inserted, so repeated saves reuse one entry.
            List<Long> rows = rowIds(WatchNextPrograms.CONTENT_URI, String.valueOf(videoId));
            if (rows.isEmpty()) {
                context.getContentResolver().insert(WatchNextPrograms.CONTENT_URI, values);
            } else {
                context.getContentResolver().update(TvContract.buildWatchNextProgramUri(rows.get(0)), values, null, null);
            }
        } catch (Exception e) {
            Logger.error("saveHistory: " + e);
        }
    }

    /** Removes the video's "continue watching" program (it was watched to the end). */
    public void removeHistory(int videoId) {
        if (!hasTvProvider()) return;
        try {
            // Every matching row is deleted, so duplicates for the same video are all removed.
            for (long id : rowIds(WatchNextPrograms.CONTENT_URI, String.valueOf(videoId))) {
                context.getContentResolver().delete(TvContract.buildWatchNextProgramUri(id), null, null);
            }
        } catch (Exception e) {
            Logger.error("removeHistory: " + e);
        }
    }

    /** The same removal, asked for by Dart. */
    public void removeWatchNext(Integer id) {
        // A null id is ignored; otherwise it is unboxed and handled by removeHistory.
        if (id != null) removeHistory(id);
    }
}
