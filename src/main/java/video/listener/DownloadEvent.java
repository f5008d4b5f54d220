package video.listener;

/** The download details DownloadListener.onUpdate receives. */
public class DownloadEvent {
}
