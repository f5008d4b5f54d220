/*
 * Robolectric test of the episode picker. It builds three episodes in two seasons, starts the
 * picker from a host with 2 as the season argument, and recreates it before any pick. It then
 * switches to season 1 through the season popup, clicks an episode, and checks that the listener
 * gets that episode's video id and that the picker finishes. clickRow forces a layout first,
 * because RecyclerView has no row views to click until it has been measured and laid out.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.data.db.bean.SeriesBean;
import com.video_mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import callback.EpisodeActionListener;

@RunWith(RobolectricTestRunner.class)
public class EpisodesActivityTest {
    private static SeriesBean episode(int videoId, int season, int number) {
        // Only the video id and the title vary in the constructor call; season and episode number
        // are set afterwards through setters.
        SeriesBean bean = new SeriesBean(videoId, "Episode " + number, "", null, 40, 0);
        bean.setSeason_number(season);
        bean.setEpisode_number(number);
        return bean;
    }

    /** Lays the list out so that its rows exist, and clicks the view `id` of row `position`. */
    private static void clickRow(RecyclerView list, int position, int id) {
        // Without an exact measure and layout, findViewHolderForAdapterPosition would find no
        // holder for the row. A 1000 by 1000 box is large enough to hold the few rows these lists
        // show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // An id of 0 clicks the whole row; any other id clicks the child view with that id inside
        // the row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    @Test
    public void switchesSeasonAndReturnsThePickedEpisode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        ArrayList<SeriesBean> series = new ArrayList<>(List.of(episode(11, 1, 1), episode(12, 1, 2), episode(21, 2, 1)));
        // The third argument, 2, makes the picker open on "season 2", as the first assertions
        // check.
        EpisodesActivity.start(host, series, 2, new EpisodeActionListener() {
            @Override
            public void onEpisodeSelected(int videoId) {
                picked.add(videoId);
            }

            @Override
            public void onEpisodeDownload(int videoId) {
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        // recreated, as on a rotation, before the pick
        EpisodesActivity activity = Robolectric.buildActivity(EpisodesActivity.class, intent).setup().recreate().get();
        TextView season = activity.findViewById(R.id.tv_season);
        RecyclerView episodes = activity.findViewById(R.id.rv_episodes);
        assertEquals("season 2", season.getText().toString());
        // Only episode(21, 2, 1) belongs to season 2, so one row is shown.
        assertEquals(1, episodes.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_season).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Row 0 of the season popup selects season 1.
        clickRow(popup.getContentView().findViewById(R.id.rv_popup), 0, R.id.tv_season_title);
        // Runs the work the popup click queued on the main looper, so the season title and the
        // rows are updated before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("season 1", season.getText().toString());
        assertEquals(2, episodes.getAdapter().getItemCount());

        // Row 1 of season 1 is episode(12, 1, 2), so the listener should receive 12.
        clickRow(episodes, 1, 0);
        assertEquals(List.of(12), picked);
        assertTrue(activity.isFinishing());
    }
}
