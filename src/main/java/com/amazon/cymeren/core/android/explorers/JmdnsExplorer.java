/*
 * Adapts a lazily created JmdnsManager to the DiscoveryExplorer interface, registering as explorer
 * "mdns" on transport "inet". start stores the discovery handler and registrar, and doStart reuses
 * those stored values whenever the network returns or a uuid is lost, so start must run before the
 * restart paths do anything useful. The enabled flag is read once from the platform manager at
 * construction, and only start and stop check it; search, record and cache calls reach the manager
 * regardless.
 */
package com.amazon.cymeren.core.android.explorers;

import android.content.Context;

import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.DiscoveryHandler;
import com.amazon.cymeren.internal.ServiceChangeSet;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

public class JmdnsExplorer implements DiscoveryExplorer {
    private static final String TAG = "JmdnsExplorer";

    private static final String EXPLORER_ID = "mdns";

    private final Context context;
    /**
     * The initial true is always replaced by the constructor; nothing else shown changes it.
     */
    private volatile boolean enabled = true;
    private JmdnsManager jmdnsMgr;
    /**
     * Volatile because start writes these outside any lock while doStart and stopDiscoverable read
     * them later, possibly on other threads.
     */
    private volatile DiscoveryHandler descriptionProvider;
    private volatile RegistrarService.Iface registrar;

    public JmdnsExplorer(Context context) {
        this.context = context;
        enabled = PlatformManager2.getPlatformManager().isMdnsExplorerEnabled();
    }

    /**
     * Synchronized so concurrent first calls create a single manager; the manager receives this
     * explorer as its owner.
     */
    private synchronized JmdnsManager getJmdnsManager() {
        if (jmdnsMgr == null) {
            jmdnsMgr = new JmdnsManager(context, this);
        }
        return jmdnsMgr;
    }

    private synchronized void doStart() {
        if (isEnabled()) {
            // Uses whatever handler and registrar the last start call stored; before any start
            // they are null.
            getJmdnsManager().start(descriptionProvider, registrar);
        } else {
            WpLog.debug(TAG, "JmdnsExplorer is not enabled. Skipping start");
        }
    }

    @Override
    public void start(DiscoveryHandler descriptionProvider, RegistrarService.Iface registrar, ServiceChangeSet changeSet) {
        this.descriptionProvider = descriptionProvider;
        this.registrar = registrar;
        // The fields are set before doStart so both this call and later network-driven restarts
        // see the same values.
        doStart();
    }

    @Override
    public synchronized void stop(boolean uninstalling) {
        if (isEnabled()) {
            getJmdnsManager().stop();
        } else {
            WpLog.debug(TAG, "JmdnsExplorer is not enabled - stop ignored.");
        }
    }

    @Override
    public void onNetworkEvent(NetworkStateSnapshot networkState) {
        WpLog.debug(TAG, "onNetworkEvent " + networkState.toString());
        // Wi-Fi or Ethernet connected restarts the manager; any other state stops it without
        // uninstalling.
        if (networkState.isWifiOrEthernetConnected()) {
            doStart();
        } else {
            stop(false);
        }
    }

    @Override
    public void search(boolean startup) {
        getJmdnsManager().search();
    }

    @Override
    public void stopSearch() {
        getJmdnsManager().stopSearch();
    }

    @Override
    public void announceDiscoveryRecords(ServiceChangeSet changeSet) {
        getJmdnsManager().addDiscoveryRecord(
                CymeRenUtil.getDeviceManagerServiceDescription());
    }

    @Override
    public void reAnnounceDiscoveryRecords(ServiceChangeSet changeSet, boolean uninstalling) {
        // The search is reset with the local device before the device manager record is advertised
        // again.
        getJmdnsManager().resetSearch(CymeRenUtil.getLocalDevice(true));
        getJmdnsManager().addDiscoveryRecord(
                CymeRenUtil.getDeviceManagerServiceDescription());
    }

    @Override
    public void addDiscoveryRecord(ServiceDescription serviceDescription) {
        getJmdnsManager().addDiscoveryRecord(serviceDescription);
    }

    @Override
    public void removeDiscoveryRecord(ServiceDescription serviceDescription) {
        getJmdnsManager().removeDiscoveryRecord(serviceDescription);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isDiscoverable() {
        return true;
    }

    @Override
    public String getExplorerIdentifier() {
        return EXPLORER_ID;
    }

    @Override
    public String getTransportIdentifier() {
        return "inet";
    }

    /**
     * Nothing to do here; isDiscoverable reports true at all times.
     */
    @Override
    public void makeDiscoverable() {
    }

    @Override
    public void stopDiscoverable() {
        // Only reports completion back to the handler set by start, so it relies on start having
        // run.
        descriptionProvider.discoverableComplete(this);
    }

    @Override
    public synchronized void clearDiscoveredCache() {
        getJmdnsManager().clearDiscoveredCache();
    }

    @Override
    public void clearCacheForDiscoveryManager2() {
        getJmdnsManager().clearCacheForDiscoveryManager2();
    }

    @Override
    public void uuidLost(String uuid) {
        // Any lost uuid restarts the whole manager, stop then start, each still subject to the
        // enabled flag.
        stop(false);
        doStart();
    }
}
