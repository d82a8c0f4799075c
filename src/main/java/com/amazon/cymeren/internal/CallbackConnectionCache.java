/*
 * Keeps one cached connection per locally hosted device callback, keyed by the callback service's
 * sid, and runs callback invocations on that entry's own executor. addCallbackConnection stores an
 * entry built from a deep copy of the callback and records it in the DeviceCallbackRegistry under
 * the given interface. The invoke methods look up the entry and queue a ClientCallbackTask or, for
 * service-update callbacks, a retrying DiscoveryCallbackTask; each task connects while holding the
 * entry's and the connection's monitors, then calls the handler. A RemoteError CALLBACK_NOT_OPEN
 * or TTransportException NOT_OPEN removes the entry, which clears its allowConnect flag, closes
 * its connection and shuts down its executor. The map and registry are shared under one read-write
 * lock.
 */
package com.amazon.cymeren.internal;

import annotations.ParameterMarker;
import androidx.annotation.GuardedBy;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceUpdateThrift;
import com.amazon.cymeren.service.ServiceUpdateThrift.Iface;
import com.amazon.cymeren.services.DeviceCallbackRegistry;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Connection.ConnectionHandler;
import com.amazon.cymeren.util.Connection.ConnectionListener;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;
import errors.RemoteError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CallbackConnectionCache {
    private static final String TAG = "CallbackConnectionCache";
    /**
     * The connect timeout of both tasks.
     */
    private static final int CALLBACK_CONNECT_TIMEOUT_MILLIS = 2000;
    /**
     * Guards the map and the registry together: lookups take the read lock, while adds and
     * removals take the write lock, so a key and its registry record change in one step.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Keys come from callbackToKey, the callback service's sid; each value owns its own connection
     * and executor.
     */
    @GuardedBy("rwLock")
    private final HashMap<String, CachedConnectionData> callbackIdsToData;
    @GuardedBy("rwLock")
    private final DeviceCallbackRegistry deviceCallbackRegistry;

    /**
     * Outcome of queuing an invocation, not of the remote call: SUCCESS only means the entry's
     * executor accepted the task.
     */
    public enum InvokeResult {
        SUCCESS,
        REJECTED_EXCEPTION,
        NO_CALLBACK_DATA
    }

    /**
     * Runs once on the entry's executor: it connects if the entry still allows it, then hands the
     * client to handler.connectSuccess, with no retries at either step.
     */
    private class ClientCallbackTask<N, T extends TServiceClient> implements Runnable {
        private final CachedConnectionData<N, T> cachedConnectionData;
        private final DeviceCallback callback;
        private final ConnectionHandler<N> handler;

        public ClientCallbackTask(@ParameterMarker DeviceCallback callback, @ParameterMarker ConnectionHandler<N> handler, @ParameterMarker CachedConnectionData<N, T> cachedConnectionData) {
            this.callback = callback;
            this.handler = handler;
            this.cachedConnectionData = cachedConnectionData;
        }

        private N getClientIfCallbackIsValid() {
            N c = null;
            // setConnectNotAllowed also locks the entry, so the flag cannot change between the
            // check and the connect below.
            synchronized (this.cachedConnectionData) {
                if (this.cachedConnectionData.isConnectionAllowed()) {
                    c = connectIfNeeded(this.cachedConnectionData.connection);
                }
            }
            return c;
        }

        private N connectIfNeeded(@ParameterMarker Connection<N, T> connection) {
            N clientConnection = null;
            synchronized (connection) {
                try {
                    // On a TException the error is logged, reported to the handler (which may drop
                    // the whole entry) and the connection closed; null is returned so run skips
                    // the invoke.
                    clientConnection = connection.connect(CALLBACK_CONNECT_TIMEOUT_MILLIS);
                } catch (TException e) {
                    logErrorForCallbackException(e, this.callback);
                    handleCallbackInvocationError(e);
                    connection.close();
                }
            }
            return clientConnection;
        }

        private void invokeCallbackOnClient(@ParameterMarker N client) {
            try {
                // Holding the client's monitor keeps out other code that synchronizes on the same
                // client while the handler uses it.
                synchronized (client) {
                    this.handler.connectSuccess(client);
                }
            } catch (Exception e) {
                logErrorForCallbackException(e, this.callback);
                handleCallbackInvocationError(e);
            }
        }

        /**
         * Acts only on RemoteError and TTransportException; other exceptions were just logged. A
         * not-open type removes the whole cache entry before connectFail receives the error type,
         * and an exception thrown by connectFail is logged, not rethrown.
         */
        private void handleCallbackInvocationError(Exception exception) {
            if (exception instanceof RemoteError) {
                RemoteError error = (RemoteError) exception;
                if (error.getType() == RemoteError.CALLBACK_NOT_OPEN) {
                    CallbackConnectionCache.this.removeCallbackConnection(this.callback);
                }
                try {
                    this.handler.connectFail(error.getType());
                } catch (TException errorFromInvoke) {
                    WpLog.error(CallbackConnectionCache.TAG, "handler.connectFail() throw exception", errorFromInvoke);
                }
            } else if (exception instanceof TTransportException) {
                TTransportException error2 = (TTransportException) exception;
                if (error2.getType() == TTransportException.NOT_OPEN) {
                    CallbackConnectionCache.this.removeCallbackConnection(this.callback);
                }
                try {
                    this.handler.connectFail(error2.getType());
                } catch (TException errorFromInvoke2) {
                    WpLog.error(CallbackConnectionCache.TAG, "handler.connectFail() throw exception", errorFromInvoke2);
                }
            }
        }

        /**
         * Logs the type and message for the two Thrift error kinds, and the full stack trace for
         * any other exception.
         */
        private void logErrorForCallbackException(Exception exception, DeviceCallback callback) {
            if (exception instanceof RemoteError) {
                WpLog.error(CallbackConnectionCache.TAG, "Exception (WPTException), when attempting to connect to callback:" + CymeRenUtil.getFormattedDeviceCallback(callback) + ", reason=" + ((RemoteError) exception).getType() + ", message=" + exception.getMessage());
            } else if (exception instanceof TTransportException) {
                WpLog.error(CallbackConnectionCache.TAG, "Exception (TTransportException), when attempting to connect to callback:" + CymeRenUtil.getFormattedDeviceCallback(callback) + ", reason=" + ((TTransportException) exception).getType() + ", message=" + exception.getMessage());
            } else {
                WpLog.error(CallbackConnectionCache.TAG, "Failed to connect to callback: " + CymeRenUtil.getFormattedDeviceCallback(callback), exception);
            }
        }

        public void run() {
            N client = getClientIfCallbackIsValid();
            if (client != null) {
                invokeCallbackOnClient(client);
            }
        }
    }

    /**
     * Same flow as ClientCallbackTask for ServiceUpdateThrift callbacks, but both connecting and
     * invoking are retried, each retry on a newly built Connection, and connectSuccess returns
     * whether the listener actually invoked.
     */
    private class DiscoveryCallbackTask implements Runnable {
        private final CachedConnectionData<Iface, ServiceUpdateThrift.Client> cachedConnectionData;
        private final DeviceCallback callback;
        private final ConnectionListener<Iface> handler;
        /**
         * Total attempts, not extra ones: with 3, each loop tries at most three times.
         */
        static final int MAX_RETRY = 3;

        public DiscoveryCallbackTask(DeviceCallback callback, ConnectionListener<Iface> handler, CachedConnectionData<Iface, ServiceUpdateThrift.Client> cachedConnectionData) {
            this.callback = callback;
            this.handler = handler;
            this.cachedConnectionData = cachedConnectionData;
        }

        private Iface getClientIfCallbackIsValid() {
            Iface c = null;
            synchronized (this.cachedConnectionData) {
                if (this.cachedConnectionData.isConnectionAllowed()) {
                    c = connectIfNeeded(this.cachedConnectionData.connection);
                }
            }
            return c;
        }

        /**
         * After a failure the old connection is closed and a new one is built for the retry; the
         * cached field is set to the one that connects. If all three tries fail, only the last error
         * is reported.
         */
        private Iface connectIfNeeded(@ParameterMarker Connection<Iface, ServiceUpdateThrift.Client> connection) {
            Iface clientConnection = null;
            synchronized (connection) {
                TException error = null;
                int count = 0;
                // The loop works on a local reference so a failed connection can be swapped out;
                // the caller's connection, whose monitor is still held, is the one closed on the
                // first failure.
                Connection<Iface, ServiceUpdateThrift.Client> connectionRetry = connection;
                // Example: if the first try throws and the second connects, count ends at 1,
                // connectionRetry is the second Connection, and the loop stops because
                // clientConnection is set.
                while (count < MAX_RETRY && clientConnection == null) {
                    try {
                        WpLog.debug(CallbackConnectionCache.TAG, "Create client for service discovery callback: Retry= " + count);
                        clientConnection = (Iface) connectionRetry.connect(CALLBACK_CONNECT_TIMEOUT_MILLIS);
                    } catch (TException e) {
                        error = e;
                        logErrorForCallbackException(error, this.callback);
                        count++;
                        connectionRetry.close();
                        // Each replacement targets the same callback with a new
                        // ServiceUpdateThrift client factory.
                        connectionRetry = new Connection<>(this.callback, new ServiceUpdateThrift.Client.ClientFactory());
                    }
                }
                if (clientConnection == null) {
                    handleCallbackInvocationError(error);
                } else {
                    this.cachedConnectionData.connection = connectionRetry;
                }
            }
            return clientConnection;
        }

        private void invokeCallbackOnClient(@ParameterMarker Iface client) {
            int count = 0;
            Exception error = null;
            boolean invoked = false;
            // On failure, reconnect with a fresh connection and retry up to three times
            while (count < MAX_RETRY && client != null && !invoked) {
                try {
                    synchronized (client) {
                        // A false return ends the loop at once; the check below then reports any
                        // error from an earlier failed try.
                        invoked = this.handler.connectSuccess(client);
                        if (!invoked) {
                            break;
                        }
                        WpLog.debug(CallbackConnectionCache.TAG, "Service discovery callback invokes successfully");
                    }
                } catch (Exception e) {
                    error = e;
                    logErrorForCallbackException(error, this.callback);
                    count++;
                    // The entry's connection is replaced before reconnecting, so
                    // getClientIfCallbackIsValid connects the fresh one. That call runs
                    // connectIfNeeded with its own retries, so one run can make more than three
                    // connect attempts; a null result stops this loop.
                    this.cachedConnectionData.connection.close();
                    this.cachedConnectionData.connection = new Connection<>(this.callback, new ServiceUpdateThrift.Client.ClientFactory());
                    client = getClientIfCallbackIsValid();
                }
            }
            // Called only when no invoke succeeded. A null error matches neither branch and
            // does nothing.
            if (!invoked) {
                handleCallbackInvocationError(error);
            }
        }

        /**
         * Same handling as in ClientCallbackTask, with connectFail sent to the ConnectionListener.
         */
        private void handleCallbackInvocationError(Exception exception) {
            if (exception instanceof RemoteError) {
                RemoteError error = (RemoteError) exception;
                if (error.getType() == RemoteError.CALLBACK_NOT_OPEN) {
                    CallbackConnectionCache.this.removeCallbackConnection(this.callback);
                }
                try {
                    this.handler.connectFail(error.getType());
                } catch (TException errorFromInvoke) {
                    WpLog.error(CallbackConnectionCache.TAG, "handler.connectFail() throw exception", errorFromInvoke);
                }
            } else if (exception instanceof TTransportException) {
                TTransportException error2 = (TTransportException) exception;
                if (error2.getType() == TTransportException.NOT_OPEN) {
                    CallbackConnectionCache.this.removeCallbackConnection(this.callback);
                }
                try {
                    this.handler.connectFail(error2.getType());
                } catch (TException errorFromInvoke2) {
                    WpLog.error(CallbackConnectionCache.TAG, "handler.connectFail() throw exception", errorFromInvoke2);
                }
            }
        }

        /**
         * Same log format as ClientCallbackTask uses.
         */
        private void logErrorForCallbackException(Exception exception, DeviceCallback callback) {
            if (exception instanceof RemoteError) {
                WpLog.error(CallbackConnectionCache.TAG, "Exception (WPTException), when attempting to connect to callback:" + CymeRenUtil.getFormattedDeviceCallback(callback) + ", reason=" + ((RemoteError) exception).getType() + ", message=" + exception.getMessage());
            } else if (exception instanceof TTransportException) {
                WpLog.error(CallbackConnectionCache.TAG, "Exception (TTransportException), when attempting to connect to callback:" + CymeRenUtil.getFormattedDeviceCallback(callback) + ", reason=" + ((TTransportException) exception).getType() + ", message=" + exception.getMessage());
            } else {
                WpLog.error(CallbackConnectionCache.TAG, "Failed to connect to callback: " + CymeRenUtil.getFormattedDeviceCallback(callback), exception);
            }
        }

        public void run() {
            Iface client = getClientIfCallbackIsValid();
            if (client != null) {
                invokeCallbackOnClient(client);
            }
        }
    }

    /**
     * Per-callback state: the connection, an executor used only for this callback's tasks, and the
     * allowConnect flag, read and cleared under this object's monitor, which the tasks also hold
     * while connecting.
     */
    private class CachedConnectionData<N, T extends TServiceClient> {
        @GuardedBy("this")
        private boolean allowConnect;
        /**
         * Not final: DiscoveryCallbackTask replaces it with a fresh Connection after failures.
         */
        public Connection<N, T> connection;
        public final ExecutorService executor;

        public CachedConnectionData(DeviceCallback callback, TServiceClientFactory<T> clientFactory) {
            this.connection = new Connection(callback, clientFactory);
            this.executor = ThreadUtils.newSingleThreadExecutor("CallbackConnectionCache_Data");
            this.allowConnect = true;
        }

        public synchronized boolean isConnectionAllowed() {
            return this.allowConnect;
        }

        public synchronized void setConnectNotAllowed() {
            this.allowConnect = false;
        }
    }

    /**
     * A null callback, a null service or an empty sid throws IllegalArgumentException instead of
     * yielding a key, so every map lookup, add or removal by callback rejects such input.
     */
    private static String callbackToKey(DeviceCallback callback) {
        if (callback == null || callback.getCallbackService() == null || StringUtils.isEmpty(callback.getCallbackService().getSid())) {
            throw new IllegalArgumentException("Invalid DeviceCallback -- must contain a callback service with a valid service ID");
        }
        return callback.getCallbackService().getSid();
    }

    /**
     * The given interfaces go to the registry, which getDeviceCallbacks later queries by
     * interface.
     */
    CallbackConnectionCache(@ParameterMarker Class<?>[] deviceCallbackInterfaces) {
        this.callbackIdsToData = new HashMap<>();
        this.deviceCallbackRegistry = new DeviceCallbackRegistry(deviceCallbackInterfaces);
    }

    private boolean hasDataForCallback(DeviceCallback callback) {
        return getDataForCallback(callback) != null;
    }

    /**
     * Returns null when no entry exists. The entry can still be removed by another thread after
     * the read lock is released; the tasks recheck isConnectionAllowed before connecting.
     */
    private CachedConnectionData getDataForCallback(DeviceCallback callback) {
        this.rwLock.readLock().lock();
        try {
            CachedConnectionData cachedConnectionData = (CachedConnectionData) this.callbackIdsToData.get(callbackToKey(callback));
            return cachedConnectionData;
        } finally {
            this.rwLock.readLock().unlock();
        }
    }

    /**
     * Presence is rechecked under the write lock because addCallbackConnection's check ran under
     * the read lock, and another thread may add the same key in between. A duplicate only logs a
     * warning and keeps the first entry and its registry record.
     */
    private <N, T extends TServiceClient> void addCallbackDataIfAbsent(DeviceCallback cb, TServiceClientFactory<T> factory, Class<N> callbackInterface) {
        this.rwLock.writeLock().lock();
        try {
            if (this.callbackIdsToData.containsKey(callbackToKey(cb))) {
                WpLog.warning(TAG, "Redundant call for addCallbackConnection for callback: " + CymeRenUtil.getFormattedDeviceCallback(cb));
            } else {
                this.callbackIdsToData.put(callbackToKey(cb), new CachedConnectionData(cb, factory));
                this.deviceCallbackRegistry.addDeviceCallback(callbackInterface, cb);
            }
        } finally {
            this.rwLock.writeLock().unlock();
        }
    }

    /**
     * The entry is unlinked under the write lock and then shut down outside it. Clearing
     * allowConnect waits for any task holding the entry's monitor and makes later tasks skip
     * connecting; close drops the connection, and shutdown stops the executor from accepting new
     * tasks. An unknown id does nothing here.
     */
    private void removeCallbackConnection(String id) {
        CachedConnectionData<?, ?> connectionData = removeCallbackDataIfPresent(id);
        if (connectionData != null) {
            connectionData.setConnectNotAllowed();
            connectionData.connection.close();
            connectionData.executor.shutdown();
        }
    }

    private <N, T extends TServiceClient> CachedConnectionData<N, T> removeCallbackDataIfPresent(String id) {
        this.rwLock.writeLock().lock();
        try {
            CachedConnectionData<N, T> connectionData = (CachedConnectionData) this.callbackIdsToData.remove(id);
            WpLog.info(TAG, (connectionData == null ? "No callback entry found for: " : "Removing callback connection for: ") + id);
            // Runs whether or not an entry was found for id.
            this.deviceCallbackRegistry.removeDeviceCallbacksByApp(id);
            return connectionData;
        } finally {
            this.rwLock.writeLock().unlock();
        }
    }

    /**
     * Reads the registry under the read lock so the read cannot interleave with an add or remove.
     */
    public Set<DeviceCallback> getDeviceCallbacks(@ParameterMarker Class<?> callbackInterface) {
        this.rwLock.readLock().lock();
        try {
            Set deviceCallbacks = this.deviceCallbackRegistry.getDeviceCallbacks(callbackInterface);
            return deviceCallbacks;
        } finally {
            this.rwLock.readLock().unlock();
        }
    }

    /**
     * True only when the callback has a device, a callback service with a non-empty sid, and a
     * device that CymeRenUtil.isLocalDevice accepts; any other input, including null, gives false
     * instead of throwing.
     */
    public boolean shouldCacheCallback(DeviceCallback callback) {
        return (callback == null || callback.getDevice() == null || callback.getCallbackService() == null || StringUtils.isEmpty(callback.getCallbackService().getSid()) || !CymeRenUtil.isLocalDevice(callback.getDevice())) ? false : true;
    }

    /**
     * Non-local or malformed callbacks throw IllegalArgumentException, and an already cached one
     * is ignored without a warning. The stored entry is built from callback.deepCopy(), not from
     * the caller's object.
     */
    public <N, T extends TServiceClient> void addCallbackConnection(DeviceCallback callback, TServiceClientFactory<T> factory, Class<N> callbackInterface) {
        if (shouldCacheCallback(callback)) {
            if (!hasDataForCallback(callback)) {
                addCallbackDataIfAbsent(callback.deepCopy(), factory, callbackInterface);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("Invalid DeviceCallback -- callback must be hosted on local device");
    }

    /**
     * Callbacks that shouldCacheCallback rejects are ignored here, whereas addCallbackConnection
     * throws for them. The tasks call this on not-open errors.
     */
    public void removeCallbackConnection(DeviceCallback callback) {
        if (shouldCacheCallback(callback)) {
            removeCallbackConnection(callbackToKey(callback));
        }
    }

    /**
     * Matches by substring, so any key containing id is removed; an empty or null id removes
     * nothing. The keys are copied under the lock and each removal takes the lock itself.
     */
    public void removeDeviceCallbacksByApp(String id) {
        WpLog.debug(TAG, "removing device callbacks for: " + id);
        if (!StringUtils.isEmpty(id)) {
            ArrayList<String> callbackKeys;
            this.rwLock.writeLock().lock();
            try {
                callbackKeys = new ArrayList<String>(this.callbackIdsToData.keySet());
            } finally {
                this.rwLock.writeLock().unlock();
            }
            // Example: id "foo" matches keys "foo" and "foobar" alike. A key removed by another
            // thread after the snapshot only logs that no entry was found.
            for (String callbackKey : callbackKeys) {
                if (callbackKey.contains(id)) {
                    removeCallbackConnection(callbackKey);
                }
            }
        }
    }

    /**
     * Keys are snapshotted and then removed one by one, so entries added during the loop survive;
     * each removed entry has its connection closed and its executor shut down.
     */
    public void clear() {
        ArrayList<String> callbackKeys;
        this.rwLock.writeLock().lock();
        try {
            callbackKeys = new ArrayList<String>(this.callbackIdsToData.keySet());
        } finally {
            this.rwLock.writeLock().unlock();
        }
        for (String callbackKey : callbackKeys) {
            removeCallbackConnection(callbackKey);
        }
    }

    /**
     * Only queues the task; connection and handler errors reach the caller later through
     * handler.connectFail, not through the return value. REJECTED_EXCEPTION results when, for
     * example, the entry was removed and its executor shut down between the lookup and execute. A
     * callback without a usable sid throws IllegalArgumentException from the lookup instead of
     * returning NO_CALLBACK_DATA.
     */
    public <N, T extends TServiceClient> InvokeResult invokeCachedCallbackForDevice(@ParameterMarker DeviceCallback callback, @ParameterMarker ConnectionHandler<N> handler) {
        CachedConnectionData<N, T> connectionData = getDataForCallback(callback);
        if (connectionData != null) {
            try {
                connectionData.executor.execute(new ClientCallbackTask(callback, handler, connectionData));
                return InvokeResult.SUCCESS;
            } catch (RejectedExecutionException e) {
                WpLog.info(TAG, "couldn't invoke callback on executor. reason: " + e.getMessage());
                return InvokeResult.REJECTED_EXCEPTION;
            }
        }
        WpLog.info(TAG, "No callback data found when trying to invoke callback: " + CymeRenUtil.getFormattedDeviceCallback(callback));
        return InvokeResult.NO_CALLBACK_DATA;
    }

    /**
     * Same as invokeCachedCallbackForDevice but queues a DiscoveryCallbackTask; that task casts
     * connect's result to Iface, so the entry must have been added with a ServiceUpdateThrift
     * client factory.
     */
    public InvokeResult invokeEDSCachedCallbackForDevice(@ParameterMarker DeviceCallback callback, @ParameterMarker ConnectionListener<Iface> handler) {
        CachedConnectionData<Iface, ServiceUpdateThrift.Client> connectionData = getDataForCallback(callback);
        if (connectionData != null) {
            try {
                connectionData.executor.execute(new DiscoveryCallbackTask(callback, handler, connectionData));
                return InvokeResult.SUCCESS;
            } catch (RejectedExecutionException e) {
                WpLog.info(TAG, "couldn't invoke callback on executor. reason: " + e.getMessage());
                return InvokeResult.REJECTED_EXCEPTION;
            }
        }
        WpLog.info(TAG, "No callback data found when trying to invoke callback: " + CymeRenUtil.getFormattedDeviceCallback(callback));
        return InvokeResult.NO_CALLBACK_DATA;
    }
}
