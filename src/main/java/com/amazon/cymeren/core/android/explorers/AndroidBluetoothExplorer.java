/*
 * Discovers remote peers over Bluetooth. The adapter's device-found callbacks feed a
 * DiscoveryQueue, which after a quiet period starts a worker thread that exchanges service lists
 * with each device and reports devices and services to the DiscoveryHandler given in start.
 * Devices whose exchange returns nothing are retried on a timed round-robin before being dropped.
 * search opens a new session and starts adapter discovery, stopSearch cancels it and halts the
 * worker, and losing the Bluetooth connection reports every known non-local device as lost.
 * Service additions and removals are pushed, each on its own thread, to known devices that have a
 * Bluetooth route.
 */
package com.amazon.cymeren.core.android.explorers;

import android.bluetooth.BluetoothDevice;

import com.amazon.cymeren.android.util.RouteUtil;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.DiscoveryHandler;
import com.amazon.cymeren.internal.RegistrarService;
import com.amazon.cymeren.internal.ServiceChangeSet;
import com.amazon.cymeren.port.android.transport.BluetoothManager;
import com.amazon.cymeren.port.android.transport.BluetoothSocketFactory;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceService;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Filters;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.UtilException;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import app.cymeren.discovery.DiscoveryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.thrift.TException;

public class AndroidBluetoothExplorer implements DiscoveryExplorer, BluetoothManager.BluetoothListener {
    private static final String TAG = "AndroidBluetoothExplorer";
    /**
     * Shared Bluetooth manager from the "bt" channel; also used as the monitor that serializes
     * adapter calls from search, stopSearch, discoverability queries and listener registration.
     */
    private BluetoothManager btManager;
    /**
     * Set only by start, so every method that reports through it (stopSearch, discoveryStopped,
     * the queue worker) expects start to have run first.
     */
    private DiscoveryHandler provider;
    private DiscoveryQueue discoveryQueue = new DiscoveryQueue();
    /**
     * Guards start and stop so the listener is registered with the Bluetooth manager at most once
     * and deregistered only when registered.
     */
    private boolean started;

    public AndroidBluetoothExplorer() {
        // The explorer cannot be built without a "bt" external channel; a missing channel throws
        // at construction rather than leaving btManager null for later calls.
        BluetoothSocketFactory bluetoothSocketFactory = (BluetoothSocketFactory) PlatformCoreManager.getPlatform().getExternalChannel("bt");
        if (bluetoothSocketFactory != null) {
            this.btManager = bluetoothSocketFactory.getCommunicationManager();
            this.started = false;
            return;
        }
        throw new RuntimeException("BT channel not setup.");
    }

    /**
     * Tracks a device whose service exchange returned nothing, together with how many attempts
     * have been made on it so far.
     */
    private static class FailedDevice {
        private final BluetoothDevice device;
        private int numRetries;

        public FailedDevice(BluetoothDevice device, int numRetries) {
            this.device = device;
            this.numRetries = numRetries;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof FailedDevice)) {
                return false;
            }
            FailedDevice other = (FailedDevice) obj;
            BluetoothDevice bluetoothDevice = this.device;
            // Two entries are equal when both devices have the same non-null address, or when both
            // devices are null; a null address on this side counts as unequal unless both devices
            // are null.
            if ((bluetoothDevice == null || other.device == null || bluetoothDevice.getAddress() == null || !this.device.getAddress().equals(other.device.getAddress())) && (this.device != null || other.device != null)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes by the device object rather than its address; a null device hashes to 0,
            // matching the both-null case in equals.
            BluetoothDevice bluetoothDevice = this.device;
            if (bluetoothDevice != null) {
                return bluetoothDevice.hashCode();
            }
            return 0;
        }

        public int getNumRetries() {
            return this.numRetries;
        }

        public void incrementRetries() {
            this.numRetries++;
        }

        public BluetoothDevice getDevice() {
            return this.device;
        }
    }

    /**
     * Buffers found devices and processes them on one worker thread at a time; queue,
     * triedConnection, failedDevices and task are read and changed while holding this object's
     * monitor, and the worker waits on the same monitor when idle.
     */
    private class DiscoveryQueue implements Runnable {
        /**
         * Quiet period in milliseconds after the latest newly found device before processing
         * starts.
         */
        private static final int FOUND_DEVICE_TIMEOUT = 5000;
        /**
         * Attempt ceiling counted from 1 at the first failure, so a device gets one first try plus
         * two retries before being dropped.
         */
        private static final int MAX_RETRIES_FOR_SERVICE_DISCOVERY = 3;
        private static final long MIN_RETRY_INTERVAL = 1000;
        /**
         * Devices awaiting another attempt, served in order from the head; an entry that fails
         * again is re-appended at the tail.
         */
        List<FailedDevice> failedDevices = new ArrayList();
        Timer foundDeviceTimer;
        /**
         * Volatile so isRunning can read it without the monitor; cleared by stop to end the worker
         * loop.
         */
        volatile boolean running = false;
        List<BluetoothDevice> queue = new ArrayList();
        TimerTask task = null;
        /**
         * Devices already queued in the current session; checked by add so repeated found events
         * for one device queue it only once, and cleared by newSession.
         */
        List<BluetoothDevice> triedConnection = new ArrayList();

        DiscoveryQueue() {
            this.foundDeviceTimer = new Timer();
        }

        /**
         * Exchanges service lists with the device over a "bt" route built from its MAC address; a
         * null result means failure and returns false, otherwise the device and then each of its
         * services are reported to the provider. The perf END closes the per-device timer opened
         * in deviceFound.
         */
        private boolean getServicesFrom(BluetoothDevice device) {
            WpLog.debug(AndroidBluetoothExplorer.TAG, "Getting services from :" + device.getAddress());
            DeviceServices services = DiscoveryUtil.exchangeServicesAndGetUuid("bt", RouteUtil.createRouteWithMacAddr(device.getAddress()), AndroidBluetoothExplorer.this);
            WpLog.perf(AndroidBluetoothExplorer.TAG, "BlueTooth_Discovery_Device", "Perf Logging", WpLog.LogHandler.PerfIndicator.END);
            if (services == null) {
                return false;
            }
            Device wpDevice = services.getDevice();
            AndroidBluetoothExplorer.this.provider.deviceFound(AndroidBluetoothExplorer.this, wpDevice);
            Iterator it = services.getServices().iterator();
            while (it.hasNext()) {
                AndroidBluetoothExplorer.this.provider.serviceFound(AndroidBluetoothExplorer.this, (ServiceDescription) it.next(), wpDevice);
            }
            return true;
        }

        /**
         * Debounces discovery: each device not yet tried this session is queued and restarts the
         * timer, so processing begins 5000 ms after the last new device. For example, devices
         * found at 0 ms and 3000 ms lead to a poke at about 8000 ms. A device already tried leaves
         * the timer as it is.
         */
        synchronized void add(BluetoothDevice device) {
            if (device == null) {
                WpLog.warning(AndroidBluetoothExplorer.TAG, "Cannot add null device to queue");
                return;
            }
            WpLog.debug(AndroidBluetoothExplorer.TAG, "Trying to add device with MAC :" + device.getAddress());
            boolean restartTimer = false;
            if (!this.triedConnection.contains(device)) {
                this.queue.add(device);
                this.triedConnection.add(device);
                restartTimer = true;
            }
            if (restartTimer) {
                TimerTask timerTask = this.task;
                if (timerTask != null) {
                    timerTask.cancel();
                }
                this.task = new TimerTask() {
                    @Override
                    public void run() {
                        // poke is synchronized already; taking the monitor here as well matches
                        // how add and stop hold it.
                        synchronized (DiscoveryQueue.this) {
                            DiscoveryQueue.this.poke();
                        }
                    }
                };
                this.foundDeviceTimer.schedule(this.task, FOUND_DEVICE_TIMEOUT);
            }
        }

        /**
         * Lets devices seen in an earlier search be queued again and drops any pending debounce
         * timer; entries already in queue or failedDevices stay.
         */
        synchronized void newSession() {
            this.triedConnection.clear();
            TimerTask timerTask = this.task;
            if (timerTask != null) {
                timerTask.cancel();
            }
        }

        /**
         * Starts the worker thread on the first call; while it runs, wakes it from its indefinite
         * wait so it rechecks the queue.
         */
        synchronized void poke() {
            if (!this.running) {
                this.running = true;
                new Thread(this).start();
            } else {
                notifyAll();
            }
        }

        boolean isRunning() {
            return this.running;
        }

        /**
         * notifyAll wakes a worker blocked in wait(0) so it sees running is false and exits; a
         * worker in the middle of a device finishes that device first.
         */
        synchronized void stop() {
            this.running = false;
            TimerTask timerTask = this.task;
            if (timerTask != null) {
                timerTask.cancel();
            }
            notifyAll();
        }

        @Override
        public void run() {
            while (this.running) {
                BluetoothDevice device;
                synchronized (this) {
                    WpLog.debug(AndroidBluetoothExplorer.TAG, "Starting processing. Discovery Queue size :" + this.queue.size());
                    // With nothing new to process, pending failures are retried before the worker
                    // goes idle; the monitor is held through the retries, so add, poke and stop
                    // block until failedDevices is empty.
                    if (this.queue.size() == 0) {
                        while (this.failedDevices.size() > 0) {
                            // Spreads about one second per round across all pending failures, e.g.
                            // 4 failed devices gives 250 ms before each attempt; the size is above
                            // zero here, so the division is safe.
                            long sleepAmount = 1000 / ((long) this.failedDevices.size());
                            try {
                                Thread.sleep(sleepAmount);
                            } catch (InterruptedException e) {
                                WpLog.debug(AndroidBluetoothExplorer.TAG, "Interrupted", e);
                            }
                            // An exception from the attempt drops the device from failedDevices
                            // while it stays in triedConnection, so it is not queued again in this
                            // session.
                            FailedDevice failedDevice = this.failedDevices.remove(0);
                            try {
                                if (!getServicesFrom(failedDevice.getDevice())) {
                                    failedDevice.incrementRetries();
                                    if (failedDevice.getNumRetries() < MAX_RETRIES_FOR_SERVICE_DISCOVERY) {
                                        this.failedDevices.add(failedDevice);
                                    } else {
                                        WpLog.debug(AndroidBluetoothExplorer.TAG, "Removing the device from tried devices to give it another chance");
                                        // After the last allowed attempt the device is forgotten
                                        // for this session, so a later found event for it can
                                        // queue it again.
                                        this.triedConnection.remove(failedDevice.getDevice());
                                    }
                                }
                            } catch (Exception e4) {
                                WpLog.error(AndroidBluetoothExplorer.TAG, "Failed to discover services on Bluetooth device: " + failedDevice.getDevice().getName(), e4);
                            }
                        }
                        WpLog.perf(AndroidBluetoothExplorer.TAG, "BlueToothE2E_Discovery", "Perf Logging", WpLog.LogHandler.PerfIndicator.END);
                        try {
                            // Waits with no timeout until poke or stop calls notifyAll; continue
                            // then rechecks running and the queue.
                            wait(0);
                        } catch (InterruptedException e2) {
                            WpLog.debug(AndroidBluetoothExplorer.TAG, "Interrupted", e2);
                        }
                        continue;
                    }
                    // The device is taken under the monitor but processed after leaving it, so add
                    // can keep queueing devices during the slow exchange.
                    device = this.queue.remove(0);
                }
                try {
                    WpLog.info(AndroidBluetoothExplorer.TAG, "Cancelling discovery before connecting to devices.");
                    // Adapter discovery is cancelled before each connection, as inquiry scanning
                    // slows Bluetooth connections; the provider is told the search is complete.
                    AndroidBluetoothExplorer.this.btManager.getBluetoothAdapter().cancelDiscovery();
                    AndroidBluetoothExplorer.this.provider.searchComplete(AndroidBluetoothExplorer.this);
                    if (!getServicesFrom(device)) {
                        // First failure starts the count at 1; a thrown exception instead only
                        // logs and the device is not retried.
                        this.failedDevices.add(new FailedDevice(device, 1));
                    }
                } catch (Exception e3) {
                    WpLog.error(AndroidBluetoothExplorer.TAG, "Failed to discover services on Bluetooth device: " + device.getName(), e3);
                }
            }
        }
    }

    /**
     * Runs each task on a new thread, so the registrar and remote calls in the record methods
     * never block the caller.
     */
    private void runInWorker(Runnable r) {
        new Thread(r).start();
    }

    /**
     * Reports every device the registrar knows, other than the local one, as lost; a null filter
     * asks for all known devices. Registrar errors are logged and the remaining reports are
     * skipped.
     */
    private void stop() {
        RegistrarService registrar = PlatformCoreManager.getPlatformManager().getRegistrar();
        try {
            for (Device wpDevice : registrar.getKnownDevices(null)) {
                if (!CymeRenUtil.isLocalDevice(wpDevice)) {
                    this.provider.deviceLost(this, wpDevice);
                }
            }
        } catch (TException e) {
            WpLog.warning(TAG, "Exception when connecting to registrar for searching", e);
        }
    }

    @Override
    public synchronized void start(DiscoveryHandler provider, com.amazon.cymeren.service.RegistrarService.Iface registrar, ServiceChangeSet serviceChangeSet) throws UtilException {
        if (!this.started) {
            synchronized (this.btManager) {
                this.btManager.registerListener(this);
            }
            this.provider = provider;
            this.started = true;
        }
    }

    @Override
    public synchronized void stop(boolean autoStopDiscovery) {
        if (this.started) {
            synchronized (this.btManager) {
                this.btManager.deregisterListener(this);
            }
            this.started = false;
        }
    }

    @Override
    public String getExplorerIdentifier() {
        return "bt";
    }

    @Override
    public String getTransportIdentifier() {
        return "bt";
    }

    @Override
    public void makeDiscoverable() {
        synchronized (this.btManager) {
            if (!this.btManager.isDiscoverable()) {
                this.btManager.setDiscoverable();
            }
        }
    }

    @Override
    public void stopDiscoverable() {
    }

    @Override
    public boolean isDiscoverable() {
        boolean isDiscoverable;
        synchronized (this.btManager) {
            isDiscoverable = this.btManager.isDiscoverable();
        }
        return isDiscoverable;
    }

    @Override
    public void search(boolean autoStopDiscovery) {
        WpLog.perf(TAG, "BlueToothE2E_Discovery", "Perf Logging", WpLog.LogHandler.PerfIndicator.START);
        synchronized (this.btManager) {
            this.discoveryQueue.newSession();
            if (!this.btManager.isSearching() && !this.btManager.getBluetoothAdapter().startDiscovery()) {
                stopSearch();
                WpLog.error(TAG, "Failed to start Bluetooth discovery.");
            }
        }
    }

    @Override
    public void stopSearch() {
        synchronized (this.btManager) {
            if (this.btManager.isSearching() && !this.btManager.getBluetoothAdapter().cancelDiscovery()) {
                WpLog.error(TAG, "Failed to stop Bluetooth discovery.");
            }
            if (this.discoveryQueue.isRunning()) {
                this.discoveryQueue.stop();
            }
            this.provider.searchComplete(this);
        }
    }

    @Override
    public void announceDiscoveryRecords(ServiceChangeSet changeSet) {
    }

    @Override
    public void addDiscoveryRecord(final ServiceDescription serviceDescription) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                ServiceDescription desc = CymeRenUtil.getDeviceManagerServiceDescription();
                List<Device> knownDevices = null;
                Connection<com.amazon.cymeren.service.RegistrarService.Iface, com.amazon.cymeren.service.RegistrarService.Client> registrarConn = null;
                try {
                    registrarConn = CymeRenUtil.getRegistrarConnection();
                    knownDevices = ((com.amazon.cymeren.service.RegistrarService.Iface) registrarConn.getClient()).getKnownDevices(new Filters.SidFilter(desc.sid));
                } catch (Exception e) {
                    WpLog.error(AndroidBluetoothExplorer.TAG, "Exception when gettign known devices from registrar :", e);
                } finally {
                    if (registrarConn != null) {
                        // Closed in finally so the registrar connection is released even when
                        // getKnownDevices throws.
                        registrarConn.close();
                    }
                }
                if (knownDevices == null) {
                    WpLog.info(AndroidBluetoothExplorer.TAG, "known devices null");
                    return;
                }
                List<ServiceDescription> services = new ArrayList<>();
                services.add(serviceDescription);
                Device localDevice = CymeRenUtil.getLocalDevice(true);
                for (Device knownDevice : knownDevices) {
                    if (!CymeRenUtil.isLocalDevice(knownDevice)) {
                        Map routes = knownDevice.routes;
                        if (routes == null || !routes.containsKey("bt")) {
                            WpLog.debug(AndroidBluetoothExplorer.TAG, "No BT route to device :" + knownDevice.uuid + ": skipping service addition update.");
                        } else {
                            Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient> deviceManagerConn = null;
                            try {
                                // Each target gets its own connection, opened over "bt" and closed
                                // in finally whether the call succeeds or not.
                                deviceManagerConn = new Connection<>(knownDevice, desc, new DeviceService.DeviceServiceClient.ClientFactory());
                                deviceManagerConn.connect("bt").remoteServicesFound(localDevice, services, AndroidBluetoothExplorer.this.getExplorerIdentifier());
                            } catch (Exception e2) {
                                WpLog.error(AndroidBluetoothExplorer.TAG, "Exception when calling device manager service :", e2);
                            } finally {
                                if (deviceManagerConn != null) {
                                    deviceManagerConn.close();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void removeDiscoveryRecord(final ServiceDescription sd) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                ServiceDescription desc = CymeRenUtil.getDeviceManagerServiceDescription();
                List<Device> knownDevices = null;
                Connection<com.amazon.cymeren.service.RegistrarService.Iface, com.amazon.cymeren.service.RegistrarService.Client> registrarConn = null;
                try {
                    registrarConn = CymeRenUtil.getRegistrarConnection();
                    knownDevices = ((com.amazon.cymeren.service.RegistrarService.Iface) registrarConn.getClient()).getKnownDevices(new Filters.SidFilter(desc.sid));
                } catch (Exception e) {
                    WpLog.error(AndroidBluetoothExplorer.TAG, "Exception when getting known devices from registrar :", e);
                } finally {
                    if (registrarConn != null) {
                        registrarConn.close();
                    }
                }
                if (knownDevices == null) {
                    return;
                }
                List<ServiceDescription> services = new ArrayList<>();
                services.add(sd);
                Device localDevice = CymeRenUtil.getLocalDevice(true);
                for (Device knownDevice : knownDevices) {
                    if (!CymeRenUtil.isLocalDevice(knownDevice)) {
                        Map routes = knownDevice.routes;
                        // Devices known only through other transports are skipped, since this
                        // explorer can reach them only over "bt".
                        if (routes == null || !routes.containsKey("bt")) {
                            WpLog.debug(AndroidBluetoothExplorer.TAG, "No BT route to device :" + knownDevice.uuid + ": skipping service deletion update.");
                        } else {
                            Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient> deviceManagerConn = null;
                            try {
                                deviceManagerConn = new Connection<>(knownDevice, desc, new DeviceService.DeviceServiceClient.ClientFactory());
                                // The explorer identifier is passed so the remote side can tell
                                // which transport carried the update.
                                deviceManagerConn.connect("bt").remoteServicesLost(localDevice, services, AndroidBluetoothExplorer.this.getExplorerIdentifier());
                            } catch (Exception e2) {
                                WpLog.error(AndroidBluetoothExplorer.TAG, "Exception when calling device manager service on :" + CymeRenUtil.printDeviceUuid(knownDevice), e2);
                            } finally {
                                if (deviceManagerConn != null) {
                                    deviceManagerConn.close();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isEnabled() {
        boolean isEnabled;
        synchronized (this.btManager) {
            isEnabled = this.btManager.isEnabled();
        }
        return isEnabled;
    }

    @Override
    public void discoverableFinished() {
        stopDiscoverable();
    }

    @Override
    public void clearDiscoveredCache() {
    }

    @Override
    public void clearCacheForDiscoveryManager2() {
    }

    @Override
    public void reAnnounceDiscoveryRecords(ServiceChangeSet serviceChangeSet, boolean forcedAppOnlyRun) {
    }

    @Override
    public void uuidLost(String _deviceUuid) {
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        if (!isEnabled) {
            discoveryStopped();
        }
    }

    @Override
    public void connected(boolean isConnected, BluetoothDevice connectedDevice) {
    }

    @Override
    public void deviceFound(BluetoothDevice btDevice) {
        WpLog.perf(TAG, "BlueTooth_Discovery_Device", "Perf Logging", WpLog.LogHandler.PerfIndicator.START);
        this.discoveryQueue.add(btDevice);
    }

    @Override
    public void discoveryStarted() {
    }

    @Override
    public void discoveryStopped() {
        this.provider.discoverableComplete(this);
        this.discoveryQueue.poke();
    }

    @Override
    public void onNetworkEvent(NetworkStateSnapshot state) {
        WpLog.info(TAG, "onNetworkEvent " + state.toString());
        // Losing the Bluetooth connection marks all known remote devices lost, including ones
        // found through other explorers.
        if (!state.isBluetoothConnected()) {
            stop();
        }
    }
}
