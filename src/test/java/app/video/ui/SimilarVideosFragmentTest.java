/*
 * Checks that SimilarVideosFragment lists the movies sharing a tag with the one given as its id
 * argument, and reports a tapped item to its listener. openCatalogue resets the data singletons by
 * reflection, runs VideoDataManager's init and waits for its callback. It then inserts three
 * movies, one tag and two tag relations into video.db. The test hosts the fragment in a bare
 * FragmentActivity, lays out its grid and clicks the only row.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.syvenor.data.db.VideoDataManager;
import com.video_mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback.DataCallback;

@RunWith(RobolectricTestRunner.class)
public class SimilarVideosFragmentTest {
    /**
     * All three movies have source type 2. Movie 2 has no relation row, so for id 1 only movie 3
     * qualifies.
     */
    private static final String[] CATALOGUE = {
        "INSERT INTO cms_video (id, title, video_url, video_pic, category_id, classify_id, similar, updated_at, deleted_at, source_type, vote_average, release_date, original_language, region, series_id, certificate) VALUES"
            + " (1, 'Alpha', 'turbo://a.mp4', 'a.jpg', 2, 0, 0, 100, 0, 2, '7.5', '2020-05-01', 'en', 'US', 0, 'PG'),"
            + " (2, 'Beta', 'turbo://b.mp4', 'b.jpg', 2, 0, 0, 200, 0, 2, '5.5', '2018-01-01', 'en', 'US', 0, 'PG'),"
            + " (3, 'Gamma', 'turbo://c.mp4', 'c.jpg', 2, 0, 0, 300, 0, 2, '8.2', '2021-03-03', 'en', 'US', 0, 'PG')",
        "INSERT INTO cms_tags (id, title, deleted_at) VALUES (7, 'Action', 0)",
        "INSERT INTO cms_relations (tag_id, video_id, category_id, deleted_at) VALUES (7, 1, 2, 0), (7, 3, 2, 0)",
    };

    /** The catalogue the app opens at init, with three movies of which 1 and 3 share a tag. */
    private static void openCatalogue(Context context) throws Exception {
        // The static instances are cleared first, so init runs against this test's context rather
        // than one left by an earlier test in the same JVM.
        Field instance = VideoDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String name : new String[]{"VideoDataRepository", "VideoContentRepository"}) {
            Field field = Class.forName("com.syvenor.data.db." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The callback is a dynamic proxy: the first call to any DataCallback method counts the
        // latch down, so the wait ends on whichever callback init makes first.
        CountDownLatch initialised = new CountDownLatch(1);
        DataCallback callback = (DataCallback) Proxy.newProxyInstance(DataCallback.class.getClassLoader(),
                new Class<?>[]{DataCallback.class}, (proxy, method, args) -> {
                    initialised.countDown();
                    return null;
                });
        VideoDataManager.getInstance().init(context, callback)
                .requestInit("{\"path\":\"" + context.getFilesDir() + "\",\"language\":\"en\"}", "mobile", "2.0.1");
        assertTrue(initialised.await(10, TimeUnit.SECONDS));
        // The rows go in only after init, into the video.db it created.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("video.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String sql : CATALOGUE) {
            db.execSQL(sql);
        }
        db.close();
    }

    @Test
    public void showsTitlesSharingATagAndReportsTheTappedOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        openCatalogue(context);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimilarVideosFragment fragment = new SimilarVideosFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id", 1);
        fragment.setArguments(arguments);
        List<String> picked = new ArrayList<>();
        fragment.setListener((videoId, sourceType) -> picked.add(videoId + "/" + sourceType));
        // commitNow attaches the fragment at once, so its view and adapter exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView grid = fragment.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A 900 by 900 layout binds the rows so position 0 has a view holder; the click must
        // report video 3 with source type 2, as 3/2.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(List.of("3/2"), picked);
    }
}
