/*
 * Drives one video's detail screen. Creation reads the video id, source type, last-played id and
 * my-list flag from the intent. One background thread then loads the detail, the sorted episode
 * list and a playable source, and back on the UI thread the subtitle controller and timers are
 * built, playback starts and the tab pager is filled. Fields such as currentVideoId, seriesList,
 * seriesIndex, videoSource and playTime are shared: background work writes them and UI callbacks
 * read them, and switching episodes rewrites them before playback restarts. Gestures on the video
 * container drive seek, volume and brightness, player callbacks drive loading and audio-track
 * choice, and download callbacks drive the download button.
 */
package com.syvenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.bridge.AppLocale;
import app.bridge.FlutterBridge;

import app.binding.ActivityVideoDetailBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvenor.bean.AudioBean;
import com.syvenor.bean.SubtitleBean;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.bean.SeriesBean;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsVideoSource;
import com.syvenor.data.record.entity.RecordEntity;
import com.syvenor.download.DownloadFile;
import com.syvenor.utils.ThreadUtils;
import com.syvenor.view.VideoGestureFrameLayout;
import com.video_mobile.R;

import app.download.DownloadHelper;

import app.core.AppUtils;
import app.core.PreferenceStore;

import app.player.BrightnessReader;
import app.player.VideoDetailPlayer;
import app.player.ui.PlayControlListener;
import app.player.ui.PlayerStateListener;
import app.player.ui.RetryListener;
import app.player.ui.SelectionListener;
import app.player.ui.ThreeIntListener;

import app.live.PlaybackTimers;
import app.live.SubtitleController;

import app.video.ui.SeasonEpisodeFragment;
import app.video.ui.SimilarVideosFragment;
import app.video.ui.VideoDetailFragment;

import app.ui.adapter.FragmentListAdapter;

import callback.EpisodeActionListener;
import callback.SimilarVideoListener;

import playrecord.PlayRecordManager;

import db.SdkManager;

import com.annimon.stream.Stream;

import dialog.PlayErrorDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

// Video detail screen: metadata, similar videos, episode list, download, and player.
public class VideoDetailActivity extends AppCompatActivity implements SelectionListener, VideoGestureFrameLayout.GestureListener, IMediaPlayer.Listener, SimilarVideoListener, EpisodeActionListener, ThreeIntListener, PlayControlListener, RetryListener {

    /**
     * Fallback position used when no match is found among episodes, sources or audio tracks, so
     * the first entry is taken.
     */
    public static final int DEFAULT_INDEX = 0;

    ActivityVideoDetailBinding binding;

    /**
     * Key of the stream currently routed through sdkManager's play URL. It is set by
     * resolveSourcePath, passed to the progress timer in onPrepared, and while non-null it must be
     * released with stopPlay before a new source or on destroy.
     */
    private String proxyKey;

    private SdkManager sdkManager;

    private List<AudioBean> audioTracks = new ArrayList<>();
    /**
     * Position inside audioTracks, not the player's own track index; onPrepared and the audio
     * picker both read and update it.
     */
    private int audioTrackIndex = 0;//audio track index
    /**
     * Stays -1 for sourceType 2; for series it is the position of the playing episode in
     * seriesList.
     */
    private int seriesIndex = -1; //series index

    private PlaybackTimers playbackTimers;

    /**
     * Null for sourceType 2 and after onSwitchVideo until the next load; for series it is every
     * episode sorted by season, then episode.
     */
    private List<SeriesBean> seriesList; //series list
    /**
     * Starts as the id from the intent; for sourceType 3 the load replaces it with the chosen
     * episode's id, so later source, record and download lookups use the episode id.
     */
    private int currentVideoId;
    /**
     * Sent as categoryId in the detail request; the code branches on values 2 and 3.
     */
    private int sourceType;
    /**
     * An episode id to open; 0 or less means none, and the latest series record is used instead.
     */
    private int lastPlayId;

    private String videosJson;
    private String videoSource;
    private String coverUrl;
    /**
     * Start position in milliseconds taken from the saved play record, or 0 when there is none;
     * onPlay restarts from it as well.
     */
    private int playTime;
    private VideoDetailPlayer controlsView;
    IjkVideoView videoView;

    /**
     * Timestamps taken when playback starts, when the player is prepared and when the first frame
     * renders; this class only sets them.
     */
    String startTime = "";
    String preparedTime = "";
    String renderTime = "";

    private AudioManager audioManager;
    /**
     * Highest STREAM_MUSIC volume step; used as the divisor when mapping a vertical drag to volume
     * steps.
     */
    private int maxVolume = 0;
    /**
     * Volume at the start of the current gesture, captured in onDown so a drag is applied relative
     * to it.
     */
    private int startVolume = 0;
    /**
     * Seek target as a 0 to 100 percent of duration; set by horizontal drags and re-synced to the
     * real position when buffering ends.
     */
    private int seekPercent = 0;
    /**
     * Value of seekPercent when the finger went down; horizontal drags add their offset to this
     * snapshot.
     */
    private int startSeekPercent = 0;
    private BrightnessReader brightnessReader;
    /**
     * Window brightness from 0 to 1 captured at gesture start; the initial window value can be
     * BRIGHTNESS_OVERRIDE_NONE, which onDown swaps for the system level.
     */
    private float brightness = 1.0f;
    private Window window;
    private WindowManager.LayoutParams layoutParams;

    private boolean isMyList = false;
    private VideoDetailInfo videoDetail;
    private SubtitleController subtitleController;
    private String playUrl;
    private DownloadHelper downloadHelper;
    /**
     * Last download status value received for currentVideoId; onDownloadClicked and
     * onDownloadToggle branch on it.
     */
    private int downloadStatus;
    private SeasonEpisodeFragment episodeFragment;
    /**
     * Built eagerly so onRetry can check isAdded before populateUi runs; onSwitchVideo replaces it
     * with a fresh instance.
     */
    private VideoDetailFragment detailFragment = new VideoDetailFragment();


    /**
     * Extras written here are read back in initViews under the same keys, with 0 and false as
     * defaults when absent.
     */
    public static void launch(Activity activity, Integer id, Integer playId, Integer sourceType, Boolean isMyList) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("lastPlayId", playId);
        intent.putExtra("isMyList", isMyList);        // boolean
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, which installs the decor.
        // Window features cannot be requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Black status bar, screen kept on while this screen is visible, and the layout is allowed
        // to extend under the status bar.
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // A screen opened in landscape is locked to landscape; one opened in portrait leaves
        // orientation free to follow the sensor.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation==Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (currentOrientation==Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        binding = ActivityVideoDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Because the layout extends under the status bar, a black view of status-bar height is
        // inserted at index 0 of the content frame to push the real layout below it.
        ViewGroup contentView = findViewById(android.R.id.content);
        View statusBar = new View(this);
        statusBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this)));
        statusBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        contentView.addView(statusBar, 0); // 添加到最顶部

        // initViews must run first: it creates controlsView, whose buttons bindClickListeners
        // dereferences, and it starts the asynchronous load.
        initViews();
        bindClickListeners();
    }

    private void initViews() {

        // Back arrow, title and both seek bars are mirrored for right-to-left languages.
        AppUtils.applyRtlToViews(new View[]{binding.ivBack,
                binding.tvTitle,
                binding.controller.getSeekBar(),
                binding.controllerFull.getSeekBar()});

        // Video height is 9/16 of the shorter screen side, so it stays the same in either
        // orientation; a 1080 px short side gives 607 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Math.min(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) * 9.0 / 16.0));
        params.gravity = Gravity.CENTER;
        binding.videoView.setLayoutParams(params);
        binding.videoFrame.setLayoutParams(params);

        // The container is 10/16 of the shorter side (675 px for 1080), a little taller than the
        // 9/16 video centred inside it.
        LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Math.min(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) * 10.0 / 16.0));
        binding.videoContainer.setLayoutParams(params_);

        downloadHelper = DownloadHelper.getInstance(this);//download tasks init
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessReader = new BrightnessReader(this);
        window = getWindow();
        layoutParams = window.getAttributes();
        // The window's current brightness seeds the brightness gesture; it is re-read on every
        // onDown.
        brightness = layoutParams.screenBrightness;
        this.binding.videoContainer.setScrollEnable(true);

        Glide.with(this).asGif().load(R.mipmap.loading).into(binding.loading);

        this.videoView = binding.videoView;
        // All four extras fall back to 0 or false when missing, which selects the first episode or
        // the latest record later.
        currentVideoId = getIntent().getIntExtra("id", 0);
        sourceType = getIntent().getIntExtra("sourceType", 0);
        lastPlayId = getIntent().getIntExtra("lastPlayId", 0);
        isMyList = getIntent().getBooleanExtra("isMyList", false);

        sdkManager = SdkManager.getInstance(this);
        controlsView = new VideoDetailPlayer();
        controlsView.init(this, binding);
        // Starts the background load; every field that needs detail data is filled there or in its
        // onSuccess.
        loadVideoDetail();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        // This activity receives all gestures from the container and all clicks below;
        // controlsView must exist before these calls.
        binding.videoContainer.setVideoGestureListener(this);
        controlsView.getPortraitPlayButton().setOnClickListener(this::onPlayClicked);
        controlsView.getFullPlayButton().setOnClickListener(this::onOverlayPlayClicked);
        binding.controllerFull.getNext().setOnClickListener(this::onNextClicked);
        binding.controllerFull.getSubtitle().setOnClickListener(this::onSubtitleClicked);
        binding.controllerFull.getEpisode().setOnClickListener(this::onEpisodeClicked);
        binding.btnLocked.setOnClickListener(this::onLockButtonClicked);
        binding.ivAirplay.setOnClickListener(this::openAirplayGuide);
        binding.llDownload.setOnClickListener(this::onDownloadButtonClicked);
        binding.llFeedback.setOnClickListener(this::openFeedback);
        binding.llMyList.setOnClickListener(this::toggleMyList);
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.llShare.setOnClickListener(this::openShare);
        binding.layoutDownloadProgress.setOnClickListener(this::onDownloadToggle);
    }

    /**
     * Runs the detail, episode and source lookup on ThreadUtils' single-thread executor, writing
     * shared fields from that thread, then continues in onSuccess. videoDetail left null signals
     * failure to onSuccess.
     */
    private void loadVideoDetail() {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {

            @Override
            public Void doInBackground() {
                // Request body is a JSON object such as {"id":123,"categoryId":3}.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", currentVideoId);
                jsonObject.addProperty("categoryId", sourceType);
                videoDetail = VideoDataManager.getInstance().requestVideoDetailInfo(jsonObject.toString());
                if (videoDetail != null) {
                    coverUrl = videoDetail.getBackdropPath();
                    videosJson = videoDetail.getVideos();
                    // Only sourceType 3 parses the videos JSON into an episode list and picks the
                    // episode to play.
                    if (sourceType == 3) {
                        List<SeriesBean> allEpisodes = new Gson().fromJson(videosJson, new TypeToken<List<SeriesBean>>() {
                        }.getType());
                        // Season number first, then episode number, by subtraction; so S2E1 sorts
                        // after S1E10.
                        Collections.sort(allEpisodes, (o1, o2) -> o1.getSeason_number() == o2.getSeason_number()
                                ? o1.getEpisode_number() - o2.getEpisode_number()
                                : o1.getSeason_number() - o2.getSeason_number());

                        SeriesBean current;
                        // An explicit episode from the intent wins; an id not found in the list
                        // falls back to the first episode.
                        if (lastPlayId > 0) {
                            current = Stream.of(allEpisodes).filter(value -> value.getVideoId() == lastPlayId).findFirst().orElse(allEpisodes.get(DEFAULT_INDEX));
                        } else {
                            // Without an explicit episode, resume from the latest play record
                            List<RecordEntity> records = PlayRecordManager.getInstance(VideoDetailActivity.this).getSeriesRecords(currentVideoId);
                            if (records == null || records.isEmpty()) {
                                current = allEpisodes.get(DEFAULT_INDEX);
                            } else {
                                // Takes the first entry returned for the series and plays that
                                // episode, or the first episode if its id is not in the list.
                                RecordEntity record = records.get(0);
                                current = Stream.of(allEpisodes).filter(value -> value.getVideoId() == record.getVideoId()).findFirst().orElse(allEpisodes.get(DEFAULT_INDEX));
                            }
                        }
                        if (current == null) {
                            return null;
                        }
                        // From here on currentVideoId is the episode's id, so sources, records and
                        // subtitles below are looked up per episode.
                        currentVideoId = current.getVideoId();
                        coverUrl = current.getCover();
                        // seriesList holds every season, sorted as above. So seriesIndex is the
                        // index the Episodes tab and the episode picker read, and the next-episode
                        // button goes on into the next season.
                        seriesList = allEpisodes;
                    }


                    // Sources are requested for currentVideoId, which for series is now the chosen
                    // episode.
                    List<CmsVideoSource> sources = VideoDataManager.getInstance().requestVideoSources(currentVideoId);

                    // indexOf gets the matched episode object, or -1 when orElse yields null.
                    seriesIndex = sourceType == 2 ? -1 : seriesList.indexOf(Stream.of(seriesList).filter(value -> value.getVideoId() == currentVideoId).findFirst().orElse(null));

                    if (sources != null && !sources.isEmpty()) {
                        RecordEntity entity = PlayRecordManager.getInstance(VideoDetailActivity.this).getRecord(currentVideoId);
                        // Reset first so a stale time from an earlier load is not reused when the
                        // new video has no record.
                        playTime = 0;
                        if (entity != null) {
                            playTime = entity.getPlayTime();
                        }
                        // Prefers the source flagged isDefault == 1, else the first one; sources
                        // are non-empty on this branch.
                        CmsVideoSource source = Stream.of(sources).anyMatch(value -> value.getIsDefault() == 1)
                                ? Stream.of(sources).filter(value -> value.getIsDefault() == 1).findFirst().get()
                                : sources.get(DEFAULT_INDEX);
                        videoSource = source.getVideoSource();
                    } else {
                        // Nulling videoDetail makes onSuccess show the no-source toast instead of
                        // building the UI.
                        videoDetail = null;
                        finish();
                    }
                } else {
                    finish();
                }
                return null;
            }


            @Override
            public void onSuccess(Void result) {
                // Null here covers both a failed detail request and a video with no sources.
                if (videoDetail == null) {
                    Toast.makeText(getApplicationContext(), "No video source", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The subtitle lookup id is the video id for sourceType 2. For series it is
                // the id of the episode being played.
                subtitleController = new SubtitleController(VideoDetailActivity.this, binding.subtitleView, binding.tvSubtitleLoading, currentVideoId);
                subtitleController.setListener(VideoDetailActivity.this);
                // Needs subtitleController already built, since it only sets that controller's
                // directory.
                initSavePath();
                subtitleController.setTextSize(16);

                // Built before startPlayback, which starts its speed timer and may hand it a local
                // file path via resolveSourcePath.
                playbackTimers = new PlaybackTimers(VideoDetailActivity.this, videoView, videoSource);
                playbackTimers.setListener(VideoDetailActivity.this);


                // populateUi reads subtitleController.tracks and seriesIndex, both settled by
                // this point.
                startPlayback(playTime);
                populateUi();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void populateUi() {
        // Sets the toolbar text, the video title, and the player title; sourceType 2 shows the
        // plain title, series show a prefix such as "S2.E5 · Title".
        binding.tvTitle.setText(AppLocale.getString("mobile_home"));
        binding.videoTitle.setText(videoDetail.getTitle());
        if (videoDetail.getSourceType() == 2) {
            controlsView.setTitle(binding.videoTitle.getText().toString());
        } else {
            controlsView.setTitle("S" + seriesList.get(seriesIndex).getSeason_number() + ".E" + seriesList.get(seriesIndex).getEpisode_number() + " · " + binding.videoTitle.getText().toString());
        }

        try {
            // A vote average of "7.46" shows as "7.5"; a null or non-numeric value throws and is
            // caught, showing "0.0".
            Float val = Float.valueOf(videoDetail.getVoteAverage());
            binding.rating.setText(String.format(Locale.ROOT, "%.1f", val.floatValue()));
        } catch (Exception e) {
            binding.rating.setText("0.0");
        }

        // Keeps the text before the first dash, so "2021-05-03" shows as "2021".
        binding.videoReleaseDate.setText(videoDetail.getReleaseDate().split("-")[0]);
        binding.videoDuration.setText(AppUtils.minutesToReadable(videoDetail.getRuntime()));
        // An empty or missing certificate falls back to "PG" for sourceType 2 and "TV-PG"
        // otherwise.
        binding.videoCertification.setText(videoDetail.getCertificate() != null && !videoDetail.getCertificate().isEmpty() ? videoDetail.getCertificate() : (videoDetail.getSourceType() == 2 ? "PG" : "TV-PG"));
        binding.ivMyList.setImageResource(isMyList ? R.mipmap.icon_my_list_remove : R.mipmap.icon_my_list_add);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Series get an Episodes tab first and the full-screen episode and next buttons, and the
        // download button is hidden; other videos show the download button and get progress
        // callbacks.
        if (seriesList != null && !seriesList.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("videos", videosJson);
            // The fragment receives the same videos JSON and the index into the sorted list, plus
            // the series id.
            bundle.putInt("index", seriesIndex);
            bundle.putInt("seriesId", videoDetail.getId());
            episodeFragment = new SeasonEpisodeFragment();
            episodeFragment.setArguments(bundle);
            fragments.add(episodeFragment);
            episodeFragment.setListener(this);

            titleList.add(AppLocale.getString("episodes").toUpperCase());

            binding.llDownload.setVisibility(View.GONE);
            binding.controllerFull.getEpisode().setVisibility(View.VISIBLE);
            binding.controllerFull.getNext().setVisibility(View.VISIBLE);
        } else {
            binding.llDownload.setVisibility(View.VISIBLE);
            binding.controllerFull.getEpisode().setVisibility(View.GONE);
            binding.controllerFull.getNext().setVisibility(View.GONE);
            downloadHelper.setProgressListener(this);
            // Restores the button state for a download of this video that already exists, going
            // through the same path as live progress updates.
            List<DownloadFile> downloads = downloadHelper.queryDownloadFiles(false);
            if (downloads != null && !downloads.isEmpty()) {
                DownloadFile file = Stream.of(downloads).filter(value -> value.getVideoId().equals(currentVideoId)).findFirst().orElse(null);
                if (file != null) {
                    postDownloadState(file.getVideoId(), file.getStatus(), file.getProgress());
                }
            }
        }

        Bundle args = new Bundle();
        args.putSerializable("videoDetail", videoDetail);
        // The first subtitle track is left out of the list handed to the details tab; with three
        // tracks, the last two are passed.
        if (subtitleController.tracks != null && subtitleController.tracks.size() > 1) {
            args.putSerializable("subtitleList", new ArrayList<>(subtitleController.tracks.subList(1, subtitleController.tracks.size())));
        }
        detailFragment.setArguments(args);
        titleList.add(AppLocale.getString("details").toUpperCase());
        fragments.add(detailFragment);


        SimilarVideosFragment relatedFragment = new SimilarVideosFragment();
        Bundle relatedArgs = new Bundle();
        relatedArgs.putInt("id", videoDetail.getId());
        relatedFragment.setArguments(relatedArgs);
        relatedFragment.setListener(this);
        fragments.add(relatedFragment);

        // Fragments and titleList are filled in the same order (Episodes when present, Details,
        // Similar), so position p in the pager gets title p.
        FragmentListAdapter adapter = new FragmentListAdapter(this, fragments);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Must be added before attach, because attach builds the tabs at once and asks the lambda
        // for every title.
        titleList.add(AppLocale.getString("similar").toUpperCase());
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(titleList.get(position))).attach();


        binding.controllerFull.setLockText(AppLocale.getString("lock"));
        // The speed label includes the player's current speed in brackets.
        binding.controllerFull.setSpeedText(AppLocale.getString("speed") + "(" + controlsView.getCurrentSpeedLabel() + ")");
        binding.controllerFull.setEpisodeText(AppLocale.getString("episodes"));
        binding.controllerFull.setSubtitleText(AppLocale.getString("audio") + " & " + AppLocale.getString("subtitles"));
        binding.tvDownload.setText(AppLocale.getString("download"));
        binding.controllerFull.setNextText(AppLocale.getString("next") + " " + AppLocale.getString("episode"));
        binding.tvLockTop.setText(AppLocale.getString("lock_content_top"));
        binding.tvLockBottom.setText(AppLocale.getString("lock_content_bottom"));
        binding.tvMyList.setText(AppLocale.getString("my_list"));
        binding.tvShare.setText(AppLocale.getString("share"));
        binding.tvFeedback.setText(AppLocale.getString("feedback"));


    }

    private void startPlayback(int startPos) {
        // With no Wi-Fi connection and the stored flag flutter.playMobile set to true, playback is
        // not started; a dialog offers only a back button, which closes the screen.
        if (!AppUtils.isWifiConnected(this) && PreferenceStore.getInstance(this).getBoolean("flutter.playMobile", false)) {
            binding.loading.setVisibility(View.GONE);
            final AlertDialog dialog = new AlertDialog.Builder(VideoDetailActivity.this, R.style.CustomAlertDialogTheme)
                    .setMessage(AppLocale.getString("play_mobile_tip"))
                    .setNegativeButton(AppLocale.getString("back"), this::onExitConfirmed)
                    .show();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_main_red));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        } else {
            showLoading();
            videoView.setResizeMode(0);
            // The previous player session is released before the player and decoder are configured
            // for the new source.
            videoView.release();
            videoView.setPlayer(1);
            videoView.decode(1);
            // resolveSourcePath also stops any earlier proxied stream, so the old proxyKey is
            // released here.
            playUrl = resolveSourcePath(videoSource);
            // Paths under /data are opened as a File together with sdkManager's password; any
            // other result is passed as a URL string.
            if (playUrl.startsWith("/data")) {
                String root = sdkManager.getPassword();
                File source = new File(playUrl);
                videoView.setMediaSourceStart(source, root, startPos);
            } else {
                videoView.setMediaSourceStart(playUrl, startPos);
            }
            // Registers this activity for prepared, info, error and completion callbacks on the
            // new session.
            videoView.addListener(this);
            startTime = AppUtils.getCurrentDateTime();
            // The speed timer runs until onPrepared or the end of buffering stops it.
            playbackTimers.startSpeedTimer();
        }
    }

    /**
     * Points the subtitle controller at a per-video folder under the app files dir; with title
     * "Show", S1E2 uses video/Show/ShowS1E2, while a sourceType 2 movie "Film" uses video/Film.
     */
    private void initSavePath() {
        String title;
        String path;
        if (videoDetail.getSourceType() == 2) {
            title = videoDetail.getTitle();
            path = getFilesDir().getAbsolutePath() + "/video/" + title;
        } else {
            // Needs seriesIndex to be a valid index, which the load sets before onSuccess calls
            // this.
            SeriesBean bean = seriesList.get(seriesIndex);
            title = videoDetail.getTitle() + "S" + bean.getSeason_number() + "E" + bean.getEpisode_number();
            path = getFilesDir().getAbsolutePath() + "/video/" + videoDetail.getTitle() + File.separator + title;
        }
        subtitleController.setSubtitleDir(path);
    }

    /**
     * Cancelling the auto-hide keeps the controls on screen while paused; resumePlayback schedules
     * it again.
     */
    private void pausePlayback() {
        videoView.pause();
        controlsView.updatePlayButton(false);
        controlsView.cancelHideControls();

    }

    private void resumePlayback() {
        videoView.start();
        controlsView.updatePlayButton(true);
        controlsView.scheduleHideControls();

    }

    /**
     * Does nothing for non-series or on the last entry; since seriesList spans every season, the
     * last episode of one season leads to the first of the next.
     */
    private void playNextEpisode() {
        if (seriesList == null || seriesList.isEmpty() || seriesIndex == seriesList.size() - 1)
            return;
        switchEpisode(seriesList.get(seriesIndex + 1).getVideoId());
    }

    private void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        binding.loading.setVisibility(View.GONE);
    }


    @Override
    public void onEpisodeSelected(int videoId) {
        switchEpisode(videoId);
    }

    private void switchEpisode(int videoId) {
        // Captures the id being left so switchToVideo can save its play record after seriesIndex
        // has already moved.
        int episodeId = videoDetail.getSourceType() == 2 ? currentVideoId : seriesList.get(seriesIndex).getVideoId();
        // Gives -1 when the id is not in the series. Picking the episode already
        // playing does nothing.
        int targetIndex = Stream.of(seriesList).map(SeriesBean::getVideoId).toList().indexOf(videoId);
        if (targetIndex == this.seriesIndex) return;
        // Source lookup is a blocking request, so it runs on a new plain thread rather than the UI
        // thread.
        new Thread(() -> loadEpisodeSource(videoId, targetIndex, episodeId)).start();
    }

    /**
     * On success seriesIndex, playTime and videoSource are written from the worker thread before
     * the switch is posted to the UI thread; with no source nothing changes and only a toast is
     * shown.
     */
    private void loadEpisodeSource(int newId, int newIndex, int oldId) {
        List<CmsVideoSource> sources = VideoDataManager.getInstance().requestVideoSources(newId);
        if (sources != null && !sources.isEmpty()) {
            seriesIndex = newIndex;
            RecordEntity record = PlayRecordManager.getInstance(this).getRecord(newId);
            playTime = record != null ? record.getPlayTime() : 0;
            // Takes the first source entry for the new episode.
            videoSource = sources.get(0).getVideoSource();
            runOnUiThread(() -> switchToVideo(oldId, newId));
        } else {
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "No video source", Toast.LENGTH_SHORT).show());
        }
    }

    private void switchToVideo(int oldId, int newId) {
        controlsView.hideControlsNow();
        // A record for the old episode is saved only when some progress was made; the second
        // argument is 0 for sourceType 2 and the series id otherwise.
        if (videoView.getCurrentPosition() > 0) {
            FlutterBridge.getInstance(this).saveRecord(oldId, (videoDetail.getSourceType() == 2) ? 0 : videoDetail.getId(), videoView.getCurrentPosition(), videoView.getDuration(), coverUrl);
        }
        videoView.stop();
        videoView.release();
        playbackTimers.stopSpeedTimer();
        playbackTimers.stopProgressTimer();
        // seriesIndex already points at the new episode, so the cover and playTime belong to it.
        coverUrl = seriesList.get(seriesIndex).getCover();
        currentVideoId = newId;
        startPlayback(playTime);
        // Tells the Episodes tab which episode is now playing.
        episodeFragment.refreshEpisodeItem(newId);
    }

    /**
     * Opens the full episode picker at the current index; a pick goes through switchEpisode just
     * like a tap in the Episodes tab, and download requests are ignored.
     */
    private void showEpisodes() {
        controlsView.hideControlsNow();
        if (seriesList == null || seriesList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No video source", Toast.LENGTH_SHORT).show();
            return;
        }
        controlsView.cancelHideControls();
        EpisodesActivity.start(this, seriesList, seriesIndex, new EpisodeActionListener() {

            @Override
            public void onEpisodeSelected(int episodeId) {
                switchEpisode(episodeId);
            }

            @Override
            public void onEpisodeDownload(int episodeId) {
                // no action
            }
        });
    }

    private void togglePlayPause() {
        // Player states 2 and below are ignored, so taps and double taps do nothing until the
        // player reports a higher state.
        if (videoView.getPlaybackState() <= 2) return;
        if (videoView.isPlaying()) {
            // Controls are shown before pausing so the paused state is visible and, with hiding
            // cancelled, stays visible.
            controlsView.showControls();
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    private void onPlayClicked(View view) {
        togglePlayPause();
    }

    private void onOverlayPlayClicked(View view) {
        togglePlayPause();
    }

    private void onNextClicked(View view) {
        playNextEpisode();
    }

    private void onSubtitleClicked(View view) {
        showAudioSubtitles();
    }

    private void onEpisodeClicked(View view) {
        showEpisodes();
    }

    private void onLockButtonClicked(View view) {
        // The lock button only unlocks; locking is handled inside controlsView.
        controlsView.unlockScreen();
    }

    private void openAirplayGuide(View view) {
        startActivity(new Intent(this, AirplayGuideActivity.class));
    }

    private void onDownloadButtonClicked(View view) {
        onDownloadClicked();
    }

    private void openFeedback(View view) {
        Intent intent = new Intent(this, FeedbackPopActivity.class);
        // The id is passed as a string extra.
        intent.putExtra("id", this.videoDetail.getId().toString());
        intent.putExtra("title", this.videoDetail.getTitle());
        startActivity(intent);
    }

    /**
     * Flips membership through the bridge, then flips the local flag and icon without waiting for
     * a result.
     */
    private void toggleMyList(View view) {
        if (isMyList) {
            FlutterBridge.getInstance(this).removeMyList(videoDetail.getId());
        } else {
            FlutterBridge.getInstance(this).addToMyList(videoDetail.getId(), videoSource, videoDetail.getVideoPic(), videoDetail.getBackdropPath(), videoDetail.getSourceType(), videoDetail.getTitle());
        }
        isMyList = !isMyList;
        binding.ivMyList.setImageResource(isMyList ? R.mipmap.icon_my_list_remove : R.mipmap.icon_my_list_add);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void openShare(View view) {
        AppUtils.shareAppLink(this);
    }

    /**
     * Status 45 goes through onDownloadClicked; any other status calls resumeDownload for
     * currentVideoId directly.
     */
    private void onDownloadToggle(View view) {
        if (downloadStatus == 45) { // paused
            onDownloadClicked();
        } else {
            downloadHelper.resumeDownload(currentVideoId);
        }
    }

    /**
     * Status 46 does nothing and 44 calls resumeDownload; any other status shows the preparing
     * spinner at once and fetches the source on a worker thread before the download starts.
     */
    private void onDownloadClicked() {
        if (downloadStatus == 46) { // COMPLETED
            return;
        }
        if (downloadStatus == 44) { // RUNNING
            downloadHelper.resumeDownload(currentVideoId);
            return;
        }

        binding.ivDownload.setVisibility(View.GONE);
        binding.tvDownload.setText(AppLocale.getString("preparing"));
        binding.pbDownloadProgress.setVisibility(View.VISIBLE);
        binding.layoutDownloadProgress.setVisibility(View.GONE);

        new Thread(this::prepareDownload).start();

    }

    /**
     * Runs on a worker thread; picks the default source the same way loadVideoDetail does, then
     * returns to the UI thread to start the download.
     */
    private void prepareDownload() {
        List<CmsVideoSource> sources = VideoDataManager.getInstance().requestVideoSources(currentVideoId);
        CmsVideoSource source = Stream.of(sources).anyMatch(src -> src.getIsDefault() == 1)
                ? Stream.of(sources).filter(src -> src.getIsDefault() == 1).findFirst().get()
                : sources.get(DEFAULT_INDEX);
        String sourceUrl = source.getVideoSource();
        String title = videoDetail.getTitle();
        runOnUiThread(() -> startDownloadTask(sourceUrl, title));
    }

    private void startDownloadTask(String sourceUrl, String title) {
        // Movie downloads pass null for the episode id, cover and series fields; the runtime comes
        // from the detail.
        downloadHelper.startVideoDownload(videoDetail, null, null, null, videoDetail.getRuntime(), sourceUrl, null, title);
    }


    @Override
    public void onPlay() {
        // Restarts from the position of the last loaded record, not from where the player
        // currently is.
        startPlayback(playTime);
    }

    @Override
    public void onEpisodeDownload(int videoId) {
        new Thread(() -> fetchEpisodeDownload(videoId)).start();
    }

    /**
     * Worker-thread lookup for one episode; returns quietly when it has no source. The title uses
     * the same TitleS1E3 form as initSavePath.
     */
    private void fetchEpisodeDownload(int videoId) {
        List<CmsVideoSource> sources = VideoDataManager.getInstance().requestVideoSources(videoId);
        if (sources == null || sources.isEmpty()) return;
        CmsVideoSource source = Stream.of(sources).anyMatch(src -> src.getIsDefault() == 1)
                ? Stream.of(sources).filter(src -> src.getIsDefault() == 1).findFirst().get()
                : sources.get(DEFAULT_INDEX);
        String sourceUrl = source.getVideoSource();
        // The episode must be in the series, or get() throws on the worker thread.
        SeriesBean series = Stream.of(seriesList).filter(s -> s.getVideoId() == videoId).findFirst().get();
        String title = videoDetail.getTitle() + "S" + series.getSeason_number() + "E" + series.getEpisode_number();
        runOnUiThread(() -> showDownloadTask(videoId, series, sourceUrl, title));
    }

    private void showDownloadTask(int videoId, SeriesBean series, String sourceUrl, String title) {
        // Episode downloads pass the episode id, cover and runtime, the series title and the
        // per-episode title.
        downloadHelper.startVideoDownload(videoDetail, videoId, series.getCover(), series.getRuntime(), String.valueOf(series.getRuntime()), sourceUrl, videoDetail.getTitle(), title);
    }

    @Override
    public void onSpeedText(String speedText) {
    }

    @Override
    public void onProgressTick() {
        // Each progress tick moves the subtitles to the player's current position.
        subtitleController.syncSeek(videoView.getCurrentPosition());
    }

    @Override
    public void onHorizontalScroll(MotionEvent e1, MotionEvent e2, float deltaX, float deltaY) {
        // Ignored until a duration is known and the player is past state 2, so the percentage math
        // below never runs on a zero duration.
        if (videoView.getDuration() <= 0) return;
        if (videoView.getPlaybackState() <= 2) return;
        if (e2.getX() - e1.getX() > 0.0f) {
            binding.sclCenter.setImageResource(R.drawable.ff);
            // Drag distance is a share of container width added to the starting percent; with
            // width 1000, a 250 px drag right from 40 gives 65, capped at 100.
            this.seekPercent = (int) (this.startSeekPercent + (((e2.getX() - e1.getX()) / ((float) this.binding.videoContainer.getWidth())) * 100.0f));
            if (this.seekPercent > 100) {
                this.seekPercent = 100;
            }
        } else {
            binding.sclCenter.setImageResource(R.drawable.fr);
            // A leftward drag uses the same formula with a negative offset, floored at 0.
            this.seekPercent = (int) (this.startSeekPercent + (((e2.getX() - e1.getX()) / ((float) this.binding.videoContainer.getWidth())) * 100.0f));
            if (this.seekPercent < 0) {
                this.seekPercent = 0;
            }
        }
        binding.sclCenter.setProgress(this.seekPercent);
        // The seek target is computed in long arithmetic; 65% of 120000 ms shows as the time for
        // 78000 ms over the total.
        binding.sclCenter.setProgressText(AppUtils.formatMillis((videoView.getDuration() * ((long) this.seekPercent)) / 100L) + " / " + AppUtils.formatMillis(videoView.getDuration()));
        binding.sclCenter.show(0);
    }

    @Override
    public void onHorizontalScrollEnd(MotionEvent e) {
        long duration = videoView.getDuration();
        // Seeks to the last computed percent; if the drag was ignored, seekPercent keeps its
        // previous value.
        videoView.seekTo((duration * ((long) this.seekPercent)) / 100L);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // resolveSourcePath is called again here, so it releases the current proxy key and may
        // create a new one for the URL shown in the dialog. Returning true marks the error as
        // handled.
        PlayErrorDialog.show(this, resolveSourcePath(videoSource), this);
        return true;
    }

    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                renderTime = AppUtils.getCurrentDateTime();
                // Subtitles are hidden while buffering and shown again once frames render or
                // buffering ends.
                binding.subtitleView.setVisibility(View.VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                showLoading();
                playbackTimers.startSpeedTimer();
                binding.subtitleView.setVisibility(View.GONE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            // Code 10008 is handled like the end of buffering.
            case 10008:
                hideLoading();
                playbackTimers.stopSpeedTimer();
                // Re-syncs the gesture start point to real progress; 30000 ms of 120000 ms gives
                // 25.
                this.seekPercent = videoView.getDuration() == 0 ? 0 : (int) ((videoView.getCurrentPosition() * 100) / videoView.getDuration());
                binding.subtitleView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onVerticalVolumeScroll(MotionEvent e1, MotionEvent e2, float deltaX, float deltaY) {
        // Each volume step spans this many pixels of drag; a 600 px container with 15 steps gives
        // 40 px, so dragging up 80 px from step 5 sets step 7.
        int height = this.binding.videoContainer.getHeight() / this.maxVolume;
        int volume = (int) ((e1.getY() - e2.getY()) / height + this.startVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        // Step 7 of 15 is 46%, which picks the lower-volume icon; 50% or more picks the higher
        // icon and 0 the muted one.
        int percentage = (int) ((float) volume / this.maxVolume * 100.0f);
        if (percentage >= 50) {
            binding.sclRight.setImageResource(R.drawable.volume_higher_w);
        } else if (0 < percentage) {
            binding.sclRight.setImageResource(R.drawable.volume_lower_w);
        } else {
            binding.sclRight.setImageResource(R.drawable.volume_off_w);
        }
        binding.sclRight.setProgress(percentage);
        binding.sclRight.setProgressText("");
        binding.sclRight.show(1);
    }


    @Override
    public void onVerticalBrightnessScroll(MotionEvent e1, MotionEvent e2, float deltaX, float deltaY) {
        // A drag over the full container height changes brightness by 1.0; from 0.5, dragging up a
        // quarter of the height gives 0.75, clamped to 0..1.
        float value = (e1.getY() - e2.getY()) / this.binding.videoContainer.getHeight() + this.brightness;
        if (value < 0.0f) {
            value = 0.0f;
        } else if (value > 1.0f) {
            value = 1.0f;
        }
        // Only this window's brightness changes; the system setting is untouched.
        this.layoutParams.screenBrightness = value;
        this.window.setAttributes(this.layoutParams);
        binding.sclLeft.setProgress((int) (value * 100.0f));
        binding.sclLeft.setProgressText("");
        binding.sclLeft.setImageResource(R.drawable.brightness_w);
        binding.sclLeft.show(1);
    }

    @Override
    public void onDown(MotionEvent e) {
        // Snapshots taken at touch-down so each scroll callback applies its total offset to a
        // fixed start instead of accumulating.
        this.startSeekPercent = this.seekPercent;
        this.startVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.brightness = this.layoutParams.screenBrightness;
        // When the window follows the system level, the system value from 0 to 255 is scaled to
        // 0..1; 128 gives about 0.5.
        if (this.brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            this.brightness = ((float) this.brightnessReader.getBrightness()) / 255.0f;
        }
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        controlsView.toggleControls();
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        togglePlayPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            // Back first closes the speed popup, then hides visible controls, then unlocks a
            // locked screen; only when none applies does it save and leave.
            if (controlsView.isPopupShowing()) {
                controlsView.dismissSpeedPopup();
                return true;
            } else if (controlsView.isControlsShowing()) {
                controlsView.toggleControls();
                return true;
            } else if (controlsView.isLocked()) {
                controlsView.unlockScreen();
                return true;
            }
            int position = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            // A position equal to the duration counts as 0, so no record is saved for a video
            // played to its end.
            if (position == duration) position = 0;
            if (position > 0) {
                FlutterBridge.getInstance(this).saveRecord(currentVideoId, (videoDetail.getSourceType() == 2) ? 0 : videoDetail.getId(), videoView.getCurrentPosition(), videoView.getDuration(), coverUrl);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String s) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning, a player in state 4 restarts from its current position, clamped to at
        // least 0, and auto-hide is scheduled again.
        if (videoView.getPlaybackState() == 4) {
            videoView.start(Math.max(videoView.getCurrentPosition(), 0));  // 重新开始播放
            controlsView.scheduleHideControls();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses every time the screen stops being visible; onResume handles restarting.
        this.pausePlayback();
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {
        preparedTime = AppUtils.getCurrentDateTime();
        hideLoading();
        controlsView.resetControls();
        controlsView.updatePlayButton(true);
        binding.subtitleView.setVisibility(View.VISIBLE);

        // Stops the speed timer and replaces any running progress timer with one bound to the
        // current proxyKey.
        playbackTimers.stopSpeedTimer();
        playbackTimers.stopProgressTimer();
        playbackTimers.startProgressTimer(proxyKey);

        // The track list is rebuilt on every prepare, since each source can carry different
        // tracks.
        audioTracks = controlsView.buildAudioTracks(videoView);

        if (audioTracks != null && !audioTracks.isEmpty()) {
            int selectIndex = videoView.getSelectedTrack(1);
            // Starting point is the list position of the track the player already selected, or the
            // first track if none matches.
            int index = audioTracks.indexOf(Stream.of(audioTracks).filter(value -> value.getIndex() == selectIndex).findFirst().orElse(audioTracks.get(DEFAULT_INDEX)));
            String audioLanguage = PreferenceStore.getInstance(this).getString("flutter.spAudioLanguage", null);
            // Locale languages containing es, pt or ar map to ESP, PTG or ARA; anything else maps
            // to ENG.
            String systemLanguage = AppLocale.language.contains("es") ? "ESP" : AppLocale.language.contains("pt") ? "PTG" : AppLocale.language.contains("ar") ? "ARA" : "ENG";
            AudioBean originalAudio = Stream.of(audioTracks).filter(value -> value.getHandlerName().toLowerCase().contains("original")).findFirst().orElse(null);
            // No stored preference picks the track named original or else the locale code;
            // "Others" picks the first track not tagged eng, esp, ptg or ara; "Original" picks the
            // original track; any other stored value is used as is.
            audioLanguage = audioLanguage == null ? (originalAudio != null ? originalAudio.getLanguage() : systemLanguage) : audioLanguage.equals("Others") ? Stream.of(audioTracks).filter(value -> !value.getLanguage().toLowerCase().contains("eng") && !value.getLanguage().toLowerCase().contains("esp") && !value.getLanguage().toLowerCase().contains("ptg") && !value.getLanguage().toLowerCase().contains("ara")).findFirst().map(AudioBean::getLanguage).orElse(systemLanguage) : audioLanguage.equals("Original") ? (originalAudio != null ? originalAudio.getLanguage() : systemLanguage) : audioLanguage;
            // If the chosen language is null, track selection stops here and audioTrackIndex keeps
            // its previous value.
            if (audioLanguage == null) {
                return;
            }

            final String finalAudioLanguage = audioLanguage;
            int finalIndex = index;
            // First track whose language matches ignoring case, else the original track, else the
            // current one; with locale pt, no original and tracks [ENG, PTG], the target is 1.
            int targetTrack = audioTracks.indexOf(Stream.of(audioTracks).filter(value -> Objects.equals(value.getLanguage().toLowerCase(), finalAudioLanguage.toLowerCase())).findFirst().orElse(Stream.of(audioTracks).filter(value -> value.getHandlerName().toLowerCase().contains("original")).findFirst().orElse(audioTracks.get(finalIndex))));
            audioTrackIndex = targetTrack;
            // The player is only asked to switch when the target differs from the current
            // selection.
            if (targetTrack != index) {
                controlsView.selectAudioTrack(videoView, audioTracks, index, targetTrack);
            }
        }

    }


    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Finishing a video moves on to the next episode; for non-series playNextEpisode returns
        // at once.
        playNextEpisode();
    }


    private void showAudioSubtitles() {
        controlsView.hideControlsNow();
        // The picker gets audio and subtitle titles with their selected positions; an audio pick
        // switches from audioTrackIndex to the new position and then stores it.
        AudioAndSubtitleActivity.start(this, AppLocale.getString("audio"), AppLocale.getString("subtitles"), Stream.of(audioTracks).map(AudioBean::getTitle).toList(), Stream.of(subtitleController.tracks).map(SubtitleBean::getTitle).toList(), audioTrackIndex, subtitleController.getSelectedIndex(), new PlayerStateListener() {

            @Override
            public void onAudioPicked(int position) {
                controlsView.selectAudioTrack(videoView, audioTracks, audioTrackIndex, position);
                audioTrackIndex = position;
            }

            @Override
            public void onSubtitlePicked(int position) {
                subtitleController.selectTrack(position);
            }
        });
    }

    private void postDownloadState(int videoId, int status, int percent) {
        // Updates after the activity starts finishing are dropped so no views of a closing screen
        // are touched.
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(() -> updateDownloadUi(videoId, status, percent));
    }

    private void updateDownloadUi(int videoId, int status, int percent) {
        // Progress for other videos, such as other episodes, is ignored; only currentVideoId's
        // state is stored and shown.
        if (videoId != currentVideoId) return;
        downloadStatus = status;
        switch (status) {
            // Statuses 42 and 43 show the preparing spinner; 44 shows the ring with the start icon
            // and percent; 45 and 47 show the ring with the pause icon; 46 shows the downloaded
            // icon; any other value restores the plain download icon.
            case 42:
            case 43:
                binding.ivDownload.setVisibility(View.GONE);
                binding.tvDownload.setText(AppLocale.getString("preparing"));
                binding.pbDownloadProgress.setVisibility(View.VISIBLE);
                break;
            case 44:
                binding.ivDownload.setVisibility(View.GONE);
                binding.tvDownload.setText(AppLocale.getString("downloading"));
                binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
                binding.pbDownloadProgress.setVisibility(View.GONE);
                binding.ivDownloadProgressCenter.setPadding(8, 8, 8, 8);
                binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_start);
                binding.downloadProgress.setProgress(percent);
                // Ring states return early so the hide below does not run; the break cases fall
                // through to it.
                return;
            case 45:
            case 47:
                binding.ivDownload.setVisibility(View.GONE);
                binding.tvDownload.setText(AppLocale.getString("pause"));
                binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
                binding.pbDownloadProgress.setVisibility(View.GONE);
                binding.ivDownloadProgressCenter.setPadding(5, 0, 0, 0);
                binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_pause);
                binding.downloadProgress.setProgress(percent);
                return;
            case 46:
                binding.ivDownload.setImageResource(R.mipmap.downloaded);
                binding.ivDownload.setVisibility(View.VISIBLE);
                binding.tvDownload.setText(AppLocale.getString("done"));
                binding.pbDownloadProgress.setVisibility(View.GONE);
                break;
            default:
                binding.ivDownload.setImageResource(R.mipmap.icon_download_white);
                binding.ivDownload.setVisibility(View.VISIBLE);
                binding.pbDownloadProgress.setVisibility(View.GONE);
                break;
        }
        // Reached only by the non-ring states, which hide the progress ring.
        binding.layoutDownloadProgress.setVisibility(View.GONE);
    }

    private void onTrackProgress(int taskId, int status, int progress) {
        postDownloadState(taskId, status, progress);
    }

    @Override
    public void onUpdate(int taskId, int status, int progress) {
        // Posts to the UI thread; postDownloadState's own runOnUiThread then runs at once because
        // it is already on the UI thread.
        runOnUiThread(() -> onTrackProgress(taskId, status, progress));
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        int visibility = isInPictureInPictureMode ? View.GONE : View.VISIBLE;

        // In picture-in-picture the video and subtitles shrink to wrap content and controls hide;
        // leaving it restores full-size video and full-width subtitles.
        if (isInPictureInPictureMode) {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.subtitleView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            controlsView.hideControlsNow();
        } else {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            binding.subtitleView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Everything except the player area is hidden in picture-in-picture and shown again
        // afterwards.
        binding.llToolbar.setVisibility(visibility);
        binding.toolbarShadow.setVisibility(visibility);
        binding.tabLayout.setVisibility(visibility);
        binding.viewPager.setVisibility(visibility);
        binding.llInformation.setVisibility(visibility);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }


    @Override
    protected void onDestroy() {
        // Download callbacks are detached and the player listener removed first, so no callback
        // reaches this activity while it is torn down.
        downloadHelper.clearProgressListener();
        if (videoView != null) {
            videoView.removeListener();
        }

        if (playbackTimers != null) {
            playbackTimers.stopSpeedTimer();
            playbackTimers.stopProgressTimer();
        }

        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }

        // The proxied stream is stopped only when a key exists and neither path is a local
        // /storage or /data file.
        if (proxyKey != null && !playUrl.startsWith("/storage") && !videoSource.startsWith("/data")) {
            sdkManager.stopPlay(proxyKey);
        }
        if (subtitleController != null) {
            subtitleController.release();
        }

        // Cleared so nothing tries to stop the same proxy stream again.
        proxyKey = null;
        super.onDestroy();
    }

    /**
     * Returns null until the detail load has reached onSuccess.
     */
    public SubtitleController getPlaybackPanel() {
        return subtitleController;
    }

    @Override
    public void onRetry() {
        // The subtitle list is only refreshed in a fragment that is currently attached.
        if (detailFragment.isAdded()) {
            detailFragment.updateSubtitles();
        }
    }

    private String resolveSourcePath(String path) {
        // Each call hides the airplay button and releases any previous proxy key before choosing a
        // new path.
        binding.controllerFull.getBtnAirplay().setVisibility(View.GONE);
        if (proxyKey != null) {
            sdkManager.stopPlay(proxyKey);
            proxyKey = null;
        }
        // http URLs and /storage or /data paths are returned unchanged and leave proxyKey null.
        if (path.startsWith("http") || path.startsWith("/storage") || path.startsWith("/data")) {
            return path;
        }
        List<DownloadFile> tasks = downloadHelper.queryDownloadFiles(false);
        if (tasks != null && !tasks.isEmpty()) {
            DownloadFile file = Stream.of(tasks).filter(value -> value.getDownloadUrl().equals(path)).findFirst().orElse(null);
            // A download whose URL matches and whose status is 46 plays from its local file, which
            // is also given to the timers.
            if (file != null && file.getStatus() == 46) {
                playbackTimers.setVideoUrl(file.getFilePath());
                return file.getFilePath();
            }
        }


        // Anything else gets a fresh random key and a play URL from sdkManager; that key is what
        // later stopPlay calls release.
        proxyKey = UUID.randomUUID().toString();
        return sdkManager.getPlayUrl(proxyKey, path);
    }

    @Override
    public void onSwitchVideo(int videoId, int sourceType) {
        // Unlike switchToVideo, this saves a record even at position 0. It then reloads the whole
        // detail with the tapped video and its own sourceType.
        FlutterBridge.getInstance(this).saveRecord(currentVideoId, videoDetail.getSourceType() == 2 ? 0 : videoDetail.getId(), videoView.getCurrentPosition(), videoView.getDuration(), coverUrl);
        videoView.stop();
        videoView.release();
        playbackTimers.stopSpeedTimer();
        playbackTimers.stopProgressTimer();
        subtitleController.release();
        currentVideoId = videoId;
        this.sourceType = sourceType;
        // Clearing the episode id and list makes the reload pick the episode from play records, as
        // on a fresh open.
        lastPlayId = 0;
        seriesList = null;
        // A fragment that was added once cannot go into the new pager adapter again.
        detailFragment = new VideoDetailFragment();
        loadVideoDetail();
    }

    @Override
    public void onStopRequested() {
        finish();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

}
