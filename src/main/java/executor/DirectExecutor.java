/*
 * Runs each submitted task synchronously on the calling thread, through one shared instance since
 * the class holds no state.
 */
package executor;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

final class DirectExecutor implements Executor {
    @NotNull
    public static final DirectExecutor instance = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(@NotNull Runnable command) {
        command.run();
    }
}
