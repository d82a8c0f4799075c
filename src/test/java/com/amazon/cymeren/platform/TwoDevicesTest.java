package com.amazon.cymeren.platform;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.calbedor.CalbeDor;
import app.calbedor.LifecycleListener;
import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.CymeRenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.CymeRenStartService;
import start.PlatformRun;
import start.SecondPlatform;

/** Two devices on this machine: this JVM's platform and a {@link SecondPlatform}, both on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TwoDevicesTest {
    private ServiceController<CymeRenStartService> local;

    @Before
    public void startLocal() throws Exception {
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        local = Robolectric.buildService(CymeRenStartService.class).create();
        final CountDownLatch ready = new CountDownLatch(1);
        CalbeDor.lifecycle().addListener(local.get(), new LifecycleListener() {
            @Override
            public void onReady() {
                ready.countDown();
            }
        });
        assertTrue("platform not ready", ready.await(60, TimeUnit.SECONDS));
    }

    @After
    public void stopLocal() {
        local.destroy();
    }

    /** The device {@code uuid} as the registrar of {@code registrarDevice} lists it, waiting up to 30 s. */
    static Device listed(Device registrarDevice, String uuid) throws Exception {
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = new Connection<>(registrarDevice,
                CymeRenUtil.getRegistrarServiceDescription(), new RegistrarService.Client.ClientFactory(),
                Collections.singletonList("inet"), false);
        try {
            RegistrarService.Iface registrar = conn.connect(new ConnectionOptions.Builder()
                    .communicationChannels("FILTERED_CHANNELS")
                    .directConnectionRoute(registrarDevice.getRoutes().get("inet")).build(), 10000);
            for (int i = 0; i < 60; i++) {
                for (Device d : registrar.getKnownDevices(null)) {
                    if (uuid.equals(d.getUuid())) {
                        return d;
                    }
                }
                Thread.sleep(500);
            }
            return null;
        } finally {
            conn.close();
        }
    }

    @Test
    public void eachRegistrarListsTheOtherDevice() throws Exception {
        Device me = PlatformManager2.getPlatformManager().getLocalDevice(true);
        try (SecondPlatform other = new SecondPlatform()) {
            Device found = listed(me, other.getUuid());
            assertNotNull("local registrar does not list the other device", found);
            assertTrue("the other device did not find this one",
                    other.awaitOutput("Device found: uuid=" + me.getUuid(), 30));
        }
    }
}
