package callback;

/**
 * Progress and outcome of the data and app updates.
 */
public interface UpdateCallback {
    /** Data update: status text or progress. */
    void onDataVersion(Object data);

    /** App update: download progress, then the APK path. */
    void onAppUpdateData(Object data);

    /** An update failed. */
    void onUpdateFailed(String content);

    /** The APK at path is ready to install. */
    void onInstall(String path);
}
