/*
 * Keeps the first three entries of a finder-pattern array as separate fields, each read back
 * through its own getter. The array needs at least three entries, or the constructor throws
 * ArrayIndexOutOfBoundsException; any entries after the third are ignored.
 */
package qrcode.patterns;

import com.google.zxing.qrcode.detector.FinderPattern;

public final class DetectedPatterns {
    private final FinderPattern first;
    private final FinderPattern second;
    private final FinderPattern third;

    public DetectedPatterns(FinderPattern[] detectSupportedPatterns) {
        first = detectSupportedPatterns[0];
        second = detectSupportedPatterns[1];
        third = detectSupportedPatterns[2];
    }

    public FinderPattern getFirst() {
        return first;
    }

    public FinderPattern getSecond() {
        return second;
    }

    public FinderPattern getThird() {
        return third;
    }
}
