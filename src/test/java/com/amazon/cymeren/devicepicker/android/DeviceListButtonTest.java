/*
 * Drives a DeviceListButton against a live platform, first with no device offering the service and
 * then with a second platform hosting the echo service. Clicking the button opens a dialog whose
 * ListView is searched on each main-looper pass until the expected state appears. Picking the
 * other device's row must reach the listener with that device and the chosen service id. waitFor
 * idles Robolectric's main looper between checks, so posted work such as showing the dialog or
 * filling the adapter can run. rowOf maps shown child views back to adapter items.
 */
package com.amazon.cymeren.devicepicker.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.devicepicker.android.resources.R;
import com.amazon.cymeren.platform.TwoDevicesTest;
import com.amazon.cymeren.service.Device;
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
import start.SecondPlatform;

@RunWith(RobolectricTestRunner.class)
public class DeviceListButtonTest {
    /**
     * A service id nothing hosts, so the first dialog's list stays empty.
     */
    private static final String NO_SID = "devicepicker.test.none";

    @Test
    public void theListShowsItsEmptyViewThenTheOtherDeviceFoundAndTellsTheChosenOne() throws Exception {
        // The local platform takes the loopback address, the same one the second platform uses on
        // this machine.
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceListButton button = new DeviceListButton(activity);
        // Slot 0 gets the selected Device and slot 1 its service id. An array lets the anonymous
        // listener write values the test reads later.
        final Object[] chosen = new Object[2];
        button.setServiceIds(Collections.singletonList(NO_SID));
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
        // The platform must be connected before the button can look up devices. Otherwise the test
        // fails after 60 s.
        assertTrue("platform not ready", ready.await(60, TimeUnit.SECONDS));

        // No device offers the service: the list shows its empty view.
        button.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        final Dialog empty = ShadowDialog.getLatestDialog();
        final ListView emptyList = empty.findViewById(R.id.deviceList);
        assertTrue(waitFor(() -> emptyList.getEmptyView() != null && emptyList.getEmptyView().isShown()));
        assertEquals(0, emptyList.getCount());
        empty.dismiss();

        // Another device runs the echo service; the row is matched by its uuid, as other sessions' devices may show too.
        button.setServiceIds(Collections.singletonList("cymeren.test.echo"));
        try (SecondPlatform other = new SecondPlatform(TwoDevicesTest.EchoHost.class.getName())) {
            button.performClick();
            // A new dialog differs from the dismissed empty one. Waiting for that keeps the test
            // from reading the old list.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != empty));
            final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.deviceList);
            final View[] row = new View[1];
            // The lambda stores the found row in row[0] as a side effect, so the view is kept for
            // the position lookup and the click.
            assertTrue("no row", waitFor(() -> (row[0] = rowOf(list, other.getUuid())) != null));
            int position = list.getPositionForView(row[0]);
            assertEquals(((Device) list.getItemAtPosition(position)).getFriendlyName(),
                    ((TextView) row[0].findViewById(android.R.id.text1)).getText().toString());
            assertTrue(!list.getEmptyView().isShown());

            // Passing the row's own position and id makes the list's item click handling select
            // that device. That handling calls onDeviceSelected.
            list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
            assertEquals(other.getUuid(), ((Device) chosen[0]).getUuid());
            assertEquals("cymeren.test.echo", chosen[1]);
        }
    }

    /** The shown row of the device {@code uuid}, or null. */
    private static View rowOf(ListView list, String uuid) {
        // A ListView keeps views only for shown rows, so child i is adapter position
        // getFirstVisiblePosition() + i. A device scrolled out of view yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item != null && uuid.equals(((Device) item).getUuid())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms for up to 30 s. The sleep sits in the update clause, so it runs only
        // after a failed check, and false is returned when time runs out.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
