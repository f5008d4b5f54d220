package callback;

/**
 * Progress of a diff update that applies SQL lines.
 */
public interface DiffCallback {
    void onProgress(int progress);

    void onDiffFinished();
}
