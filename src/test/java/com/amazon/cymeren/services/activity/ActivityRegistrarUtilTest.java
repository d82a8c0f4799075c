package com.amazon.cymeren.services.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.activity.ActivityAccessType;
import com.amazon.cymeren.service.activity.ActivityNotifications;
import com.amazon.cymeren.service.activity.ActivityResult;
import com.amazon.cymeren.service.activity.BasicActivityKey;
import com.amazon.cymeren.service.activity.WPActivity;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.util.CymeRenUtil;

import org.apache.thrift.TProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import start.CymeRenStartService;
import start.PlatformStarter;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistrarUtilTest {

    /** A searcher's and subscriber's callback service: keeps each notification as text. */
    static class Listener extends CallbackService implements ActivityNotifications.Iface {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Override
        public TProcessor createProcessor() {
            return new ActivityNotifications.Processor<>(this);
        }

        @Override
        public Object getProcessorImpl() {
            return this;
        }

        @Override
        public void activitiesFound(Device origin, List<WPActivity> activities) {
            List<String> ids = new ArrayList<>();
            for (WPActivity a : activities) {
                ids.add(a.key.serviceId);
            }
            heard.add("found " + ids);
        }

        @Override
        public void activityAccessLevelChanged(Device origin, BasicActivityKey key, ActivityAccessType level, Device requester) {
            heard.add(key.serviceId + " access " + level.getValue());
        }

        @Override
        public void propertyChanged(Device origin, BasicActivityKey key, Property property) {
        }

        @Override
        public void propertiesChanged(Device origin, BasicActivityKey key, List<Property> properties) {
        }

        @Override
        public void extendedPropertyChanged(Device origin, BasicActivityKey key, Property property, DeviceCallback source) {
        }

        @Override
        public void extendedPropertiesChanged(Device origin, BasicActivityKey key, List<Property> properties, DeviceCallback source) {
        }

        @Override
        public void activityAdded(Device origin, WPActivity activity) {
        }

        @Override
        public void activityRemoved(Device origin, BasicActivityKey key) {
        }

        @Override
        public void activityDevicesModified(Device origin, BasicActivityKey key, List<Device> devices) {
        }
    }

    @Test
    public void registeredActivityIsFoundAndItsChangeNotifiesTheSubscriber() throws Exception {
        ServiceController<CymeRenStartService> start = PlatformStarter.start("activityregistrar.ActivityRegistrar");
        try {
            Listener listener = new Listener();
            CymeRenUtil.createDefaultServer(new Service2[]{listener}).start();
            DeviceCallback cb = listener.getRegisteredCallback();
            ActivityRegistrarUtil registrar = ActivityRegistrarUtil.getInstance();
            long until = System.currentTimeMillis() + 20000;
            while (registrar.searchActivities(cb) == null && System.currentTimeMillis() < until) {
                Thread.sleep(200);
            }
            assertEquals("found []", listener.heard.poll(5, TimeUnit.SECONDS));

            BasicActivityKey key = new BasicActivityKey("test.player");
            registrar.registerActivity(key);
            ActivitySubscription subscription = registrar.subscribeToChanges(cb, false);
            assertNotNull(subscription);
            registrar.searchActivities(cb);
            assertEquals("found [test.player]", listener.heard.poll(5, TimeUnit.SECONDS));

            Device local = CymeRenUtil.getLocalDevice(false);
            assertEquals(ActivityResult.SUCCESS, registrar.changeActivityAccessLevel(local, key, ActivityAccessType.PRIVATE));
            assertEquals("test.player access 2", listener.heard.poll(5, TimeUnit.SECONDS));

            subscription.cancel();
            registrar.changeActivityAccessLevel(local, key, ActivityAccessType.READ);
            assertNull("a cancelled subscriber is still notified", listener.heard.poll(1, TimeUnit.SECONDS));
        } finally {
            start.destroy();
        }
    }
}
