/*
 * Service the platform launches on request. Its only processor is one InstallDevice, created with
 * the service, and getProcessors returns the same array on every call.
 */
package start;

import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.android.DefaultAndroidCalbeDorService;

import standin.install.InstallDevice;

/**
 * The start's startable service: the app config ({@code res/xml/calbedor.xml}) names this
 * component for the install service, so the platform launches it when a peer asks for that
 * service; once created, it hosts the install device stand-in.
 */
public class InstallDeviceService extends DefaultAndroidCalbeDorService {
    private final Service2[] processors = {new InstallDevice()};

    @Override
    protected Service2[] getProcessors() {
        return processors;
    }
}
