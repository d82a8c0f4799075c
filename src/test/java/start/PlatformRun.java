/*
 * Keeps a platform running as a process of its own. The run test starts it as set by
 * PlatformStarter.startAsSet and waits for the time or the end of input chosen by system
 * properties. It then destroys the start service and whatever PlatformStarter launched, and polls
 * until the platform manager no longer reports itself started. The Config installs the Radio and
 * Air shadows, so Bluetooth between such processes goes through BluetoothAir.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.util.WpLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start: runs {@link CymeRenStartService} under Robolectric for {@code -Dcymeren.run.seconds}
 * seconds, or until stopped when that is 0 or unset, or with {@code -Dcymeren.run.stdin=true} until
 * its input closes. Not part of the test suite (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothAir.Radio.class, BluetoothAir.Air.class})
public class PlatformRun {

    /**
     * Robolectric's device is on a mobile network; the platform serves only on wifi or ethernet.
     */
    public static void connectEthernet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected ethernet network, made the active one, so the platform sees ethernet rather
        // than the mobile network.
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(cm).setActiveNetworkInfo(ethernet);
    }

    @Test
    public void run() throws Exception {
        // 0 when the property is unset.
        long seconds = Long.getLong("cymeren.run.seconds", 0);
        ServiceController<CymeRenStartService> service = PlatformStarter.startAsSet();
        try {
            if (Boolean.getBoolean("cymeren.run.stdin")) {
                // Run by another process (SecondPlatform): stop when it closes our input.
                while (System.in.read() != -1) {
                }
            } else {
                // With 0 or unset, it sleeps Long.MAX_VALUE ms, which in practice lasts until the
                // process is stopped; a value of 5 sleeps 5000 ms.
                Thread.sleep(seconds > 0 ? seconds * 1000 : Long.MAX_VALUE);
            }
        } finally {
            service.destroy();
            PlatformStarter.destroyLaunched();
            // The platform shuts down a delay after the start goes; stay until it has (stop() holds
            // the platform manager until its transports are down and its peers told).
            PlatformManager2 platform = PlatformManager2.getPlatformManager();
            // Polls every 100 ms up to 600 times, so for at most about 60 seconds, and then goes
            // on either way.
            for (int i = 0; i < 600 && platform.isStarted(); i++) {
                Thread.sleep(100);
            }
            // Taking the platform's lock waits for stop() to release it, so the log line comes
            // only after shutdown has finished.
            synchronized (platform) {
                WpLog.info("PlatformRun", "Platform stopped");
            }
        }
    }
}
