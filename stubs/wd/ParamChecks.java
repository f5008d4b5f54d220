// Adapter (stubs/): minified name of Kotlin's Intrinsics, used by prilania.PrilaNiaKt.
package wd;

import kotlin.jvm.internal.Intrinsics;

/** Null checks of Kotlin-compiled code. */
public final class ParamChecks {
    private ParamChecks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
