/*
 * Checks TvChannelManager against the Android TV provider. With none installed, publishing,
 * history and removal insert nothing, and only channels.json is written. With FakeTvProvider
 * registered, a second publish replaces the channel and its programs, repeated history for one id
 * updates a single watch-next row, and removal by id deletes just that row. FakeTvProvider keeps
 * rows in memory by table, so tests inspect them directly.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.syvenor.bean.ProgramBean;
import com.syvenor.data.db.bean.VideoDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TvChannelManagerTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * A detail with id 42, source type 1 and title Film; history rows are keyed by the separate id
     * argument, not by this id.
     */
    private static VideoDetailInfo video() {
        VideoDetailInfo info = new VideoDetailInfo();
        info.setId(42);
        info.setSourceType(1);
        info.setTitle("Film");
        return info;
    }

    @Test
    public void writesOnlyTheJsonFileWhereThereIsNoTvProvider() {
        TvChannelManager tv = TvChannelManager.getInstance(context);
        tv.publishChannel(Collections.singletonList(new ProgramBean(1, 1, "A", "", "p", "b")), "Trending");
        tv.saveHistory(video(), 7, 1000, 5000);
        tv.removeHistory(7);
        // A null id must be accepted without throwing.
        tv.removeWatchNext(null);
        // No inserts reach any content provider while no TV provider is registered.
        assertTrue(shadowOf(context.getContentResolver()).getInsertStatements().isEmpty());

        tv.writeChannelsJson(Collections.singletonList(new ProgramBean(1, 1, "A", "", "p", "b")), "Trending");
        // writeChannelsJson writes channels.json into the files directory even without a provider.
        assertTrue(new File(context.getFilesDir(), "channels.json").length() > 0);
    }

    @Test
    public void keepsOneChannelAndOneWatchNextRowPerVideo() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = TvContract.AUTHORITY;
        info.name = FakeTvProvider.class.getName();
        info.packageName = context.getPackageName();
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        // Built and registered under the TvContract authority, so the manager's writes land in
        // this instance's tables.
        FakeTvProvider provider = Robolectric.buildContentProvider(FakeTvProvider.class).create(info).get();
        TvChannelManager tv = TvChannelManager.getInstance(context);

        tv.publishChannel(Arrays.asList(new ProgramBean(1, 1, "A", "", "p", "b"), new ProgramBean(2, 2, "B", "", "p", "b")), "Trending");
        // Publishing New after Trending leaves one channel, named New, holding only program C.
        tv.publishChannel(Collections.singletonList(new ProgramBean(3, 2, "C", "", "p", "b")), "New");
        assertEquals(1, provider.table("channel").size());
        assertEquals("New", provider.table("channel").values().iterator().next().getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        ContentValues program = provider.table("preview_program").values().iterator().next();
        assertEquals(1, provider.table("preview_program").size());
        // Each program opens by an intent uri whose extras carry the video id 3 and source type 2,
        // the first two ProgramBean arguments.
        Intent open = Intent.parseUri(program.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME);
        assertEquals(3, open.getIntExtra("videoId", 0));
        assertEquals(2, open.getIntExtra("sourceType", 0));

        tv.saveHistory(video(), 7, 1000, 5000);
        // Saving id 7 twice keeps one row, with the later position 2000; id 8 adds a second row.
        tv.saveHistory(video(), 7, 2000, 5000);
        tv.saveHistory(video(), 8, 10, 5000);
        assertEquals(2, provider.table("watch_next_program").size());
        // The first row in insertion order is the one for id 7.
        assertEquals(2000, (int) provider.table("watch_next_program").values().iterator().next()
                .getAsInteger(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS));

        // Removing 7 leaves only the row whose internal provider id is 8.
        tv.removeWatchNext(7);
        assertEquals("8", provider.table("watch_next_program").values().iterator().next()
                .getAsString(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID));
    }

    /** The TV provider of an Android TV device, in memory: rows by table, row uris end in the id. */
    public static class FakeTvProvider extends ContentProvider {
        /**
         * The table name is the uri's first path segment, such as channel or preview_program; each
         * table keeps its rows by id in insertion order.
         */
        private final Map<String, Map<Long, ContentValues>> tables = new HashMap<>();
        /**
         * One counter serves all tables, so ids never repeat across tables or after a delete.
         */
        private long nextId = 1;

        Map<Long, ContentValues> table(String name) {
            return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The channel query parameter, when present, keeps only rows whose channel id column
            // matches it as a string; selection and sort are ignored.
            String channel = uri.getQueryParameter("channel");
            for (Map.Entry<Long, ContentValues> row : table(uri.getPathSegments().get(0)).entrySet()) {
                if (channel != null && !channel.equals(row.getValue().getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // _id is served from the map key, since it is not among the stored values.
                    values[i] = projection[i].equals("_id") ? row.getKey() : row.getValue().get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = nextId++;
            // Stores a copy, so a caller that reuses its ContentValues does not change the row.
            table(uri.getPathSegments().get(0)).put(id, new ContentValues(values));
            // The returned uri ends in the new id, which update and delete later parse back.
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Merges the values into the row named by the id at the end of the uri; an unknown id
            // throws NullPointerException, and otherwise 1 is reported.
            table(uri.getPathSegments().get(0)).get(ContentUris.parseId(uri)).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports 1 when a row was removed and 0 when the id was unknown.
            return table(uri.getPathSegments().get(0)).remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
