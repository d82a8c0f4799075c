/*
 * Runs the local platform and a second platform, each with a Bluetooth adapter shadowed by
 * BluetoothAir. It checks that a device found by the local adapter ends up in the local registrar
 * with its bt route. The other platform's air port is put into BluetoothAir.PEERS under its
 * address before the local platform starts. A found-device broadcast followed by
 * discovery-finished stands in for a scan. The test then polls the registrar until the other
 * device shows a bt route with the expected hardware address.
 */
package com.amazon.cymeren.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import start.BluetoothAir;
import start.CymeRenStartService;
import start.PlatformStarter;
import start.SecondPlatform;

/** Two devices on this machine, each with a Bluetooth adapter on Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothAir.Radio.class, BluetoothAir.Air.class})
public class BluetoothDevicesTest {
    // HERE is the local adapter's address and THERE is the other platform's address.
    static final String HERE = "02:00:00:00:00:0A";
    static final String THERE = "02:00:00:00:00:0B";

    @Test
    public void aDeviceFoundByTheAdapterExchangesServicesOverRfcomm() throws Exception {
        try (SecondPlatform other = SecondPlatform.withBluetooth(THERE)) {
            BluetoothAir.PEERS.put(THERE, other.getAirPort());
            // Must be set before PlatformStarter.start so the local adapter takes HERE, as the
            // route check below shows.
            System.setProperty(BluetoothAir.ADDRESS_PROPERTY, HERE);
            ServiceController<CymeRenStartService> local = PlatformStarter.start();
            try {
                Device me = PlatformManager2.getPlatformManager().getLocalDevice(true);
                assertEquals(HERE, me.getRoutes().get("bt").getHardwareAddr());
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(THERE)));
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
                // Delivers the two broadcasts to their receivers, which run on the main looper.
                ShadowLooper.idleMainLooper();
                Route bt = null;
                // Up to 60 rounds, sleeping 500 ms only while no bt route is seen. Each listed
                // call can itself wait up to 30 s.
                for (int i = 0; i < 60 && bt == null; i++) {
                    Device there = TwoDevicesTest.listed(me, other.getUuid());
                    bt = there == null || there.getRoutes() == null ? null : there.getRoutes().get("bt");
                    Thread.sleep(bt == null ? 500 : 0);
                }
                assertNotNull("this registrar does not list the other device with its bt route", bt);
                assertEquals(THERE, bt.getHardwareAddr());
            } finally {
                // Destroys the local platform even when an assertion fails. The other platform is
                // closed afterwards by try-with-resources.
                local.destroy();
            }
        }
    }
}
