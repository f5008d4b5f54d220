/*
 * Reports how an operation ended: success() gives a result whose exception is null, and failure()
 * gives one carrying the given exception, so callers test exception against null.
 */
package firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskResult {
    @Nullable
    public final Exception exception;

    private TaskResult() {
        this.exception = null;
    }

    private TaskResult(@NonNull final Exception exception) {
        this.exception = exception;
    }

    public static TaskResult success() {
        return new TaskResult();
    }

    public static TaskResult failure(@NonNull final Exception exception) {
        return new TaskResult(exception);
    }
}
