package live;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.bridge.AppLocale;
import app.core.PreferenceStore;

import com.syvenor.bean.AudioBean;
import com.syvenor.bean.SubtitleBean;
import com.syvenor.data.db.VideoDataManager;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * The audio side of the player's audio and subtitle picker: the audio tracks of the playing
 * video, the one chosen at start (the same rule as the detail screen), and switching tracks.
 */
public class AudioTrackController {
    private final Activity activity;
    private final IjkVideoView videoView;
    private final ImageView subtitleButton;
    private final List<AudioBean> audioTracks = new ArrayList<>();
    private int selectedIndex = 0;

    public AudioTrackController(Activity activity, IjkVideoView videoView, ImageView subtitleButton) {
        this.activity = activity;
        this.videoView = videoView;
        this.subtitleButton = subtitleButton;
    }

    /**
     * Reads the audio tracks once playback runs and switches to the saved language. The picker
     * button shows only with two audio tracks or a subtitle besides "Off" (index 0).
     */
    public void setTracks(List<SubtitleBean> subtitles) {
        audioTracks.clear();
        List<ITrackInfo> trackInfo = videoView.getTrackInfo();
        for (int i = 0; i < trackInfo.size(); i++) {
            ITrackInfo info = trackInfo.get(i);
            if (info.getTrackType() != 1) continue;
            String name = VideoDataManager.getInstance().getAudioLanguageName(info.getLanguage());
            String flag = info.getHandlerName().toLowerCase().contains("original") ? "[Original]" : "";
            audioTracks.add(new AudioBean(name != null ? name + flag : info.getHandlerName(), i,
                    info.getLanguage(), info.getDisposition(), info.getHandlerName()));
        }
        subtitleButton.setVisibility(audioTracks.size() >= 2 || (subtitles != null && subtitles.size() > 1) ? View.VISIBLE : View.GONE);
        if (audioTracks.isEmpty()) return;
        selectedIndex = 0;
        int playing = videoView.getSelectedTrack(1);
        for (int i = 0; i < audioTracks.size(); i++) {
            if (audioTracks.get(i).getIndex() == playing) selectedIndex = i;
        }
        int target = indexOfLanguage(preferredLanguage());
        if (target < 0) target = originalIndex();
        if (target >= 0 && target != selectedIndex) selectAudioTrack(target, false);
    }

    /**
     * No saved choice or "Original": the original track's language, else the system language.
     * "Others": the first track in none of the four app languages.
     */
    private String preferredLanguage() {
        String saved = PreferenceStore.getInstance(activity).getString("flutter.spAudioLanguage", null);
        String lang = AppLocale.language;
        String system = lang.contains("es") ? "ESP" : lang.contains("pt") ? "PTG" : lang.contains("ar") ? "ARA" : "ENG";
        if ("Others".equals(saved)) {
            for (AudioBean track : audioTracks) {
                String l = track.getLanguage().toLowerCase();
                if (!l.contains("eng") && !l.contains("esp") && !l.contains("ptg") && !l.contains("ara")) return track.getLanguage();
            }
            return system;
        }
        if (saved != null && !"Original".equals(saved)) return saved;
        int original = originalIndex();
        return original >= 0 ? audioTracks.get(original).getLanguage() : system;
    }

    private int indexOfLanguage(String language) {
        for (int i = 0; i < audioTracks.size(); i++) {
            if (audioTracks.get(i).getLanguage().equalsIgnoreCase(language)) return i;
        }
        return -1;
    }

    private int originalIndex() {
        for (int i = 0; i < audioTracks.size(); i++) {
            if (audioTracks.get(i).getHandlerName().toLowerCase().contains("original")) return i;
        }
        return -1;
    }

    public List<String> getAudioTitles() {
        List<String> titles = new ArrayList<>();
        for (AudioBean track : audioTracks) titles.add(track.getTitle());
        return titles;
    }

    public int getSelectedAudioIndex() {
        return selectedIndex;
    }

    /** Switches the player to the track at the index; save keeps its language for later videos. */
    public void selectAudioTrack(int index, boolean save) {
        if (index < 0 || index >= audioTracks.size()) return;
        videoView.deselectTrack(1, audioTracks.get(selectedIndex).getIndex());
        videoView.selectTrack(1, audioTracks.get(index).getIndex());
        selectedIndex = index;
        if (save) {
            PreferenceStore.getInstance(activity).putString("flutter.spAudioLanguage", audioTracks.get(index).getLanguage());
        }
    }
}
