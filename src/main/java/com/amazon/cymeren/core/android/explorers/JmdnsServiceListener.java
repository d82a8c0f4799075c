/*
 * Receives jmdns service events, drops null names and names containing the local device UUID, and
 * hands the rest to a JmdnsServiceManager it creates. Added and removed events are forwarded
 * directly on the calling thread. Resolved events must carry TXT properties and either match an
 * unresolved record or be accepted as a new one before being processed on a worker thread.
 * resolvingServiceNames lets only one worker handle a given name at a time, and each worker
 * releases its name when it finishes, even on failure.
 */
package com.amazon.cymeren.core.android.explorers;

import androidx.annotation.GuardedBy;
import com.amazon.cymeren.internal.DiscoveryHandler;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JmdnsServiceListener implements ServiceListener {
    private static final String TAG = "JmdnsServiceListener";

    private JmdnsServiceManager serviceMgr;

    private static final String RESOLVE_SERVICE_EXECUTOR_NAME = "ResolveService";
    private static final int RESOLVE_SERVICE_EXECUTOR_NUM_OF_THREADS = 5;

    //sync objects for tracking services to be resolved
    private Object resolvingServiceNamesLock = new Object();
    /**
     * The set is already a synchronized wrapper, but the contains-then-add check in
     * serviceResolved must be atomic, which needs the outer lock.
     */
    @GuardedBy("resolvingServiceNamesLock")
    private Set<String> resolvingServiceNames = Collections.synchronizedSet(new HashSet<String>());

    public JmdnsServiceListener(DiscoveryExplorer explorer, JmdnsManager jmdnsMgr,
                                DiscoveryHandler discoveryHandler) {
        serviceMgr = new JmdnsServiceManager(explorer, jmdnsMgr, discoveryHandler);
    }

    private boolean shouldResolveService(String serviceName) {
        if (serviceName == null) {
            WpLog.debug(TAG, ("Service name is null."));
            return false;
        }
        // Matches the local UUID anywhere in the name, so records this device advertises itself
        // are ignored.
        if (serviceName.contains(CymeRenUtil.getLocalDeviceUUID())) {
            WpLog.debug(TAG, ("Local device found, skip"));
            return false;
        }
        return true;
    }

    @Override
    public void serviceAdded(ServiceEvent event) {
        final String serviceName = event.getName();
        WpLog.debug(TAG, String.format(
                "Service Added: Service Name: %s ", serviceName));
        if (!shouldResolveService(serviceName)) {
            return;
        }

        serviceMgr.processServiceAdded(event.getType(), serviceName,
                event.getInfo().getSubtype());
    }

    @Override
    public void serviceRemoved(ServiceEvent event) {
        final String serviceName = event.getName();
        WpLog.debug(TAG, String.format(
                "Service Removed: Service Name: %s Service Type:  %s",
                serviceName, event.getType()));
        if (!shouldResolveService(serviceName)) {
            return;
        }

        serviceMgr.processServiceRemoved(serviceName);
    }

    @Override
    public void serviceResolved(final ServiceEvent serviceEvent) {
        final String serviceName = serviceEvent.getName();
        WpLog.debug(TAG, String.format(
                "Service Resolved: Service Name: %s Service Type:  %s",
                serviceName, serviceEvent.getType()));
        if (!shouldResolveService(serviceName)) {
            return;
        }
        // jmdns reports a service resolved once before its TXT record has come, and again with it.
        if (!serviceEvent.getInfo().getPropertyNames().hasMoreElements()) {
            // Returning here records nothing and starts no worker, so the later event that does
            // carry TXT is handled normally.
            return;
        }

        // A known, already resolved service is skipped; a known but unresolved one falls through
        // to be resolved; an unknown one must first be accepted by processNewResolvedService.
        if (this.serviceMgr.hasRecord(serviceName)) {
            if (this.serviceMgr.isServiceResolved(serviceName)) {
                WpLog.debug(TAG, "Service already resolved");
                return;
            }
        } else {
            WpLog.debug(TAG, "Service record not exists");
            if (!this.serviceMgr.processNewResolvedService(serviceName)) {
                WpLog.debug(TAG, "Service cannot be added during resolved");
                return;
            }
        }

        //don't resolve a service once again if other thread is handling the resolve for it
        synchronized(resolvingServiceNamesLock) {
            if (resolvingServiceNames.contains(serviceName)) {
                return;
            } else {
                resolvingServiceNames.add(serviceName);
            }
        }

        // Each resolve gets its own worker whose name carries the service name, for example
        // "JmDNS_resolve_" followed by that name.
        String threadName = "JmDNS_resolve_" + serviceName;
        ThreadUtils.runInWorker(threadName, new Runnable() {
            @Override
            public void run() {
                // synchronize against resolvingServiceNames
                try {
                    // Any exception is caught and logged so the finally block always runs.
                    JmdnsServiceListener.this.serviceMgr.processServiceResolved(serviceEvent);
                } catch (Exception ex) {
                    WpLog.warning(TAG, "Failed resolving service", ex);
                } finally {
                    synchronized(resolvingServiceNamesLock) {
                        // Releasing the name lets a later resolved event for the same service
                        // start a new worker.
                        resolvingServiceNames.remove(serviceName);
                    }
                }
            }
        });
    }

    /**
     * Also forgets which names have a resolve in progress, so the next resolved event for any name
     * may start a worker.
     */
    protected synchronized void clearDiscoveredCache() {
        serviceMgr.clearDiscoveredCache();
        synchronized(resolvingServiceNamesLock) {
            resolvingServiceNames.clear();
        }
    }

    /**
     * Unlike clearDiscoveredCache, the in-progress names are left untouched here.
     */
    protected synchronized void clearCacheForDiscoveryManager2() {
        serviceMgr.clearCacheForDiscoveryManager2();
    }
}
