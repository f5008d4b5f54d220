/*
 * Exercises the channel picker against the app's own catalogue database. setUp sets several
 * singletons to null by reflection, runs the catalogue's init and waits for its onVideoInit
 * callback, then writes groups and channels straight into video.db with SQL. open starts the
 * picker for a channel id and group id and runs the main looper until the channel list has an
 * adapter. texts reads one label from each row. The tests check the listed groups and channels,
 * the focused row, the result returned on a click, and that a second page of channels is added
 * only when the main looper runs.
 */
package com.syvenor.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.video_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback.DataCallback;

@RunWith(RobolectricTestRunner.class)
public class SelectChannelActivityTest {

    /** The app's catalogue, opened by its own init, with a group of three channels and one whose logo is no turbo url. */
    @Before
    public void setUp() throws Exception {
        // Each class named here has a static field called "instance", and it is set to null before
        // the catalogue is opened again for this test.
        for (String name : new String[]{"com.syvenor.data.db.VideoDataManager", "com.syvenor.data.db.VideoDataRepository",
                "com.syvenor.data.db.VideoContentRepository", "com.syvenor.data.db.DataSyncManager", "db.SdkManager"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Context context = ApplicationProvider.getApplicationContext();
        CountDownLatch opened = new CountDownLatch(1);
        // A dynamic proxy implements DataCallback, so only onVideoInit needs handling. Every other
        // method returns null, which Proxy accepts only for methods that return void or an object.
        DataCallback callback = (DataCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DataCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onVideoInit")) opened.countDown();
                    return null;
                });
        // The init JSON sets the catalogue path to the app's files directory and the language to
        // "en".
        VideoDataManager.getInstance().init(context, callback)
                .requestInit("{\"path\":\"" + context.getFilesDir() + "\",\"language\":\"en\"}", "mobile", "2.0.1");
        // This waits at most ten seconds for the init to report. The inserts below need the
        // catalogue's tables to exist.
        assertTrue(opened.await(10, TimeUnit.SECONDS));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("video.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("INSERT INTO cms_live_group (id, group_name, group_logo, deleted_at) VALUES (1, 'News', 'turbo://news.png', 0),"
                    + " (2, 'Sports', 'http://logo.example/sports.png', 0)");
            // Three channels, ids 1 to 3, all belong to group 1, and the picker is expected to
            // list them in this order.
            db.execSQL("INSERT INTO cms_live_channel (id, tvg_name, tvg_logo, group_id, region, url, deleted_at) VALUES"
                    + " (1, 'One', '', 1, '', 'turbo://1', 0), (2, 'Two', '', 1, '', 'turbo://2', 0), (3, 'Three', '', 1, '', 'turbo://3', 0)");
        }
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Precondition: every adapter row must be laid out. findViewHolderForAdapterPosition
        // returns null for a row that is not, so this helper suits only short lists.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The picker for channel `id` of group `groupId`, once its groups and first channels are shown. */
    private static SelectChannelActivity open(int id, int groupId) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectChannelActivity.class)
                .putExtra("id", id).putExtra("groupId", groupId);
        SelectChannelActivity activity = Robolectric.buildActivity(SelectChannelActivity.class, intent).setup().get();
        RecyclerView channels = activity.findViewById(R.id.channel_list);
        // The loop runs at most 100 rounds, each a 50 ms sleep plus 50 ms of looper time, until
        // the picker sets its adapter. The extra 500 ms afterwards lets the groups and the first
        // channels bind and the focus settle.
        for (int i = 0; i < 100 && channels.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void showsTheGroupsAndChannelsAndReturnsThePickedChannel() throws Exception {
        // Channel 2 of group 1 is requested, so focus is expected on adapter position 1, the
        // second row.
        SelectChannelActivity activity = open(2, 1);
        RecyclerView groups = activity.findViewById(R.id.group_list);
        RecyclerView channels = activity.findViewById(R.id.channel_list);

        // a logo that is no turbo url is loaded as none
        assertEquals(Arrays.asList("all_channels", "favorite", "News", "Sports"), texts(groups, R.id.live_group_title));
        assertEquals(Arrays.asList("One", "Two", "Three"), texts(channels, R.id.live_channel_title));
        assertTrue(channels.findViewHolderForAdapterPosition(1).itemView.hasFocus());

        // Clicking the third row, channel id 3, must set result code 100 and return an intent
        // carrying that channel as a parcelable and its group id, 1.
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Integer.valueOf(3), ((CmsLiveChannel) result.getParcelableExtra("channel")).getId());
        assertEquals(1, result.getIntExtra("groupId", 0));
    }

    @Test
    public void theNextPageJoinsTheListOnTheUiThread() throws Exception {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ApplicationProvider.getApplicationContext().getDatabasePath("video.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Ids 10 to 41 add 32 channels to group 2. That is one page of 30 and a second page of
            // 2, matching the counts asserted below.
            for (int id = 10; id < 42; id++) {
                db.execSQL("INSERT INTO cms_live_channel (id, tvg_name, tvg_logo, group_id, region, url, deleted_at) VALUES (?, ?, '', 2, '', 'turbo://c', 0)",
                        new Object[]{id, "Ch" + id});
            }
        }
        RecyclerView channels = open(10, 2).findViewById(R.id.channel_list);
        // Only the first page, 30 rows, is loaded when the picker opens.
        assertEquals(30, channels.getAdapter().getItemCount());

        // the last row of the first page laid out in view: the next page is fetched on a worker thread
        channels.scrollToPosition(29);
        // The list is measured and laid out again after the scroll so that row 29 is actually
        // bound, and binding that last row is what fetches the next page.
        channels.measure(View.MeasureSpec.makeMeasureSpec(channels.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(channels.getHeight(), View.MeasureSpec.EXACTLY));
        channels.layout(channels.getLeft(), channels.getTop(), channels.getRight(), channels.getBottom());
        // The count is still 30 after half a second, because the fetched rows are handed to the
        // main looper and are only added when it runs.
        Thread.sleep(500);
        assertEquals(30, channels.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // 30 rows from the first page plus the 2 rows of the second page make 32.
        assertEquals(32, channels.getAdapter().getItemCount());
    }
}
