/*
 * Request codes for the download queue, with a readable name for each.
 */
package dictate;

/** The request codes of the download engine. */
public final class DictateUtils {
    public static final int START = 10;
    public static final int PAUSE = 11;
    public static final int DELETE = 12;

    public static String format(int dictate) {
        switch (dictate) {
            case START:
                return "START";
            case PAUSE:
                return "PAUSE";
            case DELETE:
                return "DELETE";
            default:
                // Other codes keep their value visible, e.g. 13 gives "UNKNOWN(13)".
                return "UNKNOWN(" + dictate + ")";
        }
    }
}
