/*
 * Runs mDNS browsing and advertisement through jmdns on Android. Each public call on the outer
 * class is posted as a task through ThreadUtils.postToWPThread. That task checks the started flag
 * and forwards to the nested controller, which holds the jmdns instance, the multicast lock, the
 * service listener and the last registration state. start must succeed first; other calls arriving
 * before that are dropped, most of them with an error log. The controller browses one service type
 * and advertises the local device under a name built from its snapshot hash and a sequence number,
 * which advances when the device or snapshot changes.
 */
package com.amazon.cymeren.core.android.explorers;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.core.android.explorers.util.AndroidMdnsTxtUtil;
import com.amazon.cymeren.internal.DiscoveryHandler;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.DiscoveryStore;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.JmDNSImpl;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.cymeren.util.WpLog.LogHandler;
import app.cymeren.discovery.DiscoveryUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts every jmdns operation to the CymeRen thread and forwards it to
 * <code>JmdnsController</code>, which owns the jmdns instance.
 */
public class JmdnsManager {

    private static final String JMDNS_EXECUTOR_NAME = "JmdnsExecutor";
    private static final String TAG = "JmdnsManager";
    /**
     * Created in the constructor and afterwards used only from inside the posted tasks.
     */
    JmdnsController jmdnsManager;
    /**
     * Set only by the start task from startJmdns' result, so a failed start leaves it false and
     * every later call other than start is dropped.
     */
    private boolean isStarted;

    public JmdnsManager(Context context, DiscoveryExplorer explorer) {
        this.jmdnsManager = new JmdnsController(this, context, explorer);
        this.isStarted = false;
    }

    public void start(final DiscoveryHandler provider, final RegistrarService.Iface registrar) {
        ThreadUtils.postToWPThread("JmdnsManager_start", new Runnable() {
            @Override
            public void run() {
                // Both the check and the update of isStarted run on the CymeRen thread.
                // Repeated start calls are therefore serialized and only the first one creates a
                // jmdns instance.
                if (isStarted) {
                    WpLog.info(TAG, "Ignoring start, already started.");
                    return;
                }
                // startJmdns returns false when jmdns cannot be created, leaving the manager
                // stopped so that a later start tries again.
                isStarted = jmdnsManager.startJmdns(provider, provider.getDiscoveryStore(), registrar);
            }
        });
    }

    public void stop() {
        ThreadUtils.postToWPThread("JmdnsManager_stop", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.info(TAG, "Ignoring stop, already stopped.");
                    return;
                }
                jmdnsManager.stopJmdns();
                // Cleared after stopJmdns so that the next start creates a fresh jmdns instance.
                isStarted = false;
            }
        });
    }

    public void search() {
        ThreadUtils.postToWPThread("JmdnsManager_srch", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.error(TAG, "Out of Order search call. This should not happen");
                    return;
                }
                jmdnsManager.doSearch();
            }
        });

    }

    public void resetSearch(final Device localDevice) {
        ThreadUtils.postToWPThread("JmdnsManager_rstSrch", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.error(TAG, "Out of Order resetSearch call. This should not happen");
                    return;
                }
                // The device is forwarded so the controller can compare its account hint with the
                // one from the last registration.
                jmdnsManager.resetSearch(localDevice);
            }
        });

    }

    public void stopSearch() {
        ThreadUtils.postToWPThread("JmdnsManager_stopSrch", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.error(TAG, "Out of Order stopSearch call. This should not happen");
                    return;
                }
                jmdnsManager.stopSearch();
            }
        });

    }

    public void addDiscoveryRecord(final ServiceDescription description) {
        ThreadUtils.postToWPThread("JmdnsManager_addDR", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.error(TAG, "Out of Order addDiscoveryRecord call. This should not happen");
                    return;
                }
                // Repeated adds replace the advertisement rather than stacking services, because
                // createOrResetService unregisters all services first.
                jmdnsManager.createOrResetService(description);
            }
        });
    }

    public void removeDiscoveryRecord(final ServiceDescription description) {
        // The description is checked on the calling thread before anything is posted; the posted
        // task then unregisters all services, not just this description.
        if (!CymeRenUtil.isDeviceManagerService(description)) {
            WpLog.warning(TAG, "Description not supported. Cannot remove service for Description: " + description);
            return;
        }
        ThreadUtils.postToWPThread("JmdnsManager_remDR", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.error(TAG, "Out of Order removeDiscoveryRecord call. This should not happen");
                    return;
                }
                jmdnsManager.unregisterService();
            }
        });
    }

    public void clearDiscoveredCache() {
        ThreadUtils.postToWPThread("JmdnsManager_clrCache", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.error(TAG, "Out of Order clearDiscoveredCache call. This should not happen");
                    return;
                }
                jmdnsManager.clearDiscoveredCache();
            }
        });
    }

    public void clearCacheForDiscoveryManager2() {
        ThreadUtils.postToWPThread("JmdnsManager_clrCacheDM2", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    WpLog.error(TAG, "Out of Order clearCacheForDiscoveryManager2 call. This should not happen");
                    return;
                }
                jmdnsManager.clearCacheForDiscoveryManager2();
            }
        });
    }

    public void resolve(final String serviceType, final String serviceName, final String subtype) {
        ThreadUtils.postToWPThread("JmdnsManager_resolve", new Runnable() {
            @Override
            public void run() {
                if (!isStarted) {
                    // Unlike the other calls, a resolve that arrives before start is dropped
                    // without any log.
                    return;
                }
                jmdnsManager.resolve(serviceType, serviceName, subtype);
            }
        });
    }

    /**
     * Starts and stops the jmdns explorer and advertiser. All calls to jmdns are made from this class.
     */
    private static final class JmdnsController {

        private static final String LOCAL_TYPE = ".local.";

        /**
         * The single fully qualified type used both for browsing and for registering the local
         * service.
         */
        private static final String WP_SERVICE_TYPE = "_amzn-wplay._tcp" + LOCAL_TYPE;

        private final Context context;
        private final DiscoveryExplorer explorer;
        /**
         * Passed to the service listener so it receives the outer, thread-posting object rather
         * than this controller.
         */
        private final JmdnsManager threadSafeJmdnsManager;

        private WifiManager.MulticastLock multicastLock;
        private JmDNS jmdns;
        private JmdnsServiceListener serviceListener;
        /**
         * Type of the listener currently added to jmdns; null means removeSearchListener has
         * nothing to remove.
         */
        private volatile String lastPerformedSearch;
        /**
         * Starts at a random value and is kept across stop and start; it advances only when
         * registerService is asked for a new sequence.
         */
        private int sequenceNumber = AndroidMdnsTxtUtil.createRandomSequence();

        /**
         * Snapshot hash and device of the last successful registration. unregisterService sets
         * both to null, which forces the next registration onto a new sequence.
         */
        private String lastUpdatedSnapshot;
        private Device lastUpdatedDevice;
        private DiscoveryHandler descriptionProvider;
        private RegistrarService.Iface registrar;
        private DiscoveryStore discoveryStore;

        public JmdnsController(JmdnsManager threadSafeJmdnsManager, Context context, DiscoveryExplorer explorer) {
            this.context = context;
            this.explorer = explorer;
            this.threadSafeJmdnsManager = threadSafeJmdnsManager;
        }

        private ServiceListener getServiceListener() {
            return serviceListener;
        }

        private boolean startJmdns(DiscoveryHandler provider, DiscoveryStore discoveryStore, RegistrarService.Iface registrar) {
            descriptionProvider = provider;
            this.discoveryStore = discoveryStore;
            this.registrar = registrar;
            WpLog.info(TAG, "Starting JMDNS");
            // The listener is created once and kept across stop and start, together with anything
            // it has cached until the clear calls in stopJmdns.
            if (serviceListener == null) {
                WpLog.info(TAG, "Fresh start, creating JmdnsServiceListener");
                serviceListener = new JmdnsServiceListener(explorer, threadSafeJmdnsManager, descriptionProvider);
            }

            try {
                // The lock is taken before the jmdns socket exists so multicast traffic is not
                // filtered; the catch releases it again on failure.
                acquireMulticastLock();
                // A failed address lookup also lands in the catch below, since
                // UnknownHostException is an IOException.
                jmdns = JmDNS.create(InetAddress.getByName(DeviceUtil.getLocalWlanOrEthernetIPAddress()));
                // Browsing starts before advertising, and createOrResetService relies on
                // discoveryStore having been set above.
                doSearch();
                createOrResetService(CymeRenUtil.getDeviceManagerServiceDescription());
                return true;
            } catch (IOException e) {
                WpLog.error(TAG, "Failed to initialize JMDNS", e);
                releaseMulticastLock();
                WpLog.metric(null, "JMDNS_START_FAILURE", LogHandler.MetricType.COUNTER, 1.0);
                return false;
            }
        }

        private void stopJmdns() {
            // Services are unregistered while jmdns is still open; close is then attempted, and
            // the finally block releases the lock even if close throws.
            unregisterService();
            try {
                WpLog.info(TAG, "Stopping JMDNS");
                jmdns.close();
            } catch (IOException e) {
                WpLog.error(TAG, "Failed to stop JMDNS", e);
                WpLog.metric(null, "JMDNS_STOP_FAILURE", LogHandler.MetricType.COUNTER, 1.0);
            } finally {
                releaseMulticastLock();
            }
            DiscoveryUtil.disableDiscoveredDevices(explorer, descriptionProvider, registrar);
            // Runs before jmdns is nulled below, because clearDiscoveredCache dereferences jmdns
            // to clear its cache.
            clearDiscoveredCache();
            jmdns = null;
            descriptionProvider = null;
            discoveryStore = null;
            registrar = null;
            // Only the listener is touched here, so this call still works after the fields above
            // have been nulled.
            clearCacheForDiscoveryManager2();

        }

        private void resetSearch(Device localDevice) {
            // Searches again only when the account hint changed since the last successful
            // registration. With no remembered registration the previous hint counts as null.
            String lastAccountHint = lastUpdatedDevice == null ? null : lastUpdatedDevice.getAccountHint();
            // For example, a last registered hint "a" and a new hint "b" re-add the listener,
            // while an unchanged hint leaves the running search alone.
            if (!StringUtils.sameString(lastAccountHint, localDevice.getAccountHint())) {
                WpLog.debug(TAG, "resetSearch(): account hint was=" + lastAccountHint + " now=" + localDevice.getAccountHint() + " last search=" + lastPerformedSearch);
                doSearch();
            }
        }

        private void doSearch() {
            try {
                // Removing the previous listener first keeps it from being added twice; if adding
                // throws, lastPerformedSearch stays null.
                removeSearchListener();
                jmdns.addServiceListener(WP_SERVICE_TYPE, getServiceListener());
                lastPerformedSearch = WP_SERVICE_TYPE;
            } catch (Exception e) {
                WpLog.error(TAG, "failed adding service listener", e);
            }
        }

        private void stopSearch() {
            removeSearchListener();
            // Completion is reported even when no listener was registered; descriptionProvider
            // stays set for as long as the manager is started.
            descriptionProvider.searchComplete(explorer);
        }

        private void removeSearchListener() {
            try {
                if (lastPerformedSearch != null) {
                    jmdns.removeServiceListener(lastPerformedSearch, getServiceListener());
                    lastPerformedSearch = null;
                }
            } catch (Exception e) {
                WpLog.error(TAG, "failed removing service listener", e);
            }
        }

        /**
         * For account hint "abc" this yields "_abc._sub." followed by the service type; an empty
         * hint gives null.
         */
        private String getTypeWithSubType() {
            String accountHint = AndroidMdnsTxtUtil.getAccountHint();
            if (!StringUtils.isEmpty(accountHint)) {
                return '_' + accountHint + "._sub." + WP_SERVICE_TYPE;
            } else {
                return null;
            }
        }

        private void unregisterService() {
            // With the remembered state cleared, the next createOrResetService compares against
            // null and therefore always registers with a new sequence number.
            lastUpdatedDevice = null;
            lastUpdatedSnapshot = null;
            try {
                jmdns.unregisterAllServices();
            } catch (Exception e) {
                WpLog.error(TAG, "failed unregistering service", e);
            }
        }

        private void clearDiscoveredCache() {
            // Clears both the listener's records and the jmdns record cache, reaching the cache
            // through the JmDNSImpl class.
            serviceListener.clearDiscoveredCache();
            ((JmDNSImpl) jmdns).getCache().clear();
        }

        private void clearCacheForDiscoveryManager2() {
            serviceListener.clearCacheForDiscoveryManager2();
        }

        private void createOrResetService(ServiceDescription description) {
            WpLog.info(TAG, "Creating or resetting service for Description: " + description);
            if (!CymeRenUtil.isDeviceManagerService(description)) {
                WpLog.warning(TAG, "Description not supported. Unable to create or reset service for Description: " + description);
                return;
            }

            // Every earlier registration is dropped before the new one is made; if dropping fails,
            // nothing new is registered.
            try {
                jmdns.unregisterAllServices();
            } catch (Exception e) {
                WpLog.error(TAG, "Failed unregistering service", e);
                return;
            }

            String currentSnapshot = discoveryStore.getLocalSnapshotHash();
            Device localDevice = CymeRenUtil.getLocalDevice(true);
            // A new sequence is chosen when the device differs from the last registered one or the
            // snapshot hash changed. After unregisterService, lastUpdatedDevice is null, so equals
            // returns false and a new sequence follows.
            boolean registerWithNewSequence = !localDevice.equals(lastUpdatedDevice) || !StringUtils.sameString(lastUpdatedSnapshot, currentSnapshot);
            WpLog.debug(TAG, String.format("Last updated snapshot: %s" + " Current snapshot: %s Changed: %s", lastUpdatedSnapshot, currentSnapshot, registerWithNewSequence));
            registerService(localDevice, description, currentSnapshot, registerWithNewSequence);
            // This call runs even when registerService skipped registration or failed to register.
            discoveryStore.addSelfToHashServiceMap();
        }

        private void registerService(Device localDevice, ServiceDescription description, String snapshotHash, boolean isNewSeq) {
            if (isNewSeq) {
                // The sequence advances before the inet check, so a registration that is then
                // skipped still uses up a number.
                sequenceNumber = AndroidMdnsTxtUtil.getNextSequence(sequenceNumber);
            }
            if (!localDevice.getRoutes().containsKey("inet")) {
                WpLog.warning(TAG, "skipping registerService as local device does not contain inet route");
                return;
            }
            Route inet = localDevice.getRoutes().get("inet");
            // The advertised port is the unsecure port of the inet route.
            int port = inet.getUnsecurePort();

            String serviceName = AndroidMdnsTxtUtil.compileAvahiServiceName(description.getSid(), localDevice.getUuid(), snapshotHash, sequenceNumber);
            Map<String, String> txtRecordPairs = AndroidMdnsTxtUtil.compileAvahiTxtRecordPairs("tcp", null, localDevice, description);
            Iterator<Map.Entry<String, String>> iter = txtRecordPairs.entrySet().iterator();
            // Pairs with empty values are removed, so the TXT record carries only keys that have
            // content.
            while (iter.hasNext()) {
                if (StringUtils.isEmpty(iter.next().getValue())) {
                    iter.remove();
                }
            }
            // The account hint is passed as the jmdns subtype, and weight and priority are both 0.
            ServiceInfo serviceInfo = ServiceInfo.create(WP_SERVICE_TYPE, serviceName, AndroidMdnsTxtUtil.getAccountHint(), port, 0, 0, txtRecordPairs);
            try {
                jmdns.registerService(serviceInfo);
                // remember the registered state only after a successful registration
                lastUpdatedSnapshot = snapshotHash;
                lastUpdatedDevice = localDevice;
                WpLog.debug(TAG, "Successfully registered. Service Name: " + serviceInfo.getName());
            } catch (IOException e) {
                WpLog.error(TAG, "Failed to register service", e);
            }
        }

        /**
         * Convenience method to resolve a given service.
         * 
         * @param subtype
         *            subtype of the service, logged only: the request goes by type and name
         */
        private void resolve(String type, String serviceName, String subtype) {
            WpLog.info(TAG, String.format("Requesting to resolve service Service Type: %s Service Name: %s Subtype: %s", type, serviceName, subtype));
            // This call returns nothing, so any resolved data is not handed back to the caller
            // here.
            jmdns.requestServiceInfo(type, serviceName);
        }

        /**
         * Acquires a multicast lock. Platforms may filter out multicast traffic. A multicast lock temporarily disables such filtering.
         */
        private void acquireMulticastLock() {
            // A lock is created and acquired only when none is held, so repeated starts hold at
            // most one acquire, which a single release undoes.
            if (multicastLock == null || !multicastLock.isHeld()) {
                multicastLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).createMulticastLock("WP JMDNS Explorer");
                multicastLock.acquire();
                WpLog.debug(TAG, "Multicast Lock acquired");
            }
        }

        /**
         * Releases an acquired multicast lock.
         */
        private void releaseMulticastLock() {
            if ((multicastLock != null) && multicastLock.isHeld()) {
                multicastLock.release();
                // Dropping the reference makes the next acquire create a fresh lock.
                multicastLock = null;
                WpLog.debug(TAG, "Multicast Lock released");
            }
        }

    }

}
