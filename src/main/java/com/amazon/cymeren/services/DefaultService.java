/*
 * Base for registrable services that keep remote device callbacks, grouped by callback interface,
 * and notify them on a background executor. Construction settles the description, either from the
 * caller or by a lookup on the local device, and then builds the registry from
 * getCallbackInterfaces. Listeners are added and removed by interface, or by a deprecated position
 * in that array. invokeCallback takes a copy of the current set and queues one task per callback.
 * If no executor was set, it creates a fixed pool on first use. register replaces the description
 * with the one the registrar returns.
 */
package com.amazon.cymeren.services;

import androidx.annotation.VisibleForTesting;
import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import errors.RemoteError;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;

public abstract class DefaultService extends BaseService implements RegistrableService {
    /**
     * Both bounds are 5. initExecutor sizes its pool from the maximum only; the minimum is exposed
     * only through getDefaultCBMinWorkingThreads.
     */
    private static final int DEFAULT_CB_MAX_WORKING_THREADS = 5;
    private static final int DEFAULT_CB_MIN_WORKING_THREADS = 5;

    private static final String TAG = "DefaultService";

    /**
     * Maps each supported callback interface to its registered device callbacks. It is built in
     * init and can be replaced in tests.
     */
    protected DeviceCallbackRegistry deviceCallbackRegistry;

    /**
     * Overwritten with the registrar's result in register, so getDescription returns the
     * registered form afterwards.
     */
    protected ServiceDescription description;

    /**
     * Legacy handle, set when a ServiceExecutor is supplied or when initExecutor builds its
     * wrapper. Dispatch in this class goes through mExecutor instead.
     */
    @Deprecated
    protected volatile ServiceExecutor executor;
    /**
     * Runs callback deliveries. It is null until setExecutor is called or the first invocation
     * creates a pool. It is volatile so a replacement made on one thread is seen by the threads
     * that dispatch.
     */
    protected volatile Executor mExecutor;
    @Deprecated
    protected Class<?>[] mCallbackMap;

    protected DefaultService(ServiceDescription description) {
        this.description = description;
        init();
    }

    /**
     * When sid is empty, the lookup is skipped and description stays null.
     */
    protected DefaultService(String sid) {
        if (!StringUtils.isEmpty(sid)) {
            try {
                this.description = CymeRenUtil.quickDescriptionLookup(
                        new DescriptionFilter(sid, CymeRenUtil.getLocalDevice(false)));
            } catch (Exception e) {
                // The core may not be ready yet when the service is constructed.
                WpLog.warning(TAG, "Attempted quickDescriptionLookup before core ready.", e);
            }

            // A failed or empty lookup still leaves a description that carries the sid, so a
            // non-empty sid never leaves description null at construction.
            if (this.description == null) {
                WpLog.error(TAG, "Failed to create Description during DefaultService creation for service " + sid);
                ServiceDescription description = new ServiceDescription();
                this.description = description;
                description.setSid(sid);
            }
        }

        // Runs after description is settled on both paths. Because it calls the overridable
        // getCallbackInterfaces from the constructor, a subclass override runs before the
        // subclass's own fields are initialised.
        init();
    }

    private void init() {
        Class<?>[] callbacks = getCallbackInterfaces();

        deviceCallbackRegistry = new DeviceCallbackRegistry(callbacks);

        // A null result leaves mCallbackMap null, so every index lookup returns null. The registry
        // treats a null array as no supported interfaces.
        if (callbacks != null) {
            mCallbackMap = callbacks;
        }
    }

    /**
     * Stops the current executor according to its type: an ExecutorService is shut down, an
     * adapter forwards to its ServiceExecutor, and a TaskExecutor is shut down with the values
     * 2000 and 5000. An Executor of any other type is left as it is.
     */
    private void shutdownExecutor() {
        if (mExecutor != null) {
            if (mExecutor instanceof ExecutorService) {
                ((ExecutorService) mExecutor).shutdown();
            } else if (mExecutor instanceof ExecutorAdapter) {
                ((ExecutorAdapter) mExecutor).shutdown();
            } else if (mExecutor instanceof TaskExecutor) {
                ((TaskExecutor) mExecutor).shutDown(2000, 5000);
            }
        }

    }

    /**
     * Returns null for a negative index, for an index past the end, or when no interfaces were
     * declared. For example, with two interfaces, index 2 yields null.
     */
    private Class<?> getCallbackInterfaceByIndex(int callbackIndex) {
        if (callbackIndex < 0 || mCallbackMap == null || callbackIndex >= mCallbackMap.length) {
            return null;
        }

        return mCallbackMap[callbackIndex];
    }

    @VisibleForTesting
    void setDeviceCallbackRegistry(DeviceCallbackRegistry deviceCallbackRegistry) {
        this.deviceCallbackRegistry = deviceCallbackRegistry;
    }

    /**
     * Sets the executor used to dispatch callbacks, shutting down any previously set executor.
     *
     * @param executor A {@link Executor} used to dispatch callbacks.
     */
    public void setExecutor(@ParameterMarker Executor executor) {
        shutdownExecutor();
        mExecutor = executor;
    }

    /**
     * Wraps the given {@link ServiceExecutor} in an {@link Executor} used for callbacks.
     *
     * @param executor A {@link ServiceExecutor} to be used for callbacks.
     */
    @Deprecated
    public void setExecutor(@ParameterMarker ServiceExecutor executor) {
        // The adapter becomes mExecutor, and the raw ServiceExecutor is also kept in the
        // deprecated field for code that still reads it.
        this.setExecutor(new ExecutorAdapter(executor));
        this.executor = executor;
    }

    protected int getDefaultCBMinWorkingThreads() {
        return DEFAULT_CB_MIN_WORKING_THREADS;
    }

    protected int getDefaultCBMaxWorkingThreads() {
        return DEFAULT_CB_MAX_WORKING_THREADS;
    }


    /**
     * Creates a fixed pool named after TAG with the maximum thread count (5 by default), plus a
     * ServiceExecutor view over it, so both executor fields reach the same pool.
     */
    protected void initExecutor() {
        mExecutor = ThreadUtils.newFixedThreadPool(TAG, getDefaultCBMaxWorkingThreads());

        executor = new ServiceExecutor() {
            @Override
            public void execute(Runnable r) throws TTransportException {
                mExecutor.execute(r);
            }

            @Override
            public void shutdown() {
                // Shuts down whatever mExecutor holds at the time of the call, which may no longer
                // be this pool if setExecutor has replaced it.
                shutdownExecutor();
            }
        };
    }

    /**
     * Subclasses override this to list their supported interfaces. It is called during
     * construction, so it must not read subclass instance fields.
     */
    protected Class<?>[] getCallbackInterfaces() {
        return null;
    }

    @Deprecated
    protected int getIndexForInterface(Class<?> c) {
        // Returns -1 only for an empty array. Otherwise it returns the position of the first equal
        // interface, and throws IllegalArgumentException when none matches.
        if (mCallbackMap.length == 0) {
            return -1;
        }
        for (int i = 0; i < mCallbackMap.length; ++i) {
            if (mCallbackMap[i].equals(c)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Interface " + c.getName() + " not supported");
    }

    @Deprecated
    protected void addListener(int callbackIndex, @ParameterMethodMarker DeviceCallback deviceCallback) {
        // An index outside mCallbackMap is logged and ignored rather than thrown.
        Class<?> callbackInterface = getCallbackInterfaceByIndex(callbackIndex);
        if (callbackInterface == null) {
            WpLog.debug(TAG, "Skip addListener, no callback with the matching index=" + callbackIndex);
            return;
        }

        deviceCallbackRegistry.addDeviceCallback(callbackInterface, deviceCallback);
    }

    /**
     * The registry rejects null arguments and interfaces not given at construction. The false
     * result it returns is discarded here.
     */
    protected void addListener(@ParameterMethodMarker Class<?> callbackInterface, @ParameterMethodMarker DeviceCallback deviceCallback) {
        deviceCallbackRegistry.addDeviceCallback(callbackInterface, deviceCallback);
    }

    @Deprecated
    protected void removeListener(int callbackIndex, @ParameterMethodMarker DeviceCallback deviceCallback) {
        Class<?> callbackInterface = getCallbackInterfaceByIndex(callbackIndex);
        if (callbackInterface == null) {
            WpLog.debug(TAG, "No callback with the matching index=" + callbackIndex);
            return;
        }

        deviceCallbackRegistry.removeDeviceCallback(callbackInterface, deviceCallback);
    }

    protected void removeListener(@ParameterMethodMarker Class<?> callbackInterface, @ParameterMethodMarker DeviceCallback deviceCallback) {
        deviceCallbackRegistry.removeDeviceCallback(callbackInterface, deviceCallback);
    }

    /**
     * The registry also drops callbacks that have no service description; the matching rule is in
     * removeDeviceCallbacksByApp.
     */
    protected void removeListeners(String appId) {
        WpLog.info(TAG, "Removing all callbacks for app=" + appId);
        deviceCallbackRegistry.removeDeviceCallbacksByApp(appId);
    }

    /**
     * Synchronized on the service, which serialises lazy executor creation among callers of this
     * method. It returns once the tasks are queued; delivery happens later on the executor.
     */
    protected synchronized <N, T extends TServiceClient> void invokeCallback(@ParameterMarker Class<?> callbackInterface,
                                                                  @ParameterMarker TServiceClientFactory<T> factory,
                                                                  @ParameterMarker Connection.ConnectionHandler<N> ch) {
        if (mExecutor == null) {
            initExecutor();
        }

        // The registry returns a copy, so registrations that change during the loop do not alter
        // this pass. An unknown interface yields an empty set, and nothing is queued.
        Set<DeviceCallback> callbacksSet = deviceCallbackRegistry.getDeviceCallbacks(callbackInterface);
        WpLog.debug(TAG, "Invoke callback, number of callbacks=" + callbacksSet.size());
        for (final DeviceCallback deviceCallback : callbacksSet) {
            invokeCallbackForDevice(callbackInterface, deviceCallback, factory, ch);
        }
    }

    /**
     * Queues a delivery to one callback. The task checks again when it runs that the callback is
     * still registered, so a callback removed after queueing is skipped.
     */
    protected final <N, T extends TServiceClient> void invokeCallbackForDevice(
            @ParameterMarker final Class<?> callbackInterface, @ParameterMarker final DeviceCallback cb,
            @ParameterMarker final TServiceClientFactory<T> factory, @ParameterMarker final Connection.ConnectionHandler<N> ch) {
        if (mExecutor == null) {
            initExecutor();
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (deviceCallbackRegistry.hasDeviceCallback(callbackInterface, cb)) {
                    // Each delivery opens its own connection, and the finally block closes it
                    // whatever the outcome.
                    Connection connection = new Connection(cb, factory);
                    try {
                        // The cast to N is unchecked, so the factory and the handler must agree on
                        // the client type.
                        ch.connectSuccess((N) connection.connect());
                    } catch (RemoteError e) {
                        WpLog.error(TAG, "Exception, " +
                                "when attempting to connect to callback:" + CymeRenUtil.getFormattedDeviceCallback(cb) + ", "
                                        + "reason=" + e.getType() + ", message=" + e.getMessage());
                        // Only CALLBACK_NOT_OPEN unregisters the callback. Other remote and
                        // transport errors are logged, and the callback stays registered for later
                        // deliveries.
                        if (e.getType() == RemoteError.CALLBACK_NOT_OPEN) {
                            deviceCallbackRegistry.removeDeviceCallback(callbackInterface, cb);
                        }
                    } catch (TTransportException e) {
                        WpLog.error(TAG, "Exception, " +
                                "when attempting to connect to callback:" + CymeRenUtil.getFormattedDeviceCallback(cb) + ", "
                                        + "reason=" + e.getType() + ", message=" + e.getMessage());
                    } catch (Exception e) {
                        // Any other failure, including one thrown by the handler, is logged and
                        // swallowed, so the task still ends normally.
                        WpLog.error(TAG, "Failed to notify listener", e);
                    } finally {
                        connection.close();
                    }
                }
            }
        });
    }

    @Deprecated
    protected synchronized <N, T extends TServiceClient> void invokeCallback(int callbackIndex, TServiceClientFactory<T> factory,
                                                                  Connection.ConnectionHandler<N> ch) {
        // Resolves the deprecated index through mCallbackMap and defers to the class-based
        // overload. A bad index is logged and nothing is sent.
        Class<?> callbackInterface = getCallbackInterfaceByIndex(callbackIndex);
        if (callbackInterface == null) {
            WpLog.debug(TAG, "Skip invokeCallback, no callback with the matching index=" + callbackIndex);
            return;
        }

        invokeCallback(callbackInterface, factory, ch);
    }

    @Override
    public final ServiceDescription getDescription() {
        return description;
    }

    @Override
    public void register(RegistrarService.Iface registrar, List<String> supportedTransports) throws TException {
        // The description the registrar returns replaces the local one, so any fields it fills in
        // become visible through getDescription.
        description = registrar.registerService(description, supportedTransports);
    }

    @Deprecated
    public interface ServiceExecutor {
        public abstract void execute(Runnable r) throws TTransportException;

        public abstract void shutdown();
    }

    /**
     * Adapts a {@link ServiceExecutor} to the {@link Executor} interface.
     */
    @Deprecated
    private static class ExecutorAdapter implements Executor {
        public ExecutorAdapter(ServiceExecutor executor) {
            mExec = executor;
        }

        @Override
        public void execute(Runnable command) {
            try {
                mExec.execute(command);
            } catch (TTransportException e) {
                throw new RuntimeException("Cannot run service", e);
            }
        }

        /**
         * shutdownExecutor reaches this when the adapter is replaced.
         */
        public void shutdown() {
            mExec.shutdown();
        }

        private ServiceExecutor mExec;
    }
}
