/*
 * Shows a two-pane picker of channel groups and their live channels, driven by D-pad keys or
 * clicks, and returns the picked channel to the caller. onCreate reads the starting channel and
 * group ids from the intent and runs loadGroups on a worker thread. When the groups arrive,
 * focusSelectedGroup loads the matching group's channels, paging until the starting channel turns
 * up. Moving between groups goes through switchGroup, which delays the channel reload by 300 ms,
 * while reaching the end of the channel list fetches further 30-row pages on a worker thread. The
 * selected indices, the page counter and the loading flag are shared by the key handlers, the
 * scroll listener and both loaders.
 */
package com.syvenor.player.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.AppLocale;

import app.binding.SelectChannelBinding;

import app.core.AppUtils;
import app.core.PreferenceStore;

import app.ui.adapter2.ChannelAdapter;
import app.ui.adapter2.GroupAdapter;

import com.syvenor.data.db.bean.GroupInfo;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.db.VideoDataManager;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectChannelActivity extends Activity {
    private String region;
    //选择的分组id
    private int groupId;
    /**
     * Channel to locate on first load, from the intent extra id (default 0); loadChannels pages
     * through the group until a channel with this id appears.
     */
    private int channelId;
    private SelectChannelBinding binding;
    /**
     * Index into groups of the highlighted group. It is -1 until loadGroups sets it, and every
     * later groups.get call indexes with it.
     */
    private int selectedGroupIndex = -1;
    /**
     * Index into channels passed to setSelection; -1 means no channel is selected, which is the
     * state while focus sits on the group pane.
     */
    private int selectedChannelIndex = -1;
    private final List<GroupInfo> groups = new ArrayList<>();
    /**
     * Favourite channel ids split from a comma-joined preference; each must parse as an int when
     * the favourites group is loaded.
     */
    private List<String> favoriteChannelIds = new ArrayList<>();
    private final List<CmsLiveChannel> channels = new ArrayList<>();
    private GroupAdapter groupAdapter;
    private ChannelAdapter channelAdapter;
    /**
     * Channel index to come back to when focus moves from the group pane to the channel pane; a
     * group change resets it to 0.
     */
    private int previousChannelIndex = -1;
    /**
     * Carries the delayed reloadChannels callback; switchGroup clears every pending message on it
     * before posting a new one.
     */
    private final Handler handler = new Handler();
    /**
     * Page number of the last 30-row page requested for the current group.
     */
    private int page = 0;
    /**
     * Set while a next-page fetch is pending and cleared 500 ms after the fetch returns. While it
     * is set, keys in both panes are ignored and no further page is requested.
     */
    private boolean loading = false;
    /**
     * True once the user drags the channel list, so appended pages don't pull the selection back
     * into view; any D-pad key in either pane clears it.
     */
    private boolean userScrolled = false;
    private boolean matchesGroupId(GroupInfo g) {
        return g.getId() == groupId;
    }

    /**
     * Highlights the chosen group and loads its channels with locateChannel true, so the starting
     * channel is searched for and selected.
     */
    private void focusSelectedGroup() {
        binding.groupList.scrollToPosition(selectedGroupIndex);
        groupAdapter.setSelectedPosition(selectedGroupIndex);
        groupAdapter.notifyItemChanged(selectedGroupIndex);
        loadChannels(groups.get(selectedGroupIndex).getId(), true);
    }

    /**
     * Posting defers the focus to a later pass of the UI thread, after the data-set change just
     * notified.
     */
    private void postFocusGroup() {
        binding.groupList.post(this::focusSelectedGroup);
    }

    /**
     * Runs on a worker thread, and hands the list to the group adapter on the UI thread. The
     * favourites pseudo-group (id -1) goes at index 1, and only when at least two groups exist. A
     * favourites row already at index 1 is replaced, not duplicated.
     */
    private void loadGroups() {
        //将分组数据插入到分组列表中
        List<GroupInfo> loaded = VideoDataManager.getInstance().requestGroupList();
        // With the preference empty, the list keeps its prior contents, so on first load the
        // favourites count below is 0.
        if (!PreferenceStore.getInstance(SelectChannelActivity.this).getString("sp_live_like_list", "").isEmpty())
            favoriteChannelIds = Arrays.asList(PreferenceStore.getInstance(SelectChannelActivity.this).getString("sp_live_like_list", "").split(","));
        // The favourites row carries the number of stored ids; a preference of 12,40,7 gives a
        // count of 3.
        GroupInfo favorites = new GroupInfo("", favoriteChannelIds.size());
        favorites.setGroupName(AppLocale.getString("favorite"));
        favorites.setId(-1);
        if (loaded.size() > 1) {
            if (loaded.get(1).getGroupName().equals(AppLocale.getString("favorite")))
                loaded.remove(1);
            //将favorites分组插入到列表中
            loaded.add(1, favorites);
        }

        // Looks for the group whose id equals the intent's groupId; with no match, index 0 is
        // selected.
        GroupInfo targetGroup = Stream.of(loaded).filter(this::matchesGroupId).findFirst().
                orElse(null);
        selectedGroupIndex = (targetGroup != null) ? loaded.indexOf(targetGroup) : 0;
        // The shared list is filled on the UI thread, where the adapter reads it, and focusing
        // waits until then.
        runOnUiThread(() -> {
            groups.addAll(loaded);
            groupAdapter.notifyDataSetChanged();
            postFocusGroup();
        });
    }

    /**
     * Resets both channel indices, so the new group's list starts with nothing selected and a
     * later move into the channel pane lands on its first row.
     */
    private void onGroupClick(View v, int position) {
        previousChannelIndex = 0;
        int prevGroup = selectedGroupIndex;
        selectedGroupIndex = position;
        selectedChannelIndex = -1;
        switchGroup(prevGroup);
    }

    /**
     * Up and down move the group highlight by one and stop at the ends. The key toward the channel
     * pane (right, or left when the language contains "ar") moves focus to the channel last left,
     * and the opposite key does nothing.
     */
    private void onGroupKey(View v, int code, KeyEvent event, int position) {
        userScrolled = false;
        if (loading) return;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (position == 0) return;
                int prev = selectedGroupIndex;
                selectedGroupIndex = position - 1;
                previousChannelIndex = 0;
                switchGroup(prev);
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (position == groups.size() - 1) return;
                int prev = selectedGroupIndex;
                selectedGroupIndex = position + 1;
                previousChannelIndex = 0;
                switchGroup(prev);
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (AppLocale.language.contains("ar")) {
                    return;
                } else {
                    // previousChannelIndex starts at -1 before focus has ever left the channel
                    // pane, so it is clamped to 0.
                    selectedChannelIndex = Math.max(previousChannelIndex, 0);
                    scrollToChannel();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (AppLocale.language.contains("ar")) {
                    selectedChannelIndex = Math.max(previousChannelIndex, 0);
                    scrollToChannel();
                }

                return;
            }
        }
    }
    private void clearLoading() {
        loading = false;
    }

    /**
     * Called after a page is appended; it keeps the selection in view unless the user has dragged
     * the list since the last key press.
     */
    private void refreshChannels() {
        channelAdapter.notifyDataSetChanged();
        if (!userScrolled) {
            scrollToChannel();
        }
    }

    /**
     * Runs on a worker thread started by loadNextPage. The page is added on the UI thread, and
     * only while its group is still the selected one.
     */
    private void loadChannelPage() {
        // The group id is read before the fetch, so the UI callback can drop a page fetched for a
        // group the user has since left.
        int pageGroupId = groups.get(selectedGroupIndex).getId();
        List<CmsLiveChannel> newChannels = VideoDataManager.getInstance().requestLiveChannels(pageGroupId, page, 30);

        // loading is cleared 500 ms later whether or not rows came back, which spaces out requests
        // triggered by repeated scroll events.
        new Handler(Looper.getMainLooper()).postDelayed(this::clearLoading, 500);

        // An empty page leaves page advanced, so the next scroll to the end asks for the page
        // after it.
        if (newChannels == null || newChannels.isEmpty()) return;

        for (CmsLiveChannel ch : newChannels) {
            ch.setTvgName(AppUtils.cleanChannelName(ch.getTvgName()));
        }

        runOnUiThread(() -> {
            if (groups.get(selectedGroupIndex).getId() != pageGroupId) return;
            channels.addAll(newChannels);
            refreshChannels();
        });
    }

    /**
     * Mirrors the whole layout right-to-left when the language string contains "ar"; the key
     * handlers swap left and right under the same test.
     */
    private void applyLayoutDirection() {
        if(AppLocale.language.contains("ar")){
            binding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Up and down move the channel selection and stop at the ends of what is loaded so far. The
     * key toward the group pane saves the current channel in previousChannelIndex, sets the
     * selection to -1 and re-highlights the selected group.
     */
    private void onChannelKey(View v, int keyCode, KeyEvent event, int position) {
        userScrolled = false;

        if (loading) return;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (position == 0) return;
                selectedChannelIndex = position - 1;
                scrollToChannel();
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (position == channels.size() - 1) return;
                selectedChannelIndex = position + 1;
                scrollToChannel();
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (AppLocale.language.contains("ar")) {
                    return;
                } else {
                    previousChannelIndex = selectedChannelIndex;
                    selectedChannelIndex = -1;

                    scrollToChannel();
                    binding.groupList.setSelection(selectedGroupIndex);
                    groupAdapter.notifyItemChanged(selectedGroupIndex);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (AppLocale.language.contains("ar")) {
                    previousChannelIndex = selectedChannelIndex;
                    selectedChannelIndex = -1;

                    scrollToChannel();
                    binding.groupList.setSelection(selectedGroupIndex);
                    groupAdapter.notifyItemChanged(selectedGroupIndex);
                } else {
                    return;
                }
                break;
        }
    }


    /**
     * Returns result code 100 with the current group id (-1 for favourites) and the clicked
     * channel as extras, then closes.
     */
    private void onChannelClick(View v, int position) {
        Intent data = new Intent();
        data.putExtra("groupId", groups.get(selectedGroupIndex).getId());
        data.putExtra("channel", channels.get(position));
        setResult(100, data);
        finish();
    }

    private boolean matchesChannelId(CmsLiveChannel ch) {
        return ch.getId() == channelId;
    }

    private boolean matchesInitialChannel(CmsLiveChannel ch) {
        return ch.getId() == channelId;
    }

    /**
     * One fetch runs at a time, guarded by loading. page is advanced here, before the worker
     * thread reads it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadNextPage() {
        //收藏列表只显示第一页
        if (groups.get(selectedGroupIndex).getId() == -1) return;
        if (!loading) {
            loading = true;
            page++;
            new Thread(this::loadChannelPage).start();
        }
    }
    /**
     * Wires the current channel adapter's key and click callbacks to this activity, and adds a
     * scroll listener that marks user drags and requests more rows at the end.
     */
    private void setupListeners() {
        binding.channelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    // Reaching the last loaded row, e.g. row 29 of a 30-row first page, requests
                    // the next page. With an empty list, size - 1 is -1, the same value this call
                    // returns when no row is fully visible.
                    int lastVisible = lm.findLastCompletelyVisibleItemPosition();
                    if (lastVisible == channels.size() - 1) {
                        loadNextPage();
                    }
                }
            }
        });

        channelAdapter.setOnItemKeyListener((v, code, event, pos) -> onChannelKey(v, code, event, pos));

        channelAdapter.setOnItemClickListener((v, pos) -> onChannelClick(v, pos));
    }
    /**
     * Rebuilds channels for a group and installs a new ChannelAdapter over it. Favourites (id -1)
     * are fetched in one call by the stored ids. Other groups read 30-row pages from 0 upward.
     */
    private void loadChannels(int groupId, boolean locateChannel) {
        channels.clear();
        List<CmsLiveChannel> chs;

        if (groupId != -1) {
            page = 0;
            while (true) {
                chs = VideoDataManager.getInstance().requestLiveChannels(groupId, page, 30);
                for (CmsLiveChannel ch : chs) {
                    ch.setTvgName(AppUtils.cleanChannelName(ch.getTvgName()));
                }

                boolean found = Stream.of(chs).anyMatch(this::matchesChannelId);

                channels.addAll(chs);

                // With locateChannel false only page 0 is read. Otherwise reading stops at the
                // page holding channelId or at an empty page; a channel on page 2 means pages 0 to
                // 2 are read, 90 rows are held and page ends at 2.
                if (found || chs.isEmpty() || !locateChannel) break;

                page++;
            }

        } else {
            if (!favoriteChannelIds.isEmpty()) {
                // Integer.parseInt throws on any stored id that is not a plain integer.
                List<Integer> ids = Stream.of(favoriteChannelIds).map(Integer::parseInt).toList();

                channels.addAll(VideoDataManager.getInstance().requestLiveChannelsByIds(ids));
            }
        }

        // Only the first load picks a channel; with locateChannel false, selectedChannelIndex
        // stays as the caller left it.
        if (locateChannel) {
            CmsLiveChannel match = Stream.of(channels).filter(this::matchesInitialChannel).findFirst()
                    .orElse(null);

            // If channelId never appeared, e.g. the pages ran out first, the first channel is
            // selected.
            selectedChannelIndex = (match != null) ? channels.indexOf(match) : 0;
        }

        channelAdapter = new ChannelAdapter(channels, SelectChannelActivity.this);
        binding.channelList.setAdapter(channelAdapter);

        setupListeners();
        scrollToChannel();
    }

    /**
     * Pushes selectedChannelIndex to the channel list; the handlers call it after changing the
     * index so the list's highlight follows.
     */
    private void scrollToChannel() {
        binding.channelList.setSelection(selectedChannelIndex);
    }
    /**
     * Moves the group highlight at once but delays the channel reload. Each call cancels the
     * pending reload and posts a new one 300 ms out, so stepping quickly through five groups loads
     * channels once, for the last.
     */
    private void switchGroup(int prevGroup) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::reloadChannels, 300);
        binding.groupList.setSelection(selectedGroupIndex);
        groupAdapter.setSelectedPosition(selectedGroupIndex);
        // prevGroup is -1 only before loadGroups has chosen a group, and then there is no old row
        // to refresh.
        if (prevGroup >= 0) {
            groupAdapter.notifyItemChanged(prevGroup, -1);
        }
        binding.groupList.post(this::scrollGroupIntoView);
    }

    /**
     * Fetches the group list off the UI thread; loadGroups posts the result back.
     */
    private void startGroupLoading() {
        new Thread(this::loadGroups).start();
    }

    private void bindGroupListeners() {
        groupAdapter.setOnItemKeyListener((v, code, event, pos) -> onGroupKey(v, code, event, pos));
        groupAdapter.setOnItemClickListener((v, pos) -> onGroupClick(v, pos));
    }

    /**
     * Must run before startGroupLoading, because the result callback in loadGroups notifies
     * groupAdapter. The channel adapter is created later, by loadChannels.
     */
    private void setupRecyclerViews() {
        binding.groupList.setSelectedItemAtCentered(true);
        binding.groupList.setAnimation(null);
        groupAdapter = new GroupAdapter(groups, SelectChannelActivity.this);
        binding.groupList.setAdapter(groupAdapter);

        binding.channelList.setSelectedItemAtCentered(true);
        binding.channelList.setAnimation(null);
    }
    /**
     * Target of the delayed post in switchGroup; it reads selectedGroupIndex when it fires, not
     * when posted.
     */
    private void reloadChannels() {
        loadChannels(groups.get(selectedGroupIndex).getId(), false);
    }

    private void scrollGroupIntoView() {
        groupAdapter.notifyItemChanged(selectedGroupIndex, -1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        setFinishOnTouchOutside(true);

        binding = SelectChannelBinding.inflate(LayoutInflater.from(this));
        // The layout direction is set on a post, so it runs after setContentView below has
        // attached the root.
        binding.getRoot().post(this::applyLayoutDirection);
        channelId = getIntent().getIntExtra("id", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        region = getIntent().getStringExtra("region");
        setContentView(binding.getRoot());

        setupRecyclerViews();
        // Both calls run on the UI thread, and the worker's result is posted back to it, so the
        // group listeners are bound before any group row is shown.
        startGroupLoading();
        bindGroupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without calling setResult, so the caller receives RESULT_CANCELED and no
        // channel.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
