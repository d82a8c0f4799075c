package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.UtilException;

import app.cymeren.discovery.DiscoveryUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implement the ability to determine reachability using a particular external communication
 * channel. The incoming assumes that the uuid coming in is over a particular channel defined by
 * this explorer.
 *
 */
public class IncomingConnectionExplorer extends DiscoveryListenerAdapter {
    private static final String TAG = "IncomingConnectionExplorer";
    private final static Map<String, String> supported = new HashMap<String, String>();

    static {
        // Only these two transports are supported; create returns null for any other id.
        supported.put("inet", "icinet");
        supported.put("cloud", "ictcomm");
    }

    private final String externalCommunicationChannelId;
    private final String explorerId;
    private DiscoveryHandler provider;
    private RegistrarService.Iface registrar;

    /**
     * Create an IncomingConnectionExplorer that is setup for the given external communication channel.
     *
     * @param externalCommunicationChannelId the transport id, "inet" or "cloud"
     * @return an IncomingConnectionExplorer, or null if it doesn't support the externalCommunicationChannelId
     */
    public static IncomingConnectionExplorer create(String externalCommunicationChannelId) {
        String explorerId = supported.get(externalCommunicationChannelId);
        if (explorerId != null) {
            // The constructor is private, so instances come only from the supported-transport
            // table.
            return new IncomingConnectionExplorer(externalCommunicationChannelId, explorerId);
        }
        return null;
    }

    private IncomingConnectionExplorer(String externalCommunicationChannelId, String explorerId) {
        this.externalCommunicationChannelId = externalCommunicationChannelId;
        this.explorerId = explorerId;
    }

    /**
     * There is nothing to set up, so network events that call start have no effect beyond this
     * no-op.
     */
    private void start() {
        // nothing to set up
    }

    @Override
    public void start(DiscoveryHandler provider, RegistrarService.Iface registrar, ServiceChangeSet update) throws UtilException {
        this.provider = provider;
        this.registrar = registrar;
        start();
    }

    @Override
    public void stop(boolean keepDiscoverable) {
        // Stopping disables the devices this explorer found, using the handler and registrar saved
        // in start; before start they are still null.
        DiscoveryUtil.disableDiscoveredDevices(this, provider, registrar);
    }

    @Override
    public String getExplorerIdentifier() {
        return explorerId;
    }

    @Override
    public String getTransportIdentifier(){
        return externalCommunicationChannelId;
    }

    @Override
    public void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot) {
        // Losing Wi-Fi or Ethernet stops the explorer and disables its discovered devices;
        // regaining it does nothing until devices are found again.
        if (networkStateSnapshot.isWifiOrEthernetConnected()) {
            // start
            start();
        } else {
            // stop. 
            stop(false);
        }
    }
}
