package video.cache;

import javax.annotation.Nullable;

/**
 * A name paired with a long value.
 */
public final class Key {
  @Nullable final String name;
      final long timestamp;

    /**
     * Constructs a key.
     *
     * @param name       The name (may be null)
     * @param timestamp  The value
     */
    Key(@Nullable String name, long timestamp) {
    // The constructor is package-private, so only classes in this package can create keys. Both
    // fields are final.
    this.name = name;
    this.timestamp = timestamp;
  }
}
