/*
 * Holds a shared cached worker pool and a single-threaded scheduler, both built with
 * WPThreadFactory so their threads get prefixed names and join one thread group. Tasks posted with
 * a tag are wrapped so that each run records a wait-time metric and carries the tag in the thread
 * name while it runs. The same group lets a periodic or manual thread dump split this code's
 * threads from all others.
 */
package com.amazon.cymeren.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static final String TAG = "ThreadUtils";
    private static final String MASTER_THREAD_NAME = "CalbeDorMainThread";
    private static final ExecutorService mPool;
    private static final ScheduledExecutorService mWPThread;
    /**
     * Its initializer comes before the static block in textual order, so the group exists before
     * any factory creates a thread in it.
     */
    private static final ThreadGroup mGroup = new ThreadGroup("WPThreadGroup");
    private static final Runnable mThreadDump;
    private static volatile boolean mThreadDumpEnabled;

    static {
        mPool = newCachedThreadPool("WPWorker");
        // One core thread, so tasks posted here run one at a time in order of their due time.
        mWPThread = newScheduledThreadPool(MASTER_THREAD_NAME, 1);
        mThreadDump = new Runnable() {
            @Override
            public void run() {
                WpLog.debug(TAG, "***** Thread Dump Start *****");
                dumpThreads();
                WpLog.debug(TAG, "***** Thread Dump End *****");
            }
        };
    }

    public synchronized static void enableThreadDump(boolean enable) {
        // Acting only on a change means repeated enable calls do not stack schedules; once
        // enabled, a dump runs after 5 seconds and then every 2 seconds.
        if (mThreadDumpEnabled != enable) {
            if (enable) {
                mWPThread.scheduleAtFixedRate(mThreadDump, 5, 2, TimeUnit.SECONDS);
            }
            mThreadDumpEnabled = enable;
        }
    }

    /**
     * Appends the tag in parentheses to the current thread name and returns the old name, which
     * cleanupDecoration needs to restore it; a null tag leaves the name alone.
     */
    static String setupDecoration(String tag) {
        final String threadName = Thread.currentThread().getName();
        if (tag != null) {
            Thread.currentThread().setName(threadName + "(" + tag + ")");
            WpLog.debug(TAG, "Start " + Thread.currentThread().getName());
        }
        return threadName;
    }

    static void cleanupDecoration(String tag, String oldName) {
        final Thread thread = Thread.currentThread();
        if (tag != null) {
            WpLog.debug(TAG, "End " + thread.getName() + " isInterrupted=" + thread.isInterrupted());
        }
        Thread.currentThread().setName(oldName);
    }

    /**
     * Times are in microseconds from nanoTime divided by 1000; the first run measures from the
     * wrapping call minus delay, and each later run from the end of the previous run minus offset,
     * which suits fixed-delay schedules where offset is the period.
     */
    private static Runnable decorate(final String tag, final Runnable runnable, final String metricsTag, final long delay, final long offset) {
        return new Runnable() {
            private long mStartTime = System.nanoTime() / 1000;
            private long mOffset = delay;

            public void run() {
                final long ts = System.nanoTime() / 1000;
                WpLog.metric(null, metricsTag, WpLog.LogHandler.MetricType.ADD_TIMER, ts - mStartTime - mOffset);
                final String oldTaskName = setupDecoration(tag);
                try {
                    runnable.run();
                } finally {
                    cleanupDecoration(tag, oldTaskName);
                    // Reset after each run so the next measurement for a repeating schedule starts
                    // at this run's end.
                    mStartTime = System.nanoTime() / 1000;
                    mOffset = offset;
                }
            }
        };
    }

    /**
     * Measured once from the wrapping call, since a Callable is run a single time.
     */
    private static <T> Callable<T> decorate(final String tag, final Callable<T> callable, final String metricsTag, final long delay) {
        return new Callable<T>() {
            private long mStartTime = System.nanoTime() / 1000;

            @Override
            public T call() throws Exception {
                final long ts = System.nanoTime() / 1000;
                WpLog.metric(null, metricsTag, WpLog.LogHandler.MetricType.ADD_TIMER, ts - mStartTime - delay);
                final String oldTaskName = setupDecoration(tag);
                try {
                    return callable.call();
                } finally {
                    cleanupDecoration(tag, oldTaskName);
                }
            }
        };
    }

    /**
     * Run a task on the internal worker thread pool.
     */
    public static void runInWorker(String tag, Runnable runnable) {
        // Zero delay and offset, so the metric is the time spent waiting in the pool.
        mPool.execute(decorate(tag, runnable, "CYMEREN_THREADPOOL_TASK_TIME_TO_RUN_", 0, 0));
    }

    public static <T> Future<T> submitToWorker(String tag, Callable<T> callable) {
        return mPool.submit(decorate(tag, callable, "CYMEREN_THREADPOOL_TASK_TIME_TO_RUN_", 0));
    }

    /**
     * Untagged posts skip the wrapper, so they record no metric and leave the thread name
     * unchanged.
     */
    public static void postToWPThread(Runnable runnable) {
        mWPThread.execute(runnable);
    }

    public static void postDelayedToWPThread(Runnable runnable, long delay) {
        mWPThread.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public static void postDelayedToWPThread(Runnable runnable, long initialDelay, long period) {
        mWPThread.scheduleWithFixedDelay(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public static void postToWPThread(String tag, Runnable runnable) {
        mWPThread.execute(decorate(tag, runnable, "CYMEREN_MAIN_THREAD_TASK_TIME_TO_RUN_", 0, 0));
    }

    public static void postDelayedToWPThread(String tag, Runnable runnable, long delay) {
        mWPThread.schedule(decorate(tag, runnable, "CYMEREN_MAIN_THREAD_TASK_TIME_TO_RUN_", delay, 0), delay, TimeUnit.MILLISECONDS);
    }

    public static void postDelayedToWPThread(String tag, Runnable runnable, long initialDelay, long period) {
        mWPThread.scheduleWithFixedDelay(decorate(tag, runnable, "CYMEREN_MAIN_THREAD_TASK_TIME_TO_RUN_", initialDelay, period), initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public static void runInWorker(Runnable runnable) {
        runInWorker("TagUnset", runnable);
    }

    public static void sleepQuitely(long milliSecs) {
        try {
            // An interrupt ends the sleep early and is not passed on.
            Thread.sleep(milliSecs);
        } catch (InterruptedException ie) {
        }
    }

    private static String buildThreadInfo(Thread thread) {
        StringBuilder sb = new StringBuilder();

        sb.append("Thread:").append(thread.getName()).append(" ");
        if (thread.isDaemon()) {
            sb.append("Daemon").append(" ");
        }
        sb.append("Status:").append(thread.getState().name());
        // Only the scheduler's thread gets its queue size appended, showing how much work waits
        // behind it.
        if (thread.getName().indexOf(MASTER_THREAD_NAME) != -1) {
            if (mWPThread instanceof ScheduledThreadPoolExecutor) {
                ScheduledThreadPoolExecutor threadPoolExecutor = (ScheduledThreadPoolExecutor) mWPThread;
                sb.append(" Queue Size:").append(threadPoolExecutor.getQueue().size());
            }
        }
        return sb.toString();
    }

    public static void dumpThreads() {
        // Counts come from the parent group; totalCount sizes the array that the recursive
        // enumerate fills.
        int activeCount = mGroup.activeCount();
        ThreadGroup parent = mGroup.getParent();
        int totalCount = parent.activeCount();
        Thread[] threads = new Thread[totalCount];
        final List<String> wpThreads = new ArrayList<String>(activeCount);
        final List<String> others = new ArrayList<String>(totalCount - activeCount);

        parent.enumerate(threads, true);
        int cling = 0;
        for (int i = 0; i < totalCount; i++) {
            Thread thread = threads[i];
            // parentOf is also true for mGroup itself; threads in mGroup, its subgroups, or a
            // group named "WPThreads" go to the list that is sorted and printed first.
            if (mGroup.equals(thread.getThreadGroup()) || mGroup.parentOf(thread.getThreadGroup()) || "WPThreads".equals(thread.getThreadGroup().getName())) {
                wpThreads.add(buildThreadInfo(thread));
            } else {
                others.add(buildThreadInfo(thread));
                // For other threads whose names start with "WP_", the group name is added on the
                // following line.
                if (thread.getName().startsWith("WP_")) {
                    ThreadGroup tGroup = thread.getThreadGroup();
                    others.add("  Above thread group:" + ((tGroup != null) ? tGroup.getName() : "noGroup"));
                }
            }
            // Counts threads whose names contain "cling" for the summary line.
            if (thread.getName().contains("cling")) {
                cling++;
            }
        }
        WpLog.debug(TAG, "Thread dump of " + activeCount + " threads for " + mGroup.getName() + " and " + cling + " cling threads out of total:" + totalCount);
        Collections.sort(wpThreads);
        for (String info : wpThreads) {
            WpLog.debug(TAG, info);
        }
        WpLog.debug(TAG, "=======================");
        for (String info : others) {
            WpLog.debug(TAG, info);
        }
    }

    public static class WPThreadFactory implements ThreadFactory {
        private static final String SDK_NAME = "WP";
        private static final String SEPARATOR = "_";
        public static final AtomicInteger INSTANCE_COUNTER = new AtomicInteger(0);
        private final String mThreadName;
        public final AtomicInteger mCount = new AtomicInteger(0);

        public WPThreadFactory(final String tag) {
            final StringBuilder builder = new StringBuilder();
            builder.append(SDK_NAME);
            builder.append(SEPARATOR);
            // Each factory takes the next instance number, so a third factory built with tag "Foo"
            // names its threads "WP_3_Foo_0", "WP_3_Foo_1" and so on.
            builder.append(INSTANCE_COUNTER.incrementAndGet());
            builder.append(SEPARATOR);
            builder.append(tag);
            builder.append(SEPARATOR);
            mThreadName = builder.toString();
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            // Every thread is placed in mGroup, which dumpThreads uses to tell this code's threads
            // from others.
            return new Thread(mGroup, runnable, mThreadName + mCount.getAndIncrement());
        }
    }

    public static ExecutorService newFixedThreadPool(String tag, int nThreads) {
        return Executors.newFixedThreadPool(nThreads, new WPThreadFactory(tag));
    }

    public static ScheduledExecutorService newScheduledThreadPool(String tag, int corePoolSize) {
        return Executors.newScheduledThreadPool(corePoolSize, new WPThreadFactory(tag));
    }

    public static ExecutorService newCachedThreadPool(String tag) {
        return Executors.newCachedThreadPool(new WPThreadFactory(tag));
    }

    public static ExecutorService newSingleThreadExecutor(String tag) {
        return Executors.newSingleThreadExecutor(new WPThreadFactory(tag));
    }

    public static Thread newThread(final String tag, final Runnable runnable) {
        // Each call builds a new factory, so every such thread gets a fresh instance number and a
        // name ending in "_0".
        return new WPThreadFactory(tag).newThread(runnable);
    }

    public static Thread newThread(final String tag) {
        return newThread(tag, null);
    }

    public static ThreadGroup getWPGroup() {
        return mGroup;
    }
}
