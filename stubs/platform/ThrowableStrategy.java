// Adapter (stubs/): Kotlin's PlatformImplementations under the name throwables.SuppressingThrowableStrategy extends.
package platform;

import kotlin.internal.PlatformImplementations;

/** Base way of attaching suppressed exceptions; Kotlin's own (reflective) one. */
public class ThrowableStrategy extends PlatformImplementations {
}
