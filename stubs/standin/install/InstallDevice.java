package standin.install;

import com.amazon.calbedor.service.install.InstallException;
import com.amazon.calbedor.service.install.InstallService;
import com.amazon.calbedor.service.install.InstallServiceConstants;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.internal.Application;
import com.amazon.cymeren.internal.DescribedApplication;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.services.DefaultService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for an install-capable device: the remote install service (sid amzn.wp.install)
 * runs on the target device, which this tree does not hold. The start hosts it when named in
 * -Dcymeren.start.hosted. Like a device's own service, it is declared to the registrar as a service
 * of this device (so other devices discover it) and then started. It knows a small catalog of
 * products; installing one keeps the product's package with its version, and a version is answered
 * from the packages kept.
 */
public class InstallDevice extends DefaultService
        implements InstallService.InstallServiceIface, DescribedApplication, Runnable {
    private static final String TAG = "InstallDevice";

    /** Product id -> {package, version}. */
    private static final Map<String, String[]> CATALOG = new HashMap<>();

    static {
        CATALOG.put("product.notes", new String[]{"com.example.notes", "2.1.0"});
        CATALOG.put("product.weather", new String[]{"com.example.weather", "1.4"});
    }

    /** Installed package -> version. */
    private final Map<String, String> installed = new ConcurrentHashMap<>();

    public InstallDevice() {
        super(description());
    }

    private static ServiceDescription description() {
        ServiceDescription description = new ServiceDescription();
        description.setSid(InstallServiceConstants.INSTALL_SERVICE_ID);
        description.setAccessLevel(Visibility.ALL.getValue());
        description.setSecurity(EncryptionType.NO_ENCRYPTION.getValue());
        return description;
    }

    /** Declares the install service on the ready platform and starts it. */
    @Override
    public void run() {
        PlatformCoreManager.getPlatformManager().getRegistrar().addStartableServices(
                Collections.singletonList(this), Collections.<Application>emptyList());
        startService();
    }

    /** Starts the install service's server, which registers the service with the registrar. */
    @Override
    public void startService() {
        try {
            CymeRenUtil.createDefaultServer(new Service2[]{this}).start();
        } catch (TException e) {
            throw new IllegalStateException("Could not start the install service", e);
        }
    }

    @Override
    public String getApplicationId() {
        return PlatformManager2.getPlatformManager().getAppId();
    }

    @Override
    public String getId() {
        return InstallServiceConstants.INSTALL_SERVICE_ID;
    }

    @Override
    public TProcessor createProcessor() {
        return new InstallService.Processor<InstallDevice>(this);
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public void installByProductId(String productId) throws InstallException {
        String[] app = CATALOG.get(productId);
        if (app == null) {
            throw new InstallException("Unknown product id: " + productId);
        }
        installed.put(app[0], app[1]);
        WpLog.info(TAG, "Installed " + app[0] + " " + app[1] + " for product " + productId);
    }

    @Override
    public String getInstalledPackageVersion(String packageName) {
        String version = installed.get(packageName);
        return version != null ? version : InstallServiceConstants.PACKAGE_NOT_INSTALLED;
    }
}
