// Adapter (stubs/): minified name of Kotlin's kotlin.io.CloseableKt, used by prilania.PrilaNiaKt.
package sd;

import java.io.Closeable;

/** closeFinally: closes, adding a close failure to the cause as suppressed. */
public final class CloseableKt {
    private CloseableKt() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
