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
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the platform through the SDK's own start path and logs the local device and each device
 * found or lost, until the service is destroyed.
 */
public class CymeRenStartService extends Service {
    private static final String TAG = "CymeRenStart";
    public static final String HOSTED_PROPERTY = "cymeren.start.hosted";
    private List<ServiceEndpoint> endpoints = new ArrayList<>();

    private final DiscoveryService.DiscoveryListener discoveryListener = new DiscoveryService.DiscoveryListener() {
        @Override
        public synchronized void servicesAvailable(List<ServiceEndpoint> snapshot) {
            for (ServiceEndpoint e : EndpointSnapshots.addedEndpoints(endpoints, snapshot)) {
                WpLog.info(TAG, "Device found: uuid=" + e.getUuid());
            }
            for (ServiceEndpoint e : EndpointSnapshots.removedEndpoints(endpoints, snapshot)) {
                WpLog.info(TAG, "Device lost: uuid=" + e.getUuid());
            }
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
                WpLog.info(TAG, "Ready: local device uuid=" + CalbeDor.about().getUuid() + " name="
                        + CalbeDor.about().getFriendlyName());
                WpLog.info(TAG, "inet route: " + CymeRenUtil.getLocalDevice(true).getRoutes().get("inet"));
                CalbeDor.discovery().addListener(discoveryListener,
                        DiscoveryFilter.createFilter(CymeRenUtil.getDeviceManagerServiceId()));
            } catch (Exception e) {
                WpLog.error(TAG, "Could not start discovery", e);
            }
            // The stand-in devices to host, by class name: each is a Runnable that starts its
            // services (README).
            for (String hosted : System.getProperty(HOSTED_PROPERTY, "").split(",")) {
                if (!hosted.trim().isEmpty()) {
                    try {
                        ((Runnable) Class.forName(hosted.trim()).getDeclaredConstructor().newInstance()).run();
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

    @Override
    public void onCreate() {
        super.onCreate();
        CalbeDor.lifecycle().addListener(this, lifecycleListener);
    }

    @Override
    public void onDestroy() {
        CalbeDor.lifecycle().removeListener(lifecycleListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
