/*
 * Gathers the views of the activity_video_detail layout into one object of typed, final fields, so
 * callers reach each view without their own id lookups. inflate builds the layout from
 * R.layout.activity_video_detail and hands its root to bind. Callers may also call bind directly
 * on a root they inflated themselves. bind fetches every required view by id in a fixed order and
 * throws at the first one that is absent, naming that id's resource name. Only when every lookup
 * and cast succeeds does bind call the private constructor, so a built binding holds a non-null
 * reference in every field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.syvenor.view.CircleProgressBar;
import com.syvenor.view.ShowChangeLayout;
import com.syvenor.view.VideoDetailController;
import com.syvenor.view.VideoDetailFullController;
import com.syvenor.view.VideoGestureFrameLayout;
import com.video_mobile.R;

import androidx.viewbinding.ViewBindings;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;

/**
 * The constructor is private, so instances come only from bind or from inflate, which ends in
 * bind; no caller can build a binding with a view left out.
 */
public final class ActivityVideoDetailBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout btnLocked;

    @NonNull
    public final VideoDetailController controller;

    /**
     * Both controller and controllerFull are required lookups, so a layout that lacks either one
     * makes bind throw rather than return.
     */
    @NonNull
    public final VideoDetailFullController controllerFull;

    /**
     * Filled from R.id.cpb_download_progress, so the field name and the id name differ; search for
     * that id when tracing this view in the layout.
     */
    @NonNull
    public final CircleProgressBar downloadProgress;

    @NonNull
    public final FrameLayout frameLocked;

    @NonNull
    public final ImageView ivAirplay;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivDownloadProgressCenter;

    @NonNull
    public final ImageView ivFeedback;

    @NonNull
    public final ImageView ivMyList;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final FrameLayout layoutDownloadProgress;

    @NonNull
    public final LinearLayout llDownload;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llInformation;

    @NonNull
    public final LinearLayout llMyList;

    @NonNull
    public final LinearLayout llShare;

    /**
     * Filled from R.id.ll_toolbar and declared as RelativeLayout, so the element with that id must
     * be a RelativeLayout or a subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final RelativeLayout llToolbar;

    @NonNull
    public final ImageView loading;

    @NonNull
    public final ProgressBar pbDownloadProgress;

    @NonNull
    public final TextView rating;

    @NonNull
    public final ShowChangeLayout sclCenter;

    @NonNull
    public final ShowChangeLayout sclLeft;

    @NonNull
    public final ShowChangeLayout sclRight;

    /**
     * Kept private and reached only through getRoot; it is the same object as rootCoordinator,
     * because bind passes the cast root for both.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Not found by id: bind casts the root passed to it and stores it here, so this field and
     * getRoot() refer to one instance.
     */
    @NonNull
    public final CoordinatorLayout rootCoordinator;

    @NonNull
    public final SubtitleView subtitleView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Declared as a plain View, so any view type placed under R.id.toolbar_shadow satisfies bind.
     */
    @NonNull
    public final View toolbarShadow;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvLockBottom;

    @NonNull
    public final TextView tvLockTop;

    @NonNull
    public final TextView tvMyList;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvSubtitleLoading;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView videoCertification;

    @NonNull
    public final VideoGestureFrameLayout videoContainer;

    @NonNull
    public final TextView videoDuration;

    @NonNull
    public final FrameLayout videoFrame;

    @NonNull
    public final TextView videoReleaseDate;

    @NonNull
    public final TextView videoTitle;

    @NonNull
    public final IjkVideoView videoView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only stores references and runs no checks; it relies on bind having proven each argument
     * non-null. Many parameters share a type, so swapping two of them in the call from bind still
     * compiles but puts the wrong view in a field; keep the argument order there matched to this
     * list.
     */
    private ActivityVideoDetailBinding(@NonNull CoordinatorLayout rootView,
                                       @NonNull AppBarLayout appBar, @NonNull LinearLayout btnLocked,
                                       @NonNull VideoDetailController controller,
                                       @NonNull VideoDetailFullController controllerFull,
                                       @NonNull CircleProgressBar downloadProgress,
                                       @NonNull FrameLayout frameLocked, @NonNull ImageView ivAirplay,
                                       @NonNull ImageView ivBack, @NonNull ImageView ivDownload,
                                       @NonNull ImageView ivDownloadProgressCenter,
                                       @NonNull ImageView ivFeedback, @NonNull ImageView ivMyList,
                                       @NonNull ImageView ivShare,
                                       @NonNull FrameLayout layoutDownloadProgress,
                                       @NonNull LinearLayout llDownload, @NonNull LinearLayout llFeedback,
                                       @NonNull LinearLayout llInformation, @NonNull LinearLayout llMyList,
                                       @NonNull LinearLayout llShare, @NonNull RelativeLayout llToolbar,
                                       @NonNull ImageView loading, @NonNull ProgressBar pbDownloadProgress,
                                       @NonNull TextView rating, @NonNull ShowChangeLayout sclCenter,
                                       @NonNull ShowChangeLayout sclLeft, @NonNull ShowChangeLayout sclRight,
                                       @NonNull CoordinatorLayout rootCoordinator,
                                       @NonNull SubtitleView subtitleView, @NonNull TabLayout tabLayout,
                                       @NonNull View toolbarShadow, @NonNull TextView tvDownload,
                                       @NonNull TextView tvFeedback, @NonNull TextView tvLockBottom,
                                       @NonNull TextView tvLockTop, @NonNull TextView tvMyList,
                                       @NonNull TextView tvShare, @NonNull TextView tvSubtitleLoading,
                                       @NonNull TextView tvTitle, @NonNull TextView videoCertification,
                                       @NonNull VideoGestureFrameLayout videoContainer,
                                       @NonNull TextView videoDuration, @NonNull FrameLayout videoFrame,
                                       @NonNull TextView videoReleaseDate, @NonNull TextView videoTitle,
                                       @NonNull IjkVideoView videoView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnLocked = btnLocked;
        this.controller = controller;
        this.controllerFull = controllerFull;
        this.downloadProgress = downloadProgress;
        this.frameLocked = frameLocked;
        this.ivAirplay = ivAirplay;
        this.ivBack = ivBack;
        this.ivDownload = ivDownload;
        this.ivDownloadProgressCenter = ivDownloadProgressCenter;
        this.ivFeedback = ivFeedback;
        this.ivMyList = ivMyList;
        this.ivShare = ivShare;
        this.layoutDownloadProgress = layoutDownloadProgress;
        this.llDownload = llDownload;
        this.llFeedback = llFeedback;
        this.llInformation = llInformation;
        this.llMyList = llMyList;
        this.llShare = llShare;
        this.llToolbar = llToolbar;
        this.loading = loading;
        this.pbDownloadProgress = pbDownloadProgress;
        this.rating = rating;
        this.sclCenter = sclCenter;
        this.sclLeft = sclLeft;
        this.sclRight = sclRight;
        this.rootCoordinator = rootCoordinator;
        this.subtitleView = subtitleView;
        this.tabLayout = tabLayout;
        this.toolbarShadow = toolbarShadow;
        this.tvDownload = tvDownload;
        this.tvFeedback = tvFeedback;
        this.tvLockBottom = tvLockBottom;
        this.tvLockTop = tvLockTop;
        this.tvMyList = tvMyList;
        this.tvShare = tvShare;
        this.tvSubtitleLoading = tvSubtitleLoading;
        this.tvTitle = tvTitle;
        this.videoCertification = videoCertification;
        this.videoContainer = videoContainer;
        this.videoDuration = videoDuration;
        this.videoFrame = videoFrame;
        this.videoReleaseDate = videoReleaseDate;
        this.videoTitle = videoTitle;
        this.videoView = videoView;
        this.viewPager = viewPager;
    }

    /**
     * Returns the view given to bind. After inflate with attachToParent true, this root is already
     * a child of the parent.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Works in three stages: look up each required view under the root, store the root cast to
     * CoordinatorLayout, then build the binding. A missing view never yields a partial binding,
     * because the method either returns a fully filled object or throws. The root must be a
     * CoordinatorLayout, or one of the two casts below throws a ClassCastException.
     */
    @NonNull
    public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // The success path returns from inside this labelled block, so the code after the block
        // runs only when a lookup came back null and a break jumped out with id still holding that
        // lookup's id.
        missingId: {
            // The lookups run in this fixed order, so if several views are missing the message
            // names the earliest. For example, with both app_bar and view_pager absent, the
            // exception reports app_bar.
            id = R.id.app_bar;
            // A null lookup result means the view is missing, and the check below stops it.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_locked;
            // findChildViewById is generic, so the cast to LinearLayout happens at this
            // assignment. A view of another type under this id throws a ClassCastException here
            // instead of the missing-view exception.
            LinearLayout btnLocked = ViewBindings.findChildViewById(rootView, id);
            if (btnLocked == null) {
                break missingId;
            }

            id = R.id.controller;
            VideoDetailController controller = ViewBindings.findChildViewById(rootView, id);
            if (controller == null) {
                break missingId;
            }

            id = R.id.controller_full;
            VideoDetailFullController controllerFull =
                    ViewBindings.findChildViewById(rootView, id);
            if (controllerFull == null) {
                break missingId;
            }

            id = R.id.cpb_download_progress;
            CircleProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.frame_locked;
            FrameLayout frameLocked = ViewBindings.findChildViewById(rootView, id);
            if (frameLocked == null) {
                break missingId;
            }

            id = R.id.iv_airplay;
            ImageView ivAirplay = ViewBindings.findChildViewById(rootView, id);
            if (ivAirplay == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_download_progress_center;
            ImageView ivDownloadProgressCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadProgressCenter == null) {
                break missingId;
            }

            id = R.id.iv_feedback;
            ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
            if (ivFeedback == null) {
                break missingId;
            }

            id = R.id.iv_my_list;
            ImageView ivMyList = ViewBindings.findChildViewById(rootView, id);
            if (ivMyList == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.layout_download_progress;
            FrameLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutDownloadProgress == null) {
                break missingId;
            }

            id = R.id.ll_download;
            LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.ll_feedback;
            LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }

            id = R.id.ll_information;
            LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
            if (llInformation == null) {
                break missingId;
            }

            id = R.id.ll_my_list;
            LinearLayout llMyList = ViewBindings.findChildViewById(rootView, id);
            if (llMyList == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.ll_toolbar;
            RelativeLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
            if (llToolbar == null) {
                break missingId;
            }

            id = R.id.loading;
            ImageView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.pb_download_progress;
            ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbDownloadProgress == null) {
                break missingId;
            }

            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.scl_center;
            ShowChangeLayout sclCenter = ViewBindings.findChildViewById(rootView, id);
            if (sclCenter == null) {
                break missingId;
            }

            id = R.id.scl_left;
            ShowChangeLayout sclLeft = ViewBindings.findChildViewById(rootView, id);
            if (sclLeft == null) {
                break missingId;
            }

            id = R.id.scl_right;
            ShowChangeLayout sclRight = ViewBindings.findChildViewById(rootView, id);
            if (sclRight == null) {
                break missingId;
            }

            // The root cast runs here, after the scl_right lookup and before subtitle_view. If an
            // earlier view is missing, the break skips this cast. If all earlier views exist but
            // the root is not a CoordinatorLayout, this line throws a ClassCastException even when
            // later views are also absent.
            CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

            id = R.id.subtitle_view;
            SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_shadow;
            View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadow == null) {
                break missingId;
            }

            id = R.id.tv_download;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_feedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tv_lock_bottom;
            TextView tvLockBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvLockBottom == null) {
                break missingId;
            }

            id = R.id.tv_lock_top;
            TextView tvLockTop = ViewBindings.findChildViewById(rootView, id);
            if (tvLockTop == null) {
                break missingId;
            }

            id = R.id.tv_my_list;
            TextView tvMyList = ViewBindings.findChildViewById(rootView, id);
            if (tvMyList == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_loading;
            TextView tvSubtitleLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleLoading == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.video_certification;
            TextView videoCertification = ViewBindings.findChildViewById(rootView, id);
            if (videoCertification == null) {
                break missingId;
            }

            id = R.id.video_container;
            VideoGestureFrameLayout videoContainer =
                    ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.video_duration;
            TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            id = R.id.video_frame;
            FrameLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
            if (videoFrame == null) {
                break missingId;
            }

            id = R.id.video_release_date;
            TextView videoReleaseDate = ViewBindings.findChildViewById(rootView, id);
            if (videoReleaseDate == null) {
                break missingId;
            }

            id = R.id.video_title;
            TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
            if (videoTitle == null) {
                break missingId;
            }

            id = R.id.video_view;
            IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casts rootView again and passes it next to rootCoordinator, so the constructor
            // receives the same object twice: once for the private rootView and once for the
            // public field.
            return new ActivityVideoDetailBinding((CoordinatorLayout) rootView, appBar, btnLocked,
                    controller, controllerFull, downloadProgress, frameLocked, ivAirplay, ivBack,
                    ivDownload, ivDownloadProgressCenter, ivFeedback, ivMyList, ivShare,
                    layoutDownloadProgress, llDownload, llFeedback, llInformation, llMyList, llShare,
                    llToolbar, loading, pbDownloadProgress, rating, sclCenter, sclLeft, sclRight,
                    rootCoordinator, subtitleView, tabLayout, toolbarShadow, tvDownload, tvFeedback,
                    tvLockBottom, tvLockTop, tvMyList, tvShare, tvSubtitleLoading, tvTitle,
                    videoCertification, videoContainer, videoDuration, videoFrame, videoReleaseDate,
                    videoTitle, videoView, viewPager);
        }
        // Reached only through a break. getResourceName turns the int id into a full name of the
        // form package:id/entry, so a missing iv_back gives a name ending in id/iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a thrown NullPointerException carrying the resource name, not as
        // a null return, so a caller gets either a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent and false, so the inflated root gets no layout params from a parent and is
     * left unattached; the caller must add it to a view tree itself.
     */
    @NonNull
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot is always false so that inflate returns the layout's own root, which bind
        // needs, rather than the parent.
        View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, since addView is called on it. A
            // null parent here throws a NullPointerException.
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing, the exception is thrown while the
        // inflated root is already attached to parent.
        return bind(root);
    }
}
