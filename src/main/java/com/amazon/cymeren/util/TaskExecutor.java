/*
 * Wraps a ThreadPoolExecutor so that every submitted Runnable becomes a numbered ExecutorTask.
 * Each task reports its start and completion back to this executor, which keeps a list and a count
 * of tasks currently running. One of the initialize overloads must be called first; execute then
 * gives each task an id, listener and log tag and hands it to the pool. The running count can be
 * used to reject new work once it reaches the thread limit. Shutdown goes in stages: a graceful
 * shutdown, then each running task's interrupt hook, then a further wait, after which the instance
 * may be initialized again.
 */
package com.amazon.cymeren.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor implements Executor {
    private static final int DEFAULT_THREAD_KEEP_ALIVE_TIME_IN_SECONDS = 60;
    /**
     * The constructor appends the caller's text to this prefix; the result also names the pool
     * threads.
     */
    private String logTag = "TaskExecutor.";
    /**
     * Read and incremented only inside the synchronized execute, so ids are unique per instance
     * and start at 1.
     */
    private int executorTaskId = 1;

    /**
     * Guards activeTasks and numThreadsInUse apart from the object monitor, so pool threads can
     * report start and completion while shutDown holds the monitor during awaitTermination.
     */
    private final Object activeTasksLock = new Object();

    private ThreadPoolExecutor underlyingExecutor = null;
    private List<ExecutorTask> activeTasks;
    /**
     * Counts tasks that have entered run and not yet completed; queued tasks are not counted.
     */
    private AtomicInteger numThreadsInUse;
    private int totalThreads;
    private boolean initialized = false;
    private boolean rejectWhenFull;
    private TaskListener taskListener;

    public TaskExecutor(String logTag) {
        this.logTag += logTag;
    }

    private ThreadPoolExecutor createDefaultExecutor(int defaultMaxThreads) {
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
        // Core equals maximum because with an unbounded LinkedBlockingQueue the pool never grows
        // past its core size; extra tasks wait in the queue.
        ThreadPoolExecutor defaultExecutor = new ThreadPoolExecutor(defaultMaxThreads, defaultMaxThreads, DEFAULT_THREAD_KEEP_ALIVE_TIME_IN_SECONDS, TimeUnit.SECONDS, workQueue,
                new ThreadUtils.WPThreadFactory(logTag));
        // Lets even core threads exit after 60 idle seconds, so an idle executor holds no threads.
        defaultExecutor.allowCoreThreadTimeOut(true);
        return defaultExecutor;
    }

    /**
     * Runs on a pool thread when a task begins; once a shutdown has set activeTasks to null,
     * starts are only logged and no longer counted.
     */
    private void addTask(ExecutorTask task) {
        synchronized (activeTasksLock) {
            if (activeTasks == null) {
                WpLog.debug(logTag, "Executor shutdown already. Could not execute task: " + task.getId() + ". #Threads in use :" + numThreadsInUse + ". #Total threads :"
                        + totalThreads);
                return;
            }
            numThreadsInUse.incrementAndGet();
            activeTasks.add(task);
        }
    }

    /**
     * Mirror of addTask for completion; after a shutdown the count is left unchanged.
     */
    private void removeTask(ExecutorTask task) {
        synchronized (activeTasksLock) {
            if (activeTasks == null) {
                WpLog.debug(logTag, "Executor shutdown already. Not removing task : " + task.getId() + ". #Threads in use :" + numThreadsInUse + ". #Total threads :"
                        + totalThreads);
                return;
            }
            numThreadsInUse.decrementAndGet();
            activeTasks.remove(task);
        }
    }

    public synchronized void initialize(int maxThreads) {
        initialize(maxThreads, null, false);
    }

    /**
     * Initialize the TaskExecutor with the passed in executor
     */
    public synchronized void initialize(ThreadPoolExecutor poolExecutor, boolean rejectWhenFull) {
        // The thread limit comes from the pool's maximum size, so the rejection check matches the
        // pool being wrapped.
        initialize(poolExecutor.getMaximumPoolSize(), poolExecutor, rejectWhenFull);
    }

    @Deprecated
    public synchronized void initialize(int maxThreads, ThreadPoolExecutor executor) {
        initialize(maxThreads, executor, false);
    }

    /**
     * @param maxThreads - max threads to be used by this taskExecutor.
     * @param executor - Executor to be used by this taskExecutor
     * @param rejectWhenFull - whether calls to execute that are passed in past the maxThreads should be rejected
     */
    @Deprecated
    public synchronized void initialize(int maxThreads, ThreadPoolExecutor executor, boolean rejectWhenFull) {
        // Repeated calls are ignored until a shutdown clears the flag, so the first caller's pool
        // and limit win.
        if (initialized) {
            WpLog.debug(logTag, "Task Executor already initialized. Skipping initialization");
            return;
        }
        totalThreads = maxThreads;
        if (executor == null) {
            underlyingExecutor = createDefaultExecutor(maxThreads);
        } else {
            underlyingExecutor = executor;
        }
        // The fresh list and counter are published under the same lock the task callbacks use.
        synchronized (activeTasksLock) {
            activeTasks = new ArrayList<ExecutorTask>();
            numThreadsInUse = new AtomicInteger(0);
        }
        taskListener = new TaskTracker();
        initialized = true;
        this.rejectWhenFull = rejectWhenFull;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized int getNumThreadsInUse() {
        return numThreadsInUse.get();
    }

    public synchronized void execute(ExecutorTask task) {
        // Throws before any initialize call and again after a shutdown, since both shutdown
        // methods clear the flag.
        if (!initialized) {
            throw new IllegalStateException("Task Executor not initialized");
        }
        synchronized (activeTasksLock) {
            // Only started tasks count: with totalThreads 2 and two tasks running, a third call
            // throws, but tasks queued and not yet started do not fill the limit.
            if (rejectWhenFull && numThreadsInUse.get() >= totalThreads) {
                throw new RejectedExecutionException("No free threads for execution. #Threads in use :" + numThreadsInUse.get() + ". #Total threads :" + totalThreads);
            }
        }
        task.setId(executorTaskId++);
        task.setTaskListener(taskListener);
        task.setLogTag(logTag);
        WpLog.debug(logTag, "Setting up task# " + task.getId() + " to execute. #Threads in use :" + numThreadsInUse.get() + ". #Total threads :" + totalThreads);
        underlyingExecutor.execute(task);
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        execute(new ExecutorTask(runnable));
    }

    public synchronized void execute(String taskTag, Runnable runnable) {
        execute(new ExecutorTask(taskTag, runnable));
    }

    public synchronized void clearQueueAndExecute(Runnable runnable) {
        clearQueueAndExecute(null, runnable);
    }

    public synchronized void clearQueueAndExecute(String taskTag, Runnable runnable) {
        // A null runnable is logged and ignored, and the queue is left untouched.
        if (runnable == null) {
            WpLog.debug(logTag, "Cannot execute a null runnable");
            return;
        }

        // Drops tasks still waiting in the pool's queue; tasks already running go on, and the new
        // task is queued behind them.
        for (Runnable task : underlyingExecutor.getQueue()) {
            underlyingExecutor.remove(task);
            WpLog.debug(logTag, "Clearing queue - removed task: " + task);
        }

        execute(taskTag, runnable);
    }

    public synchronized void shutDown(long waitTOMS, long totalTO) {
        if (underlyingExecutor == null || underlyingExecutor.isShutdown()) {
            WpLog.info(logTag, "Executor Service was already shutdown");
            return;
        }
        // Stops new submissions while already queued tasks still run.
        underlyingExecutor.shutdown();
        if (waitTOMS > 0) {
            try {
                underlyingExecutor.awaitTermination(waitTOMS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ie) {
                WpLog.warning(logTag, "Interrupted waiting for Server termination", ie);
                Thread.currentThread().interrupt();
            }
        }
        // If tasks are still running after the first wait, each one's interrupt hook is called,
        // and the list is dropped so later start and completion callbacks are ignored.
        if (!underlyingExecutor.isTerminated()) {
            synchronized (activeTasksLock) {
                if (activeTasks != null && !activeTasks.isEmpty()) {
                    for (ExecutorTask future : activeTasks) {
                        future.interrupt();
                    }
                }
                activeTasks = null;
            }
            // Now that we have interrupted all the threads, lets wait for
            // some more time.
            final long waitTO = totalTO - waitTOMS;
            if (waitTO > 0 && !Thread.currentThread().isInterrupted()) {
                try {
                    underlyingExecutor.awaitTermination(waitTO, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ie) {
                    WpLog.warning(logTag, "Interrupted waiting for Server termination", ie);
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Clearing both lets a later initialize build or accept a new pool.
        underlyingExecutor = null;
        initialized = false;
    }

    public synchronized List<Runnable> shutdownNow(long waitTO) {
        // Interrupts running pool threads and returns the ExecutorTask objects that were queued
        // but never started.
        List<Runnable> runnables = underlyingExecutor.shutdownNow();
        synchronized (activeTasksLock) {
            // if we are forcefully shutting down the executor, no
            // tasks should process their completed/error listener calls
            activeTasks = null;
        }

        // A non-positive wait, or an already interrupted caller, returns at once without waiting
        // for running tasks.
        if (waitTO <= 0 || Thread.currentThread().isInterrupted()) {
            underlyingExecutor = null;
            initialized = false;
            return runnables;
        }

        try {
            underlyingExecutor.awaitTermination(waitTO, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ie) {
            WpLog.warning(logTag, "shutdownNow() interrupted.");
            Thread.currentThread().interrupt();
        }
        underlyingExecutor = null;
        initialized = false;
        return runnables;
    }

    private interface TaskListener {
        void taskStarted(ExecutorTask task);

        void taskCompleted(ExecutorTask task);

        void taskError(ExecutorTask task, int errCode);
    }

    /**
     * Installed on every task submitted here; it keeps activeTasks and numThreadsInUse in step
     * with tasks running on pool threads.
     */
    private class TaskTracker implements TaskListener {
        @Override
        public void taskStarted(ExecutorTask task) {
            addTask(task);
        }

        @Override
        public void taskCompleted(ExecutorTask task) {
            removeTask(task);
        }

        @Override
        public void taskError(ExecutorTask task, int errCode) {
            WpLog.error(logTag, "Error executing task :" + task.getId() + ". Error Code :" + errCode);
        }
    }

    /**
     * Subclasses may override doRun and interrupt; id, listener and log tag are set by the outer
     * class through the private setters just before submission.
     */
    public static class ExecutorTask implements Runnable {
        private int taskId;
        private Runnable runnable;
        private TaskListener listener;
        private String logTag;
        private String taskTag;

        public ExecutorTask(Runnable runnable) {
            this.runnable = runnable;
        }

        public ExecutorTask(String taskTag, Runnable runnable) {
            this.runnable = runnable;
            this.taskTag = taskTag;
        }

        public ExecutorTask(String taskTag) {
            this.taskTag = taskTag;
        }

        private int getId() {
            return taskId;
        }

        private void setId(int taskId) {
            this.taskId = taskId;
        }

        private void setLogTag(String logTag) {
            this.logTag = logTag;
        }

        private void setTaskListener(TaskListener listener) {
            this.listener = listener;
        }

        /**
         * Yields "" or "_" plus the tag, so task 7 tagged "sync" runs with "(#7_sync)" appended to
         * its thread name.
         */
        protected String getTaskTag() {
            return (taskTag == null) ? "" : "_" + taskTag;
        }

        public ExecutorTask() {

        }

        public void run() {
            // The old name is kept so the pool thread gets its own name back when the task ends.
            final String oldTaskName = ThreadUtils.setupDecoration("#" + taskId + getTaskTag());
            try {
                if (listener != null) {
                    listener.taskStarted(this);
                }
                doRun();
            } catch (Exception ex) {
                WpLog.error(logTag, "Exception when executing task with ID :" + taskId, ex);
                if (listener != null) {
                    listener.taskError(this, 0);
                }
            } finally {
                // Completion is reported even after a failure, so the running count drops for
                // every task that started; a failing listener is logged so the thread name is
                // still restored.
                try {
                    if (listener != null) {
                        listener.taskCompleted(this);
                    }
                } catch (Exception ex) {
                    WpLog.error(logTag, "Exception when completing task with ID :" + taskId, ex);
                }
                ThreadUtils.cleanupDecoration(getTaskTag(), oldTaskName);
            }
        }

        /**
         * Tasks built with only a tag, or with no arguments, have no runnable and do nothing
         * unless a subclass overrides this.
         */
        protected void doRun() {
            if (runnable != null) {
                runnable.run();
            }
        }

        /**
         * Called by shutDown on tasks still running when its first wait ends.
         */
        public void interrupt() {
            // if there is something we need to do to interrupt a subclass implement here...
        }
    }

}
