/*
 * Runs a TaskRunner on its own daemon thread, which creates a TaskExecutor with numThreads
 * threads, hands it to the runner, and calls shutdownNow on it once run returns or throws. An
 * atomic status lets start take effect only once per instance and lets stop interrupt the thread
 * only while it is started.
 */
package com.amazon.cymeren.util;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskThread {
    private static final Integer STATUS_UNSTARTED = 0;
    private static final Integer STATUS_STARTED = 1;
    private static final Integer STATUS_STOPPED = 2;
    private final String logTag;
    private final int numThreads;
    private final TaskRunner taskRunner;
    private Thread myThread = null;
    private TaskExecutor taskExecutor = null;
    private AtomicInteger status = new AtomicInteger(STATUS_UNSTARTED);

    public TaskThread(String logTag, int numThreads, TaskRunner taskRunner) {
        this.logTag = "TEC." + logTag;
        this.numThreads = numThreads;
        this.taskRunner = taskRunner;
    }

    public void start() {
        // getAndSet makes the check and the change one step, so of two racing callers only one
        // sees UNSTARTED; the status never returns to UNSTARTED.
        Integer currentStatus = status.getAndSet(STATUS_STARTED);
        if (currentStatus != STATUS_UNSTARTED) {
            WpLog.debug(logTag, "start(), invalid status=" + currentStatus);
            return;
        }
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    taskExecutor = new TaskExecutor(logTag);
                    taskExecutor.initialize(numThreads);
                    taskRunner.setTaskExecutor(taskExecutor);
                    taskRunner.run();
                } finally {
                    if (taskExecutor != null) {
                        // A zero wait discards queued tasks and returns without waiting for
                        // running ones.
                        taskExecutor.shutdownNow(0);
                    }
                    status.set(STATUS_STOPPED);
                }
            }
        });
        // As a daemon, this thread does not keep the JVM alive.
        myThread.setDaemon(true);
        myThread.setName(logTag);
        myThread.start();
    }

    public void stop() {
        Integer currentStatus = status.getAndSet(STATUS_STOPPED);
        if (currentStatus != STATUS_STARTED) {
            WpLog.debug(logTag, "stop(), invalid status=" + currentStatus);
            return;
        }
        // Only interrupts; the runner must notice the interrupt and return, after which the
        // finally block shuts the executor down.
        myThread.interrupt();
        myThread = null;
    }

    public static abstract class TaskRunner implements Runnable {
        private TaskExecutor taskExecutor = null;

        private void setTaskExecutor(TaskExecutor taskExecutor) {
            this.taskExecutor = taskExecutor;
        }

        /**
         * Work sent before the runner has been given its executor is dropped without notice; after
         * shutdown the executor throws IllegalStateException.
         */
        public void execute(TaskExecutor.ExecutorTask node) {
            if (taskExecutor != null) {
                taskExecutor.execute(node);
            }
        }

        public void execute(Runnable runnable) {
            if (taskExecutor != null) {
                taskExecutor.execute(runnable);
            }
        }

        public abstract void run();
    }
}
