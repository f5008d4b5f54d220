/*
 * Shows a series' episodes one season at a time and keeps their playback and download state
 * current. onCreateView registers for download progress, snapshots the known downloads and starts
 * loadEpisodes. loadEpisodes reads play records on a background thread. Back on the UI thread, it
 * merges records and downloads into the episode beans, sorts and groups them by season, and builds
 * the adapter. Click listeners are bound only after that, so the season picker and episode clicks
 * never run before seasons and the adapter exist. The episodes list is shared with the adapter and
 * with SeasonItemClickListener, which swaps its contents in place when another season is chosen.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.SeriesAdapter;
import app.ui.adapter.StringListAdapter;
import callback.EpisodeActionListener;
import app.binding.FragmentEpisodesBinding;
import app.download.DownloadHelper;
import app.bridge.AppLocale;
import playrecord.PlayRecordManager;
import app.player.ui.ThreeIntListener;
import com.annimon.stream.Stream;
import app.core.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.SeasonBean;
import com.syvenor.data.db.bean.SeriesBean;
import com.syvenor.data.record.entity.RecordEntity;
import com.syvenor.download.DownloadFile;
import com.syvenor.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ThreeIntListener so the download helper can push id, status and progress updates into
 * onUpdate.
 */
public class SeasonEpisodeFragment extends Fragment implements ThreeIntListener {
    private DownloadHelper downloadManager;
    FragmentEpisodesBinding binding;
    String seasonLabel;
    String episodesLabel;
    /**
     * Final because the adapter holds this very list: season switches and status updates must
     * mutate it in place, never replace it, or the adapter would keep showing the old entries.
     */
    final List<SeriesBean> episodes = new ArrayList<>();
    SeriesAdapter episodeAdapter;
    /**
     * Stays 1 until the records callback sets it from the episode chosen in the arguments.
     */
    int selectedSeason = 1;
    /**
     * Index of the current episode within episodes, meaning within the shown season, not within
     * the full sorted list.
     */
    private int selectedPosition;
    /**
     * Null until the records callback groups the videos; package-visible so
     * SeasonItemClickListener can read it.
     */
    List<SeasonBean> seasons;
    private EpisodeActionListener listener;
    /**
     * Snapshot taken once in onCreateView; later changes arrive through onUpdate instead of a new
     * query.
     */
    private List<DownloadFile> downloads = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEpisodesBinding.inflate(inflater, container, false);
        // 下载管理
        downloadManager = DownloadHelper.getInstance(getContext());
        // Registered before any episodes exist; onUpdate ignores calls until episodes is filled,
        // and onDestroy clears the registration.
        downloadManager.setProgressListener(this);

        downloads = downloadManager.queryDownloadFiles(false);
        loadEpisodes();
        return binding.getRoot();
    }
    private void bindListeners() {
        binding.seasonLayout.setOnClickListener(this::showSeasonPicker);
        episodeAdapter.setListener((view, pos) -> {
            onEpisodeClick(view, pos);
        });
        episodeAdapter.setItemListener((view, pos) -> {
            onEpisodeDownloadClick(view ,pos);
        });
    }
    @SuppressLint("SetTextI18n")
    private void loadEpisodes() {
        Bundle arg = getArguments();
        if (arg == null)return;
        // This index is applied to the video list after it has been sorted below, not to the order
        // in the JSON.
        int selectedEpisodeIndex = arg.getInt("index");
        seasonLabel = AppLocale.getString("season");
        episodesLabel = AppLocale.getString("episodes");
        String videoString = arg.getString("videos");

        // Gson returns null when the "videos" argument is missing, which the next line stops at.
        List<SeriesBean> videos = new Gson().fromJson(videoString, new TypeToken<List<SeriesBean>>() {}.getType());
        if (videos == null)return;

        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<RecordEntity>>() {
            @Override
            public List<RecordEntity> doInBackground() {
                PlayRecordManager recordManager = PlayRecordManager.getInstance(getContext());
                return recordManager.getSeriesRecords(getArguments().getInt("seriesId"));
            }
            @Override
            public void onSuccess(List<RecordEntity> data) {
                super.onSuccess(data);
                // The view may already be gone when the records arrive.
                if (getContext() == null || getView() == null) return;
                if (data != null){
                    for (SeriesBean video : videos) {
                        // Only the first record with the same video id is used; videos without a
                        // record keep the durations parsed from JSON.
                        RecordEntity recordEntity = Stream.of(data).filter(e -> e.getVideoId() == video.getVideoId()).findFirst().orElse(null);
                        if (recordEntity != null){
                            video.setCurrentDuration(recordEntity.getPlayTime());
                            video.setRuntime(recordEntity.getTotalTime());
                        }
                    }
                }
                // 排序,首先season_number，season_number相同则按照episode_number 排列
                Collections.sort(videos, (e1, e2) -> Integer.compare(e1.getSeason_number() == e2.getSeason_number() ? e1.getEpisode_number() : e1.getSeason_number(), e2.getSeason_number() == e1.getSeason_number() ? e2.getEpisode_number() :e2.getSeason_number()));

                // When several downloads share a video id, the last one wins. The null check skips
                // downloads without an episode id, whose Integer would otherwise throw when
                // unboxed for the comparison.
                for (SeriesBean video : videos) {
                    for (DownloadFile component : downloads) {
                        if (component.getEpisodeId() != null && video.getVideoId() == component.getEpisodeId()) {
                            video.setStatus(component.getStatus());
                            video.setProgress(component.getProgress());
                        }
                    }
                }
                // Sorting puts S1E3 before S2E1 (seasons 1 and 2 differ) and S2E2 before S2E5
                // (same season, episodes compared). If the sorted list is S1E1 to S1E8 and then
                // S2E1 onwards, index 9 is S2E2, so season 2 is shown.
                selectedSeason = videos.get(selectedEpisodeIndex).getSeason_number();
                // 按 season number 分组成 List
                seasons = Stream.of(videos).groupBy(SeriesBean::getSeason_number).map(entry -> new SeasonBean(entry.getKey(), entry.getValue())).toList();
                // 只有一季时隐藏 ivDown
                if (seasons.size() == 1){
                    binding.ivDown.setVisibility(View.GONE);
                }
                // Falls back to an empty list when no group matches, and the title then shows a
                // count of 0.
                episodes.addAll(Stream.of(seasons).filter(seasonBean -> seasonBean.getSeasonNumber() == selectedSeason).map(SeasonBean::getEpisodes).findFirst().orElse(new ArrayList<>()));
                // Places the chosen video inside its season: for S2E2 above, this gives 1.
                selectedPosition = Stream.of(episodes).map(SeriesBean::getVideoId).toList().indexOf(videos.get(selectedEpisodeIndex).getVideoId());
                binding.seasonTitle.setText(seasonLabel + " " + selectedSeason);
                binding.episodesTitle.setText(episodesLabel + " " + episodes.size());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                binding.episodesRecyclerView.setLayoutManager(layoutManager);
                binding.episodesRecyclerView.setAnimation(null);
                // The adapter receives the shared episodes list itself, so later in-place changes
                // reach it through notifyDataSetChanged.
                episodeAdapter = new SeriesAdapter(episodes, selectedPosition, getContext());
                binding.episodesRecyclerView.setAdapter(episodeAdapter);
                binding.episodesRecyclerView.scrollToPosition(selectedPosition);
                // Bound last, after seasons and episodeAdapter are set, so the click handlers can
                // rely on both.
                bindListeners();
            }
        });
    }
    private String formatSeasonTitle(Integer season) {
        return seasonLabel + " " + season;
    }
    private boolean isSelectedSeason(SeasonBean s) {
        return s.getSeasonNumber() == selectedSeason;
    }
    /**
     * 显示季度选择窗
     */
    private void showSeasonPicker(View anchor) {
        // 只有一季则不弹窗
        if (seasons.size() < 2)return;
        // The highlighted row is the index of the season whose number equals selectedSeason;
        // indexOf gives -1 if none matches.
        StringListAdapter adapter = new StringListAdapter(Stream.of(seasons)
                .map(SeasonBean::getSeasonNumber)
                .map(this::formatSeasonTitle).toList(),
                getContext(),
                seasons.indexOf(Stream.of(seasons).filter(this::isSelectedSeason).findFirst().orElse(null)));
        ListView listView = new ListView(getContext());
        listView.setDivider(null);
        // The popup is as wide as the season header plus 250 pixels and as tall as its rows.
        PopupWindow popupWindow = new PopupWindow(listView, binding.seasonLayout.getWidth() + 250, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(com.video_mobile.R.drawable.shape_radius_popup));
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the host window to half opacity while the popup is open; the dismiss listener set
        // below restores full opacity.
        AppUtils.setWindowAlpha(getContext(), 0.5f);
        popupWindow.showAsDropDown(binding.seasonLayout, 0, 5);
        // 监听恢复背景透明度
        popupWindow.setOnDismissListener(this::resetBackgroundAlpha);
        listView.setAdapter(adapter);
        // The listener receives the popup so it can close it after any pick.
        listView.setOnItemClickListener(new SeasonItemClickListener(this, popupWindow));
    }
    private void resetBackgroundAlpha() {
        AppUtils.setWindowAlpha(getContext(), 1.0f);
    }
    /**
     * selectedPosition changes only when a listener is set; the adapter's highlight is moved
     * separately through refreshEpisodeItem.
     */
    private void onEpisodeClick(View view, int pos) {
        if (listener != null) {
            selectedPosition = pos;
            listener.onEpisodeSelected(episodes.get(pos).getVideoId());
        }
    }
    private void onEpisodeDownloadClick(View view, int pos) {
        if (listener != null) {
            listener.onEpisodeDownload(episodes.get(pos).getVideoId());
        }
    }
    /**
     * Matches by video id within the shown season only, so progress for an episode of another
     * season does not reach its bean here.
     */
    private void updateEpisodeStatus(int videoId, int status, int current) {
        for (SeriesBean a : episodes) {
            if (a.getVideoId() == videoId) {
                a.setStatus(status);
                a.setProgress(current);
                // notifyDataSetChanged() is called once per matching episode.
                episodeAdapter.notifyDataSetChanged();
            }
        }
    }
    public void setListener(EpisodeActionListener listener) {
        this.listener = listener;
    }
    @SuppressLint("NotifyDataSetChanged")
    public void refreshEpisodeItem(int videoId) {
        // Also keeps episodeAdapter from being used before the records callback has created it.
        if (episodes.isEmpty()){
            return;
        }
        // indexOf yields -1 when videoId is not in the shown season, and that -1 is passed on to
        // the adapter.
        int currentPos = Stream.of(episodes).map(SeriesBean::getVideoId).toList().indexOf(videoId);
        episodeAdapter.setSelectedPosition(currentPos);
        episodeAdapter.notifyDataSetChanged();
    }
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onUpdate(int id, int status, int progress) {
        // Drops updates until the episodes are loaded, or once the host activity is finishing or
        // destroyed.
        if (episodes.isEmpty() || requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            return;
        }
        // Progress may arrive off the UI thread, so the bean update and the adapter notification
        // are posted to it.
        requireActivity().runOnUiThread(()->{
            updateEpisodeStatus(id, status, progress);
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the download helper, which would otherwise keep calling onUpdate on
        // this fragment.
        downloadManager.clearProgressListener();
    }
}
