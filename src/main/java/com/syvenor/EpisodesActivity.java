/*
 * Shows the episodes of one season in a horizontal list and lets the user switch seasons from a
 * full-screen popup. start() passes the episode list and the index of the playing video as extras
 * and keeps the listener in a static field. initEpisodes sorts the list, groups it into seasons,
 * opens on the season of the playing video and highlights that episode; choosing a season refills
 * the shared episodeList in place, and clicking an episode sends its video id to the listener and
 * closes the screen.
 */
package com.syvenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SeriesCoverAdapter;
import app.ui.adapter.TextListAdapter;

import app.bridge.AppLocale;

import com.syvenor.bean.SeasonBean;
import com.syvenor.data.db.bean.SeriesBean;
import com.video_mobile.R;

import app.binding.EpisodesBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import callback.EpisodeActionListener;

import com.annimon.stream.Stream;

import app.core.AppUtils;

public class EpisodesActivity extends Activity {

    /**
     * Handed to the adapter in initEpisodes and later refilled in place followed by
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private final List<SeriesBean> episodeList = new ArrayList<>();

    /**
     * Static because a listener cannot travel in the Intent. Cleared in onDestroy of the closed
     * screen, unless a later start has set it since.
     */
    private static EpisodeActionListener episodeCallback;

    private static int launches;

    /**
     * Set at construction, after start() has incremented launches, so it matches launches in
     * onDestroy only if no later start() happened.
     */
    private final int launch = launches;

    private EpisodesBinding binding;

    private List<SeasonBean> seasons;

    private List<SeriesBean> seriesList;

    private int videoIndex;

    /**
     * Starts at 1 but is replaced in initEpisodes by the season of the playing video.
     */
    private int currentSeason = 1;

    private int selectedIndex;

    public static void start(Activity context, List<SeriesBean> list, int videoIndex, EpisodeActionListener listener) {
        Intent newIntent = new Intent(context, EpisodesActivity.class);
        newIntent.putExtra("list", (Serializable) list);
        newIntent.putExtra("videoIndex", videoIndex);
        episodeCallback = listener;
        launches++;
        context.startActivity(newIntent);
    }

    @SuppressLint("SetTextI18n")
    private void initEpisodes() {
        // With no list the method returns before any adapter or season-button listener is set.
        if (seriesList == null) {
            return;
        }
        // Sorts in place by season and then episode, so videoIndex is read against this sorted
        // order below.
        Collections.sort(seriesList, EpisodesActivity::compareEpisodes);

        currentSeason = seriesList.get(videoIndex).getSeason_number();
        // Groups the sorted episodes by season number into one SeasonBean per season, each holding
        // that season's episodes.
        seasons = Stream.of(seriesList).groupBy(SeriesBean::getSeason_number).map(EpisodesActivity::toSeason).toList();

        episodeList.addAll(Stream.of(seasons)
                .filter(this::matchesCurrentSeason)
                .map(SeasonBean::getEpisodes)
                .findFirst()
                .orElse(new ArrayList<>()));
        // Finds the playing video by id within its season. Example: seasons 1 (E1, E2) and 2 (E1,
        // E2, E3) with videoIndex 3 give sorted entry S2E2, currentSeason 2 and selectedIndex 1.
        selectedIndex = Stream.of(episodeList).map(SeriesBean::getVideoId).toList().indexOf(seriesList.get(videoIndex).getVideoId());

        binding.tvSeason.setText(AppLocale.getString("season") + " " + currentSeason);

        SeriesCoverAdapter adapter = new SeriesCoverAdapter(episodeList, selectedIndex, EpisodesActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvEpisodes.setLayoutManager(layoutManager);
        binding.rvEpisodes.setAdapter(adapter);
        binding.rvEpisodes.setAnimation(null);
        binding.rvEpisodes.scrollToPosition(selectedIndex);
        adapter.setListener(this::onEpisodeClick);

        binding.btnSeason.setOnClickListener(this::showSeasonPopup);

    }

    /**
     * Orders by season number first and by episode number only within the same season, e.g. S1E9
     * sorts before S2E1.
     */
    private static int compareEpisodes(SeriesBean left, SeriesBean right) {
        if (left.getSeason_number() == right.getSeason_number()) {
            return Integer.compare(left.getEpisode_number(), right.getEpisode_number());
        }
        return Integer.compare(left.getSeason_number(), right.getSeason_number());
    }

    private static SeasonBean toSeason(Map.Entry<Integer, List<SeriesBean>> entry) {
        return new SeasonBean(entry.getKey(), entry.getValue());
    }

    private boolean matchesCurrentSeason(SeasonBean season) {
        return season.getSeasonNumber() == currentSeason;
    }

    /**
     * position indexes episodeList, which after a season change holds the chosen season, so the id
     * sent belongs to the season on screen.
     */
    private void onEpisodeClick(View view, int position) {
        selectedIndex = position;
        if (episodeCallback != null) {
            episodeCallback.onEpisodeSelected(episodeList.get(selectedIndex).getVideoId());
        }
        finish();
    }

    private static String seasonLabel(Integer seasonNumber) {
        return AppLocale.getString("season") + " " + seasonNumber;
    }

    private boolean isSeasonSelected(SeasonBean season) {
        return season.getSeasonNumber() == currentSeason;
    }

    /**
     * Runs when the season popup is dismissed, setting the window alpha back to 1.0.
     */
    private void restoreBackground() {
        AppUtils.setWindowAlpha(EpisodesActivity.this, 1.0f);
    }

    private void onSeasonSelected(PopupWindow pop, TextListAdapter seasonAdapter, View ignore, int position) {
        // Picking the season already shown only closes the popup, keeping the list and its scroll
        // position.
        if (currentSeason == seasons.get(position).getSeasonNumber()) {
            pop.dismiss();
            return;
        }
        currentSeason = seasons.get(position).getSeasonNumber();
        episodeList.clear();
        episodeList.addAll(seasons.get(position).getEpisodes());
        // The list is refilled in place, so notifying the adapter redraws it; the view then
        // scrolls back to the first episode of the new season.
        binding.rvEpisodes.getAdapter().notifyDataSetChanged();
        binding.rvEpisodes.scrollToPosition(0);
        binding.tvSeason.setText(AppLocale.getString("season") + " " + currentSeason);
        pop.dismiss();
    }

    private void showSeasonPopup(View ignore) {
        TextListAdapter seasonAdapter = new TextListAdapter(
                Stream.of(seasons)
                        .map(SeasonBean::getSeasonNumber)
                        .map(EpisodesActivity::seasonLabel)
                        .toList(),
                seasons.indexOf(Stream.of(seasons).filter(this::isSeasonSelected).findFirst().orElse(null)),
                EpisodesActivity.this);

        final View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_season, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = view.findViewById(R.id.rv_popup);
        pop.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.color.black_90, null));
        // Focusable so the popup takes key focus while it is open.
        pop.setFocusable(true);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(binding.btnSeason, Gravity.CENTER, 0, 0);
        pop.setOnDismissListener(this::restoreBackground);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(seasonAdapter);
        // The lambda captures pop so a choice can dismiss the popup it came from.
        seasonAdapter.setListener((ignored, index) -> onSeasonSelected(pop, seasonAdapter, ignored, index));
    }

    private void onCloseClick(View ignore) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Intent intent = getIntent();
        // A missing videoIndex extra defaults to 0, the first episode after sorting.
        seriesList = intent.getParcelableArrayListExtra("list");
        videoIndex = intent.getIntExtra("videoIndex", 0);
        binding = EpisodesBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initEpisodes();
        binding.btnClose.setOnClickListener(this::onCloseClick);
    }


    @Override
    protected void onDestroy() {
        // A screen recreated on a configuration change still needs the listener.
        if (isFinishing() && launch == launches) {
            episodeCallback = null;
        }
        super.onDestroy();
    }
}
