package app.bridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's language, the UI texts Dart sends ("translate"), and the images that failed to load.
 */
public class AppLocale {
    public static final String DEFAULT_LANGUAGE = "en";
    public static String language = DEFAULT_LANGUAGE;
    public static Map<String, Object> translations;
    private static final Set<String> failedUrls = Collections.synchronizedSet(new HashSet<>());

    /** The text for key, or the key itself when Dart sent none. */
    public static String getString(String key) {
        Map<String, Object> texts = translations;
        Object text = texts == null ? null : texts.get(key);
        return text == null ? key : text.toString();
    }

    /** True when the url failed before: it is not loaded again. */
    public static boolean isCached(String url) {
        return failedUrls.contains(url);
    }

    public static void recordFailure(String url) {
        failedUrls.add(url);
    }

    public static void recordSuccess(String url) {
        failedUrls.remove(url);
    }
}
