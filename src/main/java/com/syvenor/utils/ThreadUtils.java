/*
 * Runs Task objects on shared thread pools keyed by pool type and thread priority, and delivers
 * each task's result through an executor that by default posts to the main thread. Each task
 * passes through scheduleTask once: it is registered in taskExecutors, then run at once, after a
 * delay on the shared Timer, or repeatedly at a fixed rate. Inside Task.run an AtomicInteger moves
 * from 0 (new) to 1 (running) and then to 3 (success), 2 (failure) or 6 (aborted by timeout).
 * recycle, called after a one-shot task ends or a task fails, removes the task from the registry.
 */
package com.syvenor.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadUtils {

    /**
     * Sizes the cpu and io pools, e.g. 4 processors give the io pool 9 threads.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Executor defaultExecutor;
    /**
     * Pools by type, then by priority, guarded by locking the outer map; each pool is created on
     * first request and reused for the same pair.
     */
    private static final Map<Integer, Map<Integer, ExecutorService>> poolMap = new HashMap<>();
    /**
     * Tasks handed to scheduleTask; a task present here is refused again until recycle removes it.
     */
    private static final Map<Task, ExecutorService> taskExecutors = new ConcurrentHashMap<>();
    /**
     * One timer thread serves all delayed and periodic tasks; it only hands each task to its
     * executor, so the work runs on the pool.
     */
    private static final Timer timer = new Timer();

    static Map getTaskExecutors() {
        return taskExecutors;
    }

    private static <T> void executeTask(final ExecutorService executor,
                                        final Task<T> task) {
        scheduleTask(executor, task, 0, 0, null);
    }

    /**
     * Period 0 and delay 0 runs now, period 0 with a delay runs once after the delay, and a
     * nonzero period marks the task periodic and submits it every period. Delay 1 and period 5 in
     * SECONDS submit at 1 s, 6 s, 11 s and so on. unit is read only when delay or period is
     * nonzero, which is why executeTask can pass null.
     */
    private static <T> void scheduleTask(final ExecutorService executor,
                                         final Task<T> task,
                                         long delay,
                                         long period,
                                         TimeUnit unit) {
        // Check and insert share one lock, so of two concurrent calls with the same task only one
        // registers it.
        synchronized (taskExecutors) {
            if (taskExecutors.get(task) != null) {
                Log.e("ThreadUtils", "Task can only be executed once.");
                return;
            }
            taskExecutors.put(task, executor);
        }
        if (period == 0) {
            if (delay == 0) {
                executor.execute(task);
            } else {
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        executor.execute(task);
                    }
                };
                timer.schedule(timerTask, unit.toMillis(delay));
            }
        } else {
            task.setPeriodic(true);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Stops the repeating timer once the task has ended (state above 1), checked
                    // before each submission.
                    if (task.isCanceled()) {
                        cancel();
                        return;
                    }
                    executor.execute(task);
                }
            };
            timer.scheduleAtFixedRate(timerTask,
                    unit.toMillis(delay),
                    unit.toMillis(period));
        }
    }

    /**
     * Every task submitted here goes to one shared single-thread pool, so they run one at a time.
     */
    public static <T> void executeBySingle(final Task<T> task) {
        executeTask(getPoolByType(-1), task);
    }

    /**
     * Created on first use; runs commands through runOnMainThread and serves any task without a
     * customExecutor.
     */
    private static Executor getDefaultExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = new Executor() {
                @Override
                public void execute(@NonNull Runnable command) {
                    runOnMainThread(command);
                }
            };
        }
        return defaultExecutor;
    }

    private static ExecutorService getPoolByType(int type) {
        return getPoolByTypeAndPriority(type, Thread.NORM_PRIORITY);
    }

    private static ExecutorService getPoolByTypeAndPriority(int type, int priority) {
        synchronized (poolMap) {
            Map<Integer, ExecutorService> priorityPoolMap = poolMap.get(type);
            ExecutorService pool;
            if (priorityPoolMap == null) {
                priorityPoolMap = new ConcurrentHashMap<>();
                pool = CustomThreadPoolExecutor.createPool(type, priority);
                priorityPoolMap.put(priority, pool);
                poolMap.put(type, priorityPoolMap);
            } else {
                pool = priorityPoolMap.get(priority);
                if (pool == null) {
                    pool = CustomThreadPoolExecutor.createPool(type, priority);
                    priorityPoolMap.put(priority, pool);
                }
            }
            return pool;
        }
    }

    /**
     * Runs inline when already on the main thread, so a main-thread caller sees the work done
     * before this returns; otherwise posts it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * One-shot or periodic work: doInBackground runs on a pool thread, and its result or throwable
     * goes to onSuccess or onFail through the task's executor.
     */
    public abstract static class Task<T> implements Runnable {

        private volatile Thread runningThread;
        private volatile boolean periodic;

        private Timer timeoutTimer;
        private Task.TimeoutListener timeoutListener;
        private long timeout;

        private Executor customExecutor;

        private Executor getExecutor() {
            return customExecutor == null ? getDefaultExecutor() : customExecutor;
        }

        /**
         * Set whether the task is a scheduled one.
         *
         * @param periodic True to do scheduled in loop, false otherwise.
         */
        private void setPeriodic(boolean periodic) {
            this.periodic = periodic;
        }

        /**
         * 0 new, 1 running, 2 failed, 3 succeeded, 6 aborted; isCanceled treats any value above 1
         * as ended.
         */
        private final AtomicInteger state = new AtomicInteger(0);

        @Override
        public void run() {
            // The first periodic run claims 0 to 1 and records its thread; later runs go on only
            // while the state is still 1. A timeout listener is not armed for periodic tasks.
            if (periodic) {
                if (runningThread == null) {
                    if (!state.compareAndSet(0, 1)) return;
                    runningThread = Thread.currentThread();
                    if (timeoutListener != null) {
                        Log.w("ThreadUtils", "Scheduled task doesn't support timeout.");
                    }
                } else {
                    if (state.get() != 1) return;
                }
            } else {
                // The 0-to-1 compare-and-set makes a second run of the same object return at once.
                // With a listener set, a timer aborts the task after timeout milliseconds.
                if (!state.compareAndSet(0, 1)) return;
                runningThread = Thread.currentThread();
                if (timeoutListener != null) {
                    timeoutTimer = new Timer();
                    timeoutTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // isCanceled is false only in states 0 and 1, so a task that already
                            // finished is not aborted.
                            if (!isCanceled() && timeoutListener != null) {
                                abortThread();
                                timeoutListener.onTimeout();
                                recycle();
                            }
                        }
                    }, timeout);
                }
            }

            try {
                final T result = doInBackground();
                if (periodic) {
                    if (state.get() != 1) return;
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                        }
                    });
                } else {
                    // Loses to an abort that set 6 meanwhile, so a timed-out task never reports
                    // success.
                    if (!state.compareAndSet(1, 3)) return;
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                            recycle();
                        }
                    });
                }
            } catch (final Throwable throwable) {
                // Failure is reported only from state 1; an exception caused by an abort's
                // interrupt finds state 6 and is dropped.
                if (!state.compareAndSet(1, 2)) return;
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        onFail(throwable);
                        recycle();
                    }
                });
            }
        }

        /**
         * Marks the task aborted unless it already ended, then interrupts its thread; the
         * interrupt stops doInBackground only if that code responds to interrupts.
         */
        private void abortThread() {
            synchronized (state) {
                if (state.get() > 1) return;
                state.set(6);
            }
            if (runningThread != null) runningThread.interrupt();
        }

        public boolean isCanceled() {
            return state.get() > 1;
        }

        public abstract T doInBackground();

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable t);

        /**
         * Overrides must call this so the task leaves taskExecutors; it also cancels the timeout
         * timer.
         */
        @CallSuper
        protected void recycle() {
            getTaskExecutors().remove(this);
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
                timeoutListener = null;
            }
        }

        public interface TimeoutListener {
            void onTimeout();
        }
    }

    /**
     * Ignores results and logs failures, leaving only doInBackground to write.
     */
    public abstract static class SimpleTask<T> extends Task<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFail(final Throwable t) {
            Log.e("ThreadUtils", "onFail: ", t);
        }
    }


    static final class CustomThreadPoolExecutor extends ThreadPoolExecutor {

        /**
         * -8 (cpu) has cpuCount+1 core up to 2*cpuCount+1 threads and a queue that starts threads
         * first, -4 (io) is fixed at 2*cpuCount+1, -2 (cached) ranges 0 to 128 with 60 s idle, and
         * -1 is one thread. Any other value n is used as both core and maximum size.
         */
        private static ExecutorService createPool(int type, int priority) {
            switch (type) {
                case -8:
                    return new CustomThreadPoolExecutor(cpuCount + 1, cpuCount * 2 + 1, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue4Util(true),
                            new UtilsThreadFactory("cpu", priority));
                case -4:
                    return new CustomThreadPoolExecutor(cpuCount * 2 + 1, cpuCount * 2 + 1, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue4Util(),
                            new UtilsThreadFactory("io", priority));
                case -2:
                    return new CustomThreadPoolExecutor(0, 128, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue4Util(true), new UtilsThreadFactory("cached", priority));
                case -1:
                    return new CustomThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue4Util(), new UtilsThreadFactory("single", priority));
                default:
                    return new CustomThreadPoolExecutor(
                            type, type, 0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue4Util(),
                            new UtilsThreadFactory("fixed(" + type + ")", priority));
            }
        }

        private final AtomicInteger activeCount = new AtomicInteger();
        private LinkedBlockingQueue4Util queue;

        CustomThreadPoolExecutor(int corePoolSize,
                                 int maximumPoolSize,
                                 long keepAliveTime,
                                 TimeUnit unit,
                                 LinkedBlockingQueue4Util workQueue,
                                 ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
            // Gives the queue a back-reference so its offer can compare the pool's size against
            // its maximum.
            workQueue.pool = this;
            queue = workQueue;
        }

        /**
         * Drops commands once shut down and counts each accepted one. A rejected command is
         * offered to the queue directly; any other failure undoes the count.
         */
        @Override
        public void execute(@NonNull Runnable command) {
            if (isShutdown()) return;
            activeCount.incrementAndGet();
            try {
                super.execute(command);
            } catch (RejectedExecutionException ignore) {
                Log.e("ThreadUtils", "This will not happen!");
                queue.offer(command);
            } catch (Throwable t) {
                activeCount.decrementAndGet();
            }
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            // Balances the increment made in execute once the command has run.
            activeCount.decrementAndGet();
            super.afterExecute(r, t);
        }


    }

    /**
     * The AtomicLong value numbers threads within one factory, while poolNumber numbers factories;
     * the first factory's first thread for the single pool is named single-pool-1-thread-0.
     */
    static final class UtilsThreadFactory extends AtomicLong
            implements ThreadFactory {

        private static final long serialVersionUID = -9209200509960368598L;

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;
        private final boolean isDaemon;


        UtilsThreadFactory(String prefix, int priority) {
            this(prefix, priority, false);
        }

        UtilsThreadFactory(String prefix, int priority, boolean isDaemon) {
            namePrefix = prefix + "-pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
            this.priority = priority;
            this.isDaemon = isDaemon;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Throwables escaping the task are logged here, so the uncaught handler below only
            // sees what escapes this wrapper.
            Thread t = new Thread(r, namePrefix + getAndIncrement()) {
                @Override
                public void run() {
                    try {
                        super.run();
                    } catch (Throwable t) {
                        Log.e("ThreadUtils", "Request threw uncaught throwable", t);
                    }
                }
            };
            t.setDaemon(isDaemon);
            t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t,
                                              Throwable ex) {
                    System.out.println(ex);
                }
            });
            t.setPriority(priority);
            return t;
        }
    }

    /**
     * With capacity 0 (cpu and cached pools), offer refuses while the pool is below its maximum,
     * which makes ThreadPoolExecutor start a new thread instead of queueing. At the maximum it
     * queues without bound. The default constructor keeps Integer.MAX_VALUE, so offer always
     * queues.
     */
    private static final class LinkedBlockingQueue4Util extends LinkedBlockingQueue<Runnable> {

        /**
         * Set by the executor's constructor after the queue is built; while null, offer simply
         * queues.
         */
        private volatile CustomThreadPoolExecutor pool;
        private int capacity = Integer.MAX_VALUE;

        LinkedBlockingQueue4Util() {
        }

        LinkedBlockingQueue4Util(boolean isAddSubThread) {
            if (isAddSubThread) capacity = 0;
        }


        @Override
        public boolean offer(@NonNull Runnable runnable) {
            if (capacity <= size() && pool != null && pool.getPoolSize() < pool.getMaximumPoolSize()) {
                return false;
            } else {
                return super.offer(runnable);
            }
        }
    }
}
