/*
 * Adds a suppressed exception through Throwable.addSuppressed when the Android SDK level is at
 * least 19, or when the level cannot be determined. Otherwise it falls back to the superclass
 * behavior. The SDK level is read once, by reflection, when the nested holder class is first used.
 */
package throwables;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.internal.PlatformImplementations;

public class SuppressingThrowableStrategy extends PlatformImplementations {
    // 未知 SDK 版本时按满足处理
    private final boolean sdkAtLeast(int version) {
        Integer sdkInt = SdkVersionHolder.sdkInt;
        return sdkInt == null || sdkInt.intValue() >= version;
    }

    @Override
    public void addSuppressed(@NotNull Throwable cause, @NotNull Throwable exception) {
        if (sdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    private static final class SdkVersionHolder {
        @NotNull
        public static final SdkVersionHolder instance = new SdkVersionHolder();
        @JvmField
        @Nullable
        public static final Integer sdkInt;

        static {
            Integer sdkVersion;
            try {
                // Reflection lets this run where the Android Build class is absent; any failure
                // leaves the level unknown.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object) null);
                Integer intValue = (Integer) (value instanceof Integer ? value : null);
                sdkVersion = intValue;
            } catch (Throwable e) {
                sdkVersion = null;
            }
            // A non-positive reading is treated as unknown, which sdkAtLeast then counts as
            // meeting every version.
            boolean valid = sdkVersion != null && sdkVersion > 0;
            sdkInt = valid ? sdkVersion : null;
        }
    }
}
