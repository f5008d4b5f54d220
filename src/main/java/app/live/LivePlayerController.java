/*
 * Controls the on-screen controller for a live channel: it handles the like, quality and
 * channel-list buttons, D-pad channel switching, the auto-hide timer and which stream URL to play.
 * init binds the views and button listeners and loads the channel list on a background thread.
 * Channel changes go through the ChannelSelectListener set with setListener. getPlayUrl parses the
 * channel's URL field into quality labels and URLs, which the quality menu and selectQuality then
 * read. Likes and watch history are kept as comma-separated id lists in PreferenceStore.
 */
package app.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.bridge.AppLocale;

import app.core.AppUtils;
import app.core.Logger;
import app.core.PreferenceStore;

import app.player.ui.ChannelSelectListener;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.player.view.CustomLiveController;
import com.syvenor.player.view.SelectActivity;
import com.syvenor.player.view.SelectChannelActivity;
import com.video_mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * <p>
 * 直播内容播放控制器
 */

public class LivePlayerController {
    private Activity activity;
    private CustomLiveController controller;
    private IjkVideoView videoView;
    private CmsLiveChannel channel;
    /**
     * Written by the background thread started in init and read on key events; readers copy it to
     * a local first so one call sees a single list.
     */
    private volatile List<CmsLiveChannel> channels;
    private ChannelSelectListener channelListener;
    private boolean liked;
    /**
     * Created with the constructing thread's looper, so the hide timer runs on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Index into qualityLabels; getPlayUrl looks up qualityUrls with the label at this index.
     */
    private int qualityIndex = 0;
    private final List<String> qualityLabels = new ArrayList<>();
    private Map<String, String> qualityUrls = new HashMap<>();
    private int groupId = 0;

    /**
     * One shared instance, so removeCallbacks(hideRunnable) can cancel a pending hide.
     */
    private final Runnable hideRunnable = this::hideChannelList;

    public void init(Activity activity, CustomLiveController controller, IjkVideoView videoView, CmsLiveChannel channel, int groupId) {
        this.controller = controller;
        this.activity = activity;
        this.videoView = videoView;
        this.groupId = groupId;
        // Quality state is reset only when the channel id changes, so calling init again for the
        // same channel keeps the chosen quality and its parsed URLs.
        if (this.channel == null || !Objects.equals(this.channel.getId(), channel.getId())) {
            this.qualityUrls = new HashMap<>();
            this.qualityLabels.clear();
            this.qualityIndex = 0;
            controller.getBtnQuality().setVisibility(View.GONE);
            this.channel = channel;
        }
        // An empty preference splits to a single empty string, which never matches an id, so
        // nothing is liked by default.
        this.liked = Arrays.asList(PreferenceStore.getInstance(activity).getString("sp_live_like_list", "").split(",")).contains(String.valueOf(channel.getId()));
        this.controller.getBtnQuality().setImageDrawable(ContextCompat.getDrawable(activity,
                R.mipmap.btn_quality_white));
        this.controller.getBtnSeason().setImageDrawable(ContextCompat.getDrawable(activity,
                R.mipmap.btn_series_white));
        this.controller.getBtnLike().setImageDrawable(ContextCompat.getDrawable(activity,
                liked ? R.mipmap.live_icon : R.mipmap.live_icon_unfocus));
        this.bindControllerListeners();


        // Until this load finishes, channels is null and getNextChannel and getPreviousChannel
        // return null.
        new Thread(LivePlayerController.this::loadChannelList).start();
    }

    private void loadChannelList() {
        this.channels = VideoDataManager.getInstance().requestLiveChannelsByGroup(0);
    }

    private void bindControllerListeners() {
        controller.getBtnLike().setOnFocusChangeListener((v, hasFocus) -> onButtonFocusChanged(v, hasFocus));
        controller.getBtnQuality().setOnFocusChangeListener((v, hasFocus) -> onButtonFocusChanged(v, hasFocus));
        controller.getBtnSeason().setOnFocusChangeListener((v, hasFocus) -> onButtonFocusChanged(v, hasFocus));
        controller.getBtnQuality().setOnClickListener(v -> onQualityClick(v));
        controller.getBtnLike().setOnClickListener(v -> onLikeClick(v));
        controller.getBtnSeason().setOnClickListener(v -> onSeasonClick(v));
        controller.getBtnLike().setOnKeyListener((v, keyCode, event) -> onLikeKey(v, keyCode, event));
        controller.getBtnSeason().setOnKeyListener((v, keyCode, event) -> onSeasonKey(v, keyCode, event));
    }

    @SuppressLint("NonConstantResourceId")
    private void onButtonFocusChanged(View v, boolean hasFocus) {
        int drawableId = 0;
        switch (v.getId()) {
            case R.id.iv_controller_quality:
                drawableId = hasFocus ? R.mipmap.btn_quality_black : R.mipmap.btn_quality_white;
                break;
            case R.id.iv_controller_like:
                // A liked channel shows the same icon whether or not the button has focus.
                if (liked) {
                    drawableId = R.mipmap.live_icon;
                } else {
                    drawableId = hasFocus ? R.mipmap.live_icon_focus : R.mipmap.live_icon_unfocus;
                }
                break;
            case R.id.iv_controller_list:
                drawableId = hasFocus ? R.mipmap.btn_series_black : R.mipmap.btn_series_white;
                break;
            default:
                break;
        }
        // Any button gaining focus restarts the five-second auto-hide countdown.
        if (hasFocus) {
            this.onChannelSelectCanceled();
        }
        if (drawableId != 0) {
            Drawable drawable = ContextCompat.getDrawable(activity, drawableId);
            ((ImageView) v).setImageDrawable(drawable);
        }
    }

    private void onQualityClick(View v) {
        showQualityMenu();
    }

    private void onLikeClick(View v) {
        toggleLike();
    }

    private void onSeasonClick(View v) {
        openChannelSelector();
    }

    private boolean onLikeKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    private boolean onSeasonKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    /**
     * Only ACTION_DOWN of up or down is consumed; other keys and the key-up events return false.
     * setListener must be called before a key arrives, since channelListener is used directly. If
     * the list is not loaded yet, the key is still consumed but the channel stays the same.
     */
    private boolean handleDpadKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            CmsLiveChannel nextChannel = getNextChannel(channel);
            if (nextChannel != null) {
                channelListener.onChannelSelected(nextChannel);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            CmsLiveChannel prevChannel = getPreviousChannel(channel);
            if (prevChannel != null) {
                channelListener.onChannelSelected(prevChannel);
            }
            return true;
        }
        return false;
    }

    /**
     * The current channel is handed to the listener again. getPlayUrl then returns the URL
     * at the new index.
     */
    private void selectQuality(int index) {
        this.qualityIndex = index;
        channelListener.onChannelSelected(this.channel);
        // Restarts the auto-hide timer, which showQualityMenu cancelled while the menu was open.
        onChannelSelectCanceled();
    }

    private void toggleLike() {
        this.liked = !this.liked;
        // Empty entries are dropped so that an unset preference does not add a leading comma when
        // joined again.
        List<String> likeList = Stream.of(Arrays.asList(PreferenceStore.getInstance(activity).getString("sp_live_like_list", "")
                        .split(",")))
                .filter(s -> !s.isEmpty())
                .toList();
        controller.getBtnLike().setImageDrawable(ContextCompat.getDrawable(activity,
                this.liked ? R.mipmap.live_icon
                        : R.mipmap.live_icon_focus));
        //加入或移出收藏列表
        if (this.liked) {
            // The id is added whether or not it is already in the list. Unliking removes only the
            // first matching entry.
            likeList.add(String.valueOf(channel.getId()));
        } else {
            likeList.remove(String.valueOf(channel.getId()));
        }
        PreferenceStore.getInstance(activity).putString("sp_live_like_list", AppUtils.joinWithSeparator(likeList, ","));
    }


    private void showQualityMenu() {
        cancelAutoHide();
        // The menu calls selectQuality with the chosen index. The auto-hide timer is cancelled
        // first so the controller stays up while the menu is open.
        SelectActivity.launchSubtitle(activity, AppLocale.getString("quality"), qualityLabels, qualityIndex, this::selectQuality);
    }

    private void focusSeasonButton() {
        controller.getBtnSeason().requestFocus();
    }

    /**
     * Wraps around: with three channels and the current one at index 2, this returns index 0. If
     * the current channel's id is not in the list, it returns the first channel.
     */
    public CmsLiveChannel getNextChannel(final CmsLiveChannel channel) {
        final List<CmsLiveChannel> channels = this.channels;
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        CmsLiveChannel res = Stream.of(channels).filter(item -> Objects.equals(item.getId(), channel.getId())).findFirstOrElse(null);
        if (res != null) {
            int index = channels.indexOf(res);
            if (index < channels.size() - 1) {
                return channels.get(index + 1);
            }
        }
        return channels.get(0);
    }

    /**
     * Wraps the other way: from index 0 it returns the last channel. If the current id is not in
     * the list, it returns the first channel, not the last.
     */
    public CmsLiveChannel getPreviousChannel(final CmsLiveChannel channel) {
        final List<CmsLiveChannel> channels = this.channels;
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        CmsLiveChannel res = Stream.of(channels).filter(item -> Objects.equals(item.getId(), channel.getId())).findFirstOrElse(null);
        if (res != null) {
            int index = channels.indexOf(res);
            if (index > 0) {
                return channels.get(index - 1);
            }
            return channels.get(channels.size() - 1);
        }
        return channels.get(0);
    }

    public void openChannelSelector() {
        hideChannelList();
        Intent intent = new Intent(activity, SelectChannelActivity.class);
        intent.putExtra("id", channel.getId());
        intent.putExtra("groupId", groupId);
        intent.putExtra("region", channel.getRegion());
        // Request code 100 marks the result of this selector. The id, group and region extras
        // identify the current channel.
        activity.startActivityForResult(intent, 100);
    }

    public void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * Keeps the watch history newest first with no repeats. For example, history "5,3,7" with
     * channel 3 becomes "3,5,7", and channel 9 gives "9,5,3,7". An empty history is replaced by
     * the id alone.
     */
    public void onPrepared() {
        String histories = PreferenceStore.getInstance(activity).getString("sp_live_history_list", "");
        String id = String.valueOf(channel.getId());
        if (histories.isEmpty()) {
            PreferenceStore.getInstance(activity).putString("sp_live_history_list", id);
        } else {
            List<String> historyList = Stream.of(Arrays.asList(histories.split(",")))
                    .filter(s -> !s.isEmpty()).toList();
            // 删除历史记录
            historyList.remove(id);
            // 放入最前
            historyList.add(0, id);
            PreferenceStore.getInstance(activity).putString("sp_live_history_list", AppUtils.joinWithSeparator(historyList, ","));
        }
    }


    /**
     * Acts as a debounce: each call pushes the hide back to 5000 ms after the latest call.
     */
    public void onChannelSelectCanceled() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    public void setChannelInfo(String name, String url) {
        controller.setData(AppUtils.cleanChannelName(name), url);
    }

    public void setListener(ChannelSelectListener channelListener) {
        this.channelListener = channelListener;
    }

    public void showChannelList() {
        onChannelSelectCanceled();
        controller.show();
        focusSeasonButton();
    }

    /**
     * Toggles the controller. It is shown only once the player reports a playback state above
     * zero.
     */
    public void showChannelInfo() {
        if (controller.getVisibility() == View.VISIBLE) {
            hideChannelList();
        } else if (videoView.getPlaybackState() > 0) {
            showChannelList();
        }
    }

    public void hideChannelList() {
        handler.removeCallbacks(hideRunnable);
        controller.hide();
    }

    public String getPlayUrl() {
        // Parsing runs whenever no quality list is cached. A single-URL channel leaves
        // qualityLabels empty, so it is parsed again on every call. After a multi-quality parse,
        // later calls take the fast path at the end.
        if (qualityUrls == null || qualityUrls.isEmpty() || qualityLabels.isEmpty()) {
            qualityLabels.clear();
            String url = channel.getUrl();
            try {
                // A plain URL that is not a JSON object makes Gson throw; the catch below then
                // returns the raw URL. qualityUrls keeps its old value, because the assignment
                // never completes.
                qualityUrls = new Gson().fromJson(url, new TypeToken<Map<String, String>>() {
                }.getType());
                // 如果没有则直接返回
                if (qualityUrls == null || qualityUrls.isEmpty()) {
                    return url;
                } else if (qualityUrls.size() == 1) {
                    String key = qualityUrls.keySet().iterator().next();
                    // With one quality there is nothing to choose from, so the button is hidden
                    // and that single URL is played.
                    controller.getBtnQuality().setVisibility(View.GONE);
                    return qualityUrls.get(key);
                }
                // This rebuilds the map in this fixed order and drops any other keys. For example,
                // {"1080p","720p","8K"} becomes 720p, 1080p. If none of these labels exist, the
                // parsed map is kept as it is.
                List<String> qs = Arrays.asList("480p", "720p", "1080p", "4K");
                Map<String, String> newMap = new LinkedHashMap<>();
                for (String q : qs) {
                    if (qualityUrls.containsKey(q)) {
                        newMap.put(q, qualityUrls.get(q));
                    }
                }
                if (!newMap.isEmpty()) {
                    qualityUrls = newMap;
                }
                controller.getBtnQuality().setVisibility(View.VISIBLE);
                // The first entry is the default. qualityIndex is left as it is in that case,
                // which is 0 after init resets it for a new channel.
                url = qualityUrls.get(qualityUrls.keySet().iterator().next());
                for (String font : qualityUrls.keySet()) {
                    qualityLabels.add(font);
                    // The label containing "720p" becomes the default. For example, with labels
                    // 480p, 720p and 1080p, qualityIndex becomes 1 and the 720p URL is returned.
                    // If more than one label matches, the last match wins.
                    if (font.contains("720p")) {
                        qualityIndex = qualityLabels.size() - 1;
                        url = qualityUrls.get(font);
                    }
                }
                return url;
            } catch (Exception e) {
                Logger.debug("getPlayTurboUrl error = " + e.getMessage());
                e.printStackTrace();
            }
            return url;
        }
        // qualityIndex is set either by the 720p default or by selectQuality from the menu, whose
        // entries are exactly these labels.
        String label = qualityLabels.get(qualityIndex);
        return qualityUrls.get(label);
    }
}
