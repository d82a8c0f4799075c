/*
 * Runs Runnables one at a time on a single background thread owned by an inner Worker.
 * startWorking installs a new Worker. doWork appends to its queue and doWorkFirst puts an item at
 * the front; both return false when no Worker is set. stopWorking clears the queue and puts a stop
 * item at the front, so the thread ends after the item it is running. The queue and wait/notify
 * share the Worker's monitor.
 */
package com.amazon.cymeren.util;

import java.util.LinkedList;

public class WorkQueue {
    private Worker mWorker;

    public boolean doWorkFirst(Runnable work) {
        return goDoWork(work, true);
    }

    public boolean doWork(Runnable work) {
        return goDoWork(work, false);
    }

    /**
     * Returns true once the item is queued; it does not wait for the item to run.
     */
    private boolean goDoWork(Runnable work, boolean first) {
        Worker w = getWorker();
        if (w != null) {
            if (first) {
                w.pushFirstWorkItem(work);
            } else
                w.pushWorkItem(work);

            return true;
        } else
            return false;
    }

    /**
     * When a Worker already exists it is stopped first, so its queued items are dropped rather
     * than carried over.
     */
    public synchronized void startWorking() {
        if (mWorker != null) {
            mWorker.stop();
        }
        mWorker = new Worker();
        mWorker.start();
    }

    public synchronized void stopWorking() {
        if (mWorker != null) {
            mWorker.stop();
            mWorker = null;
        }
    }

    public synchronized void flushWorkItems() {
        if (mWorker != null) {
            mWorker.flushAllWorkItemsOfType(null);
        }
    }

    public synchronized void flushWorkItems(Class<Runnable> runnableClass) {
        if (mWorker != null) {
            mWorker.flushAllWorkItemsOfType(runnableClass);
        }
    }

    private synchronized Worker getWorker() {
        return mWorker;
    }

    private class Worker implements Runnable {
        private LinkedList<Runnable> work;
        private volatile boolean mRunning;

        public Worker() {
            this.work = new LinkedList<Runnable>();
            this.mRunning = true;
        }

        /**
         * Iterates over an array copy so that removals do not disturb the loop. The type test is
         * an exact class match, so subclasses are kept, and null removes every item.
         */
        private synchronized void flushAllWorkItemsOfType(Class<Runnable> runnableType) {
            for (Object r : work.toArray()) {
                if ((runnableType == null) || (r.getClass() == runnableType)) {
                    work.remove(r);
                }
            }
        }

        private synchronized void pushWorkItem(Runnable work) {
            this.work.add(work);
            notifyAll();
        }

        private synchronized void pushFirstWorkItem(Runnable work) {
            this.work.addFirst(work);
            notifyAll();
        }

        private synchronized void flushQueue() {
            this.work.clear();
        }

        private synchronized Runnable getNextWorkItem() {
            if (this.work.isEmpty()) {
                return null;
            } else {
                return this.work.removeFirst();
            }
        }

        private synchronized void start() {
            new Thread(this).start();
        }

        /**
         * Clearing first leaves the stop item as the only entry; when it runs on the worker thread
         * it clears mRunning, and run() leaves its loop.
         */
        private synchronized void stop() {
            this.flushQueue();
            this.pushFirstWorkItem(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        mRunning = false;
                    }
                }
            });
        }

        @Override
        public void run() {
            int count = 0;

            while (mRunning) {
                Runnable next;
                synchronized (this) {
                    mRunning = true;

                    // With an empty queue the thread waits on the Worker until a push calls
                    // notifyAll; ten interrupts with no completed wait in between end the loop.
                    if ((next = getNextWorkItem()) == null) {
                        try {
                            this.wait();
                            count = 0;
                        } catch (InterruptedException e1) {
                            Thread.yield();
                            if (++count >= 10) {
                                mRunning = false;
                            }
                        }

                        continue;
                    }
                }

                // The item runs outside the Worker lock, so pushes and flushes from other threads
                // are not blocked while it runs.
                try {
                    next.run();
                } catch (RuntimeException e) {
                    // An item that throws does not end the worker thread; later items still run.
                    WpLog.error("WorkQueue", "Work item failed", e);
                }
                Thread.yield();
            }
        }
    }
}
