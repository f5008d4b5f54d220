package callback;

/**
 * Episode picks from the episode list and the episode picker, by video id.
 */
public interface EpisodeActionListener {
    void onEpisodeSelected(int videoId);

    void onEpisodeDownload(int videoId);
}
