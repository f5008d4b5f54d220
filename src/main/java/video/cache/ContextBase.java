package video.cache;

import javax.annotation.Nullable;

/**
 * Base implementation whose methods do nothing; subclasses override them.
 */
public class ContextBase {
    /**
     * The shared root key; the constructor accepts only this instance.
     */
    static final Key ROOT = new Key("", Long.MIN_VALUE);

    /**
     * The default marker returned by {@link #getCurrent()}.
     */
    static final Marker NONE = new Marker(Long.MIN_VALUE);

    /**
     * Constructs this instance.
     * <p>
     * Throws an {@link AssertionError} when given any key other than ROOT.
     *
     * @param root The root key
     */
    protected ContextBase(Key root) {
        // This is a reference comparison. A separately built Key with the same name and value is
        // still rejected.
        if (root != ROOT) {
            throw new AssertionError("nope");
        }
    }

    /**
     * Attaches a key. Does nothing by default.
     *
     * @param attribute The key to attach
     */
    protected void attach(Key attribute) {
    }

    /**
     * Creates a key. Returns {@link #ROOT} by default.
     *
     * @param name     The key name
     * @param threadId The key value
     * @return The key
     */
    protected Key newKey(@Nullable String name, long threadId) {
        // The arguments are ignored. Every call returns the same shared instance, so keys from
        // this base cannot be told apart.
        return ROOT;
    }

    /**
     * Sets the key.
     *
     * @param key   The key
     * @param value The value
     */
    protected void setKey(String key, Key value) {
    }

    /**
     * Called when a marker is released.
     *
     * @param event The released marker
     */
    protected void onRelease(Marker event) {
    }

    /**
     * Obtains the current marker. Returns {@link #NONE} by default.
     *
     * @return The current marker
     */
    protected Marker getCurrent() {
        // Always the same shared NONE instance, whose value is Long.MIN_VALUE.
        return NONE;
    }

    /**
     * Sets the name.
     *
     * @param key The new name
     */
    protected void setName(String key) {
    }

    /**
     * Resets this context.
     */
    protected void reset() {
    }
}
