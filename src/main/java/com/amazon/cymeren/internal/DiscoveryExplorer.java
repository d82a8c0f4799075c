package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.UtilException;

/**
 * Discovery mechanism for a single transport; the store tracks one route per explorer for each
 * device.
 */
public interface DiscoveryExplorer {
    /**
     * Starts the explorer.
     *
     * @param handler  discovery handler to get discovery callbacks
     * @param registrar interface to the service registrar
     * @param changeSet changes to the services mapped by sid since last start
     * @throws UtilException Throw an exception if there is an error that is preventing
     *                       {@link com.amazon.cymeren.internal.DiscoveryExplorer} from starting.
     */
    public void start(DiscoveryHandler handler, RegistrarService.Iface registrar,
                      ServiceChangeSet changeSet) throws UtilException;

    /**
     * Used to stop the discovery associated with this explorer.
     *
     * @param keepDiscoverable whether the device should stay discoverable
     */
    public void stop(boolean keepDiscoverable);

    /**
     *
     * @return a unique string to identify this particular DiscoveryExplorer.
     */
    public String getExplorerIdentifier();

    /**
     * indicates what transport this explorer uses.
     *
     * @return a string indicating what transport this explorer uses, for example "inet".
     */
    public String getTransportIdentifier();

    /**
     * Announce the services registered on the local device.
     *
     * @param changeSet contains the information on the services registered on the local device.
     *            so that it can be put in the announcement.
     */
    public void announceDiscoveryRecords(ServiceChangeSet changeSet);

    /**
     * Restart the announcement of the ServiceChangeSet.
     *
     * @param changeSet contains the information on the services registered on the local device.
     *                  so that it can be put in the announcement.
     * @param force     whether all services should be announced again, even if they
     *                  have not changed.
     */
    public void reAnnounceDiscoveryRecords(ServiceChangeSet changeSet, boolean force);

    /**
     * Clears the explorer's internal cache of discovered devices.
     */
    public void clearDiscoveredCache();
    
    /**
     * Clears the explorer's internal cache of discovered devices for DiscoveryManager2.
     */
    public void clearCacheForDiscoveryManager2();

    /**
     * Makes the device discoverable by other devices.
     */
    public void makeDiscoverable();


    /**
     * Makes the device not discoverable by other devices.
     */
    public void stopDiscoverable();

    /**
     * @return the device discoverable state. If a device is discoverable then it can be discovered using
     * this protocol.
     */
    public boolean isDiscoverable();

    /**
     * Search for other devices.
     *
     * @param clearCache whether to clear the cache before searching
     */
    public void search(boolean clearCache);

    /**
     * Stop the searching for other devices.
     */
    public void stopSearch();

    /**
     * Add a service description to the announcement.
     *
     * @param ann to add to the announcement
     */
    public void addDiscoveryRecord(ServiceDescription ann);

    /**
     * Remove a service description from the discoverable services.
     *
     * @param ann to remove from the announcement
     */
    public void removeDiscoveryRecord(ServiceDescription ann);

    /**
     * @return true if this explorer is currently enabled.
     */
    public boolean isEnabled();

    /**
     * used to update support of a network event.
     *
     * @param state holds the state of the network interfaces.
     */
    public void onNetworkEvent(NetworkStateSnapshot state);

    /**
     * The uuid has not been seen from other devices recently.
     *
     * @param uuid is being investigated for reachability.
     */
    public void uuidLost(String uuid);
}
