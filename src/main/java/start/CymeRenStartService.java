/*
 * Android service that registers for the platform lifecycle when created. When the platform
 * reports ready, it logs the local device, adds a discovery listener for device managers,
 * schedules a periodic re-registration and runs any classes named in a system property. The
 * listener compares each snapshot with the one before, logs the devices found and lost, and keeps
 * the new snapshot as its only state. onDestroy stops the scheduler and removes both listeners,
 * and binding is refused.
 */
package start;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.calbedor.CalbeDor;
import app.calbedor.LifecycleListener;
import app.calbedor.ServiceEndpoint;
import com.amazon.calbedor.discovery.DiscoveryFilter;
import com.amazon.calbedor.discovery.DiscoveryService;
import com.amazon.cymeren.platform.EndpointSnapshots;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the platform through the SDK's own start path and logs the local device and each device
 * found or lost, looking again every {@link #LOOK_AGAIN_SECONDS} seconds, until the service is
 * destroyed.
 */
public class CymeRenStartService extends Service {
    private static final String TAG = "CymeRenStart";
    /**
     * Comma-separated class names read in onReady. Each class must implement Runnable and have an
     * accessible no-argument constructor; blank entries are skipped, so an unset property hosts
     * nothing.
     */
    public static final String HOSTED_PROPERTY = "cymeren.start.hosted";
    private static final long LOOK_AGAIN_SECONDS = 10;
    /** The start's discovery filter: every device, by its device manager. */
    private static final DiscoveryFilter DEVICES = DiscoveryFilter.createFilter(CymeRenUtil.getDeviceManagerServiceId());
    /**
     * The snapshot delivered last. It is replaced, not changed, after each callback, so the next
     * diff compares against exactly that delivery. It starts empty, so the first snapshot logs
     * every device as found.
     */
    private List<ServiceEndpoint> endpoints = new ArrayList<>();
    /**
     * A single thread, so two lookAgain runs never overlap.
     */
    private final ScheduledExecutorService looker = ThreadUtils.newScheduledThreadPool("CymeRenStart_look", 1);
    /**
     * Kept so that a second onReady can cancel the first schedule instead of stacking a second
     * one.
     */
    private ScheduledFuture<?> looking;

    private final DiscoveryService.DiscoveryListener discoveryListener = new DiscoveryService.DiscoveryListener() {
        // Synchronized on the listener so that reading endpoints, diffing it and replacing it
        // happen as one step, even when callbacks arrive on several threads.
        @Override
        public synchronized void servicesAvailable(List<ServiceEndpoint> snapshot) {
            for (ServiceEndpoint e : EndpointSnapshots.addedEndpoints(endpoints, snapshot)) {
                WpLog.info(TAG, "Device found: uuid=" + e.getUuid());
            }
            for (ServiceEndpoint e : EndpointSnapshots.removedEndpoints(endpoints, snapshot)) {
                WpLog.info(TAG, "Device lost: uuid=" + e.getUuid());
            }
            // Copied, so later changes to the caller's list cannot shift the baseline.
            endpoints = new ArrayList<>(snapshot);
        }

        @Override
        public void refreshComplete() {
        }
    };

    private final LifecycleListener lifecycleListener = new LifecycleListener() {
        @Override
        public void onReady() {
            try {
                // One catch covers these steps. A failure leaves discovery unregistered, but the
                // periodic look and the hosting below still go ahead.
                WpLog.info(TAG, "Ready: local device uuid=" + CalbeDor.about().getUuid() + " name="
                        + CalbeDor.about().getFriendlyName());
                WpLog.info(TAG, "inet route: " + CymeRenUtil.getLocalDevice(true).getRoutes().get("inet"));
                CalbeDor.discovery().addListener(discoveryListener, DEVICES);
            } catch (Exception e) {
                WpLog.error(TAG, "Could not start discovery", e);
            }
            // onReady can come again after onNotReady. Cancelling with false lets a look already
            // running finish, and only one schedule stays active.
            if (looking != null) {
                looking.cancel(false);
            }
            // Fixed delay: the first look runs 10 s after ready, and each later one starts 10 s
            // after the previous look ends, not on a fixed beat.
            looking = looker.scheduleWithFixedDelay(CymeRenStartService.this::lookAgain, LOOK_AGAIN_SECONDS,
                    LOOK_AGAIN_SECONDS, TimeUnit.SECONDS);
            // The stand-in devices to host, by class name: each is a Runnable that starts its
            // services (README).
            for (String hosted : System.getProperty(HOSTED_PROPERTY, "").split(",")) {
                // Entries are trimmed, so " a.B, c.D" hosts a.B and c.D. An empty property splits
                // into one empty entry, which is skipped.
                if (!hosted.trim().isEmpty()) {
                    try {
                        ((Runnable) Class.forName(hosted.trim()).getDeclaredConstructor().newInstance()).run();
                        // Each class is built and run inside onReady. A failure is logged and the
                        // next entry is still tried.
                        WpLog.info(TAG, "Hosting " + hosted.trim());
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        WpLog.error(TAG, "Could not host " + hosted, e);
                    }
                }
            }
        }

        @Override
        public void onNotReady() {
            WpLog.info(TAG, "Not ready");
        }
    };

    /**
     * Looks again: the listener, added anew, gets the devices that the registrar has verified, so
     * a device that stopped is reported lost (refresh skips a continuous filter such as this one).
     */
    private void lookAgain() {
        try {
            // Removed before it is added again, so the listener is never registered twice.
            CalbeDor.discovery().removeListener(discoveryListener);
            CalbeDor.discovery().addListener(discoveryListener, DEVICES);
        } catch (Exception e) {
            WpLog.error(TAG, "Could not look again", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Discovery starts only from onReady, once the platform is ready, not here.
        CalbeDor.lifecycle().addListener(this, lifecycleListener);
    }

    @Override
    public void onDestroy() {
        // Stopped first, so that no new look can add the listener back after it is removed below.
        looker.shutdownNow();
        CalbeDor.lifecycle().removeListener(lifecycleListener);
        try {
            CalbeDor.discovery().removeListener(discoveryListener);
        } catch (Exception e) {
            WpLog.error(TAG, "Could not stop discovery", e);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: null refuses every bind.
        return null;
    }
}
