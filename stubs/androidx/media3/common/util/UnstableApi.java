// Stand-in for media3's UnstableApi marker (media3 is not on Maven Central).
package androidx.media3.common.util;

public @interface UnstableApi {
}
