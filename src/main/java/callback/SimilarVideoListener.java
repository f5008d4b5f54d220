package callback;

/**
 * A tap on a similar title: its video id and source type (2 = movie, 3 = series).
 */
public interface SimilarVideoListener {
    void onSwitchVideo(int videoId, int sourceType);
}
