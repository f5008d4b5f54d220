/*
 * Loads the alternative sources of one video in the background and shows the selector image only
 * when there are at least two. It preselects the source flagged as default. showQualityDialog
 * lists one label per source, marking selectedIndex. Picking an entry updates the stored source
 * choice through VideoDataManager and passes the new source's video URL to the listener. sources
 * and selectedIndex are shared between the loading task and the dialog path.
 */
package app.live;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.bridge.AppLocale;
import app.player.ui.ValueSelectListener;

import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.entity.CmsVideoSource;
import com.syvenor.player.view.SelectActivity;
import com.syvenor.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public class SourceSelector {
    private final List<CmsVideoSource> sources = new ArrayList<>();
    /**
     * Index into sources of the current choice; it is shown preselected in the dialog and read as
     * the "old" source on selection.
     */
    private int selectedIndex = 0;
    private ValueSelectListener listener;
    private final Activity activity;
    private final ImageView imageView;

    public SourceSelector(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void setListener(ValueSelectListener listener) {
        this.listener = listener;
    }

    public void loadSources(int videoId) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // sources is loaded on a worker thread and refilled on the main thread, where the
                // dialog reads it.
                List<CmsVideoSource> loaded = VideoDataManager.getInstance().requestVideoSources(videoId);
                // Refilling on the main thread means the dialog never reads a half-filled list.
                ThreadUtils.runOnMainThread(() -> {
                    sources.clear();
                    if (loaded != null) sources.addAll(loaded);
                    // A single source needs no selector button
                    if (sources.size() <= 1) {
                        hideImage();
                        // With zero or one source, selectedIndex keeps its previous value.
                        return;
                    }
                    showImage();
                    // Picks the first entry whose isDefault is 1, otherwise the first entry. For
                    // [A isDefault 0, B isDefault 1], B is found and selectedIndex becomes 1.
                    selectedIndex = sources.indexOf(Stream.of(sources)
                        .filter(s -> isDefaultSource(s)).findFirst().orElse(sources.get(0)));
                });
                return null;
            }

            private static boolean isDefaultSource(CmsVideoSource s) {
                return s.getIsDefault() == 1;
            }

            private void showImage() {
                imageView.setVisibility(View.VISIBLE);
            }

            private void hideImage() {
                imageView.setVisibility(View.GONE);
            }
        });
    }

    private String sourceLabel(CmsVideoSource s) {
        String q = s.getSourceQuality();
        // Falls back to a 1-based position label: a third source with a null or empty quality is
        // shown as "Source - 3".
        return (q == null || q.isEmpty()) ? "Source - " + (sources.indexOf(s) + 1) : q;
    }

    public void showQualityDialog() {
        String title = AppLocale.getString("quality");
        List<String> labels = Stream.of(sources).map(this::sourceLabel).toList();
        // Labels are built in sources order, so the index the dialog returns matches a sources
        // index.
        SelectActivity.launchSubtitle(activity, title, labels, selectedIndex, this::onSourceSelected);
    }

    private void onSourceSelected(int index) {
        // The old source is read before selectedIndex is overwritten; swapping these steps would
        // pass the same source twice to updateVideoSource.
        CmsVideoSource oldSrc = sources.get(selectedIndex);
        selectedIndex = index;
        CmsVideoSource src = sources.get(selectedIndex);
        VideoDataManager.getInstance().updateVideoSource(oldSrc, src);
        if (listener != null) listener.onValueSelected(src.getVideoSource());
    }
}
