package platform;

import kotlin.internal.PlatformImplementations;

/** Base way of attaching suppressed exceptions; Kotlin's own (reflective) one. */
public class ThrowableStrategy extends PlatformImplementations {
}
