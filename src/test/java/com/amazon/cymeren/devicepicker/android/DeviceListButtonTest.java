package com.amazon.cymeren.devicepicker.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.devicepicker.android.resources.R;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.android.CymeRenPlatform;
import com.amazon.cymeren.services.android.CymeRenPlatformListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import start.PlatformRun;

@RunWith(RobolectricTestRunner.class)
public class DeviceListButtonTest {
    private static final String SID = "devicepicker.test.service";

    @Test
    public void theListShowsItsEmptyViewThenTheDeviceFoundAndTellsTheChosenOne() throws Exception {
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceListButton button = new DeviceListButton(activity);
        final Object[] chosen = new Object[2];
        button.setServiceIds(Collections.singletonList(SID));
        button.setListener(new DevicePickerListener() {
            public void onDeviceSelected(View parent, Device device, String serviceId) {
                chosen[0] = device;
                chosen[1] = serviceId;
            }
            public void onDeviceUnselected(View parent, Device device, String serviceId) { }
            public void onDeviceDialogClose(View parent, List<Device> devices, List<String> serviceIds) { }
            public void onDeviceAvailabilityChanged(View parent, boolean isAvailable) { }
            public void onPlayNow(View parent) { }
        });
        activity.setContentView(button);
        final CountDownLatch ready = new CountDownLatch(1);
        CymeRenPlatform.bind(activity, new CymeRenPlatformListener() {
            public void onConnected() { ready.countDown(); }
            public void onDisconnected() { }
            public void onConnectFailed(int error) { }
            public void onDisconnectFailed(int error) { }
        });
        assertTrue("platform not ready", ready.await(60, TimeUnit.SECONDS));

        // No device runs the service yet: the list shows its empty view.
        button.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.deviceList);
        assertTrue(waitFor(() -> list.getEmptyView() != null && list.getEmptyView().isShown()));
        assertEquals(0, list.getCount());

        // The registrar learns of a device running it, as an explorer tells it.
        Device other = new Device("Other device", "devicepicker-test-device", 0);
        Route route = new Route();
        route.setIpv4("127.0.0.1");
        route.setUnsecurePort(1);
        other.putToRoutes("inet", route);
        ServiceDescription service = new ServiceDescription();
        service.setSid(SID);
        PlatformCoreManager platform = PlatformCoreManager.getPlatform();
        platform.getRegistrar().serviceFound(platform.getExplorers().iterator().next(), service, other);
        assertTrue("no row", waitFor(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("Other device", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(!list.getEmptyView().isShown());

        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        assertEquals("devicepicker-test-device", ((Device) chosen[0]).getUuid());
        assertEquals(SID, chosen[1]);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
