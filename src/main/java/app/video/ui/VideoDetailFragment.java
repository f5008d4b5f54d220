/*
 * Fills a details panel from a VideoDetailInfo passed in the arguments under "videoDetail":
 * description, creators, actors, tags, audio languages and subtitles. Each optional section is
 * hidden when its data is absent. Otherwise it gets a localized title, and its entries are joined
 * by three spaces. Subtitles come from the host VideoDetailActivity's playback panel rather than
 * the arguments. updateSubtitles can be called again once the binding exists to refresh that
 * section.
 */
package app.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.VideoTagAdapter;
import app.binding.FragmentDetailsBinding;
import app.bridge.AppLocale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.VideoDetailActivity;
import com.syvenor.bean.Actor;
import com.syvenor.bean.SubtitleBean;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.bean.VideoTagsInfo;

import com.annimon.stream.Stream;

import java.util.List;

public class VideoDetailFragment extends Fragment {

    private FragmentDetailsBinding binding;

    private void bindVideoDetail() {
        // Returns before filling anything when no video is stored under the key.
        VideoDetailInfo video = (VideoDetailInfo) getArguments().getSerializable("videoDetail");
        if (video ==null){
            return;
        }
        binding.tvDescription.setText(video.getDescription());
        if (video.getCreators() == null || video.getCreators().isEmpty()){
            binding.llDirector.setVisibility(View.GONE);
        }else {
            binding.tvDirectorTitle.setText(AppLocale.getString("director"));
            binding.tvDirectorContent.setText(String.join("   ", video.getCreators()));
        }
        // Actors arrive as a JSON string, so the literal texts "null" and "[]" also count as
        // empty. Otherwise the string is parsed into Actor objects, and only their names are
        // shown.
        if (video.getActors() == null || video.getActors().isEmpty() || video.getActors().equals("null") || video.getActors().equals("[]")){
            binding.llStar.setVisibility(View.GONE);
        }else {
            binding.tvStarTitle.setText(AppLocale.getString("stars"));
            List<Actor> actors = new Gson().fromJson(video.getActors(), new TypeToken<List<Actor>>() {}.getType());
            binding.tvStarContent.setText(String.join("   ", Stream.of(actors).map(Actor::getActorName).toList()));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation( LinearLayoutManager.HORIZONTAL);
        binding.rvTags.setLayoutManager(manager);
        // Tags go to the adapter as they are, without an empty check, laid out in a horizontal
        // row.
        List<VideoTagsInfo> tags = video.getTags();
        VideoTagAdapter adapter = new VideoTagAdapter(tags, getContext());
        binding.rvTags.setAdapter(adapter);
        if (video.getAudios() == null || video.getAudios().isEmpty()){
            binding.llAudio.setVisibility(View.GONE);
        }else {
            binding.tvAudioTitle.setText(AppLocale.getString("audio"));
            // Each audio entry is turned into a display name by VideoDataManager before joining.
            List<String> audioLanguageList = Stream.of(video.getAudios()).map(VideoDataManager.getInstance()::getAudioLanguageName).toList();
            binding.tvAudioContent.setText(String.join("   ", audioLanguageList));
        }
        // When reached from onCreateView on the UI thread, runOnUiThread runs the block at once,
        // so subtitles are bound before the view is returned.
        updateSubtitles();
    }

    private void bindSubtitles(VideoDetailActivity video) {
        List<SubtitleBean> subtitles = video.getPlaybackPanel().tracks;
        if (subtitles.isEmpty()){
            binding.llSubtitle.setVisibility(View.GONE);
        }else {
            // Set visible explicitly because an earlier call may have hidden the row.
            binding.llSubtitle.setVisibility(View.VISIBLE);
            binding.tvSubtitleTitle.setText(AppLocale.getString("subtitles"));
            // 从 index 1 开始
            List<String> subtitleList = Stream.of(subtitles.subList(1, subtitles.size())).map(SubtitleBean::getTitle).toList();
            // Example: tracks [first, English, French] show "English   French". A single track
            // leaves the row visible with empty text.
            binding.tvSubtitleContent.setText(String.join("   ", subtitleList));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDetailsBinding.inflate(inflater, container, false);
        bindVideoDetail();
        return binding.getRoot();
    }

    /**
     * Can be called from any thread; binding is posted to the UI thread. The host returned by requireActivity()
     * must be a VideoDetailActivity or the cast throws.
     */
    public void updateSubtitles() {
        VideoDetailActivity activity = (VideoDetailActivity) requireActivity();
        activity.runOnUiThread(()->{
            bindSubtitles(activity);
        });
    }
}
