/*
 * Runs a two-device check of the activity registrar under Robolectric. The local platform and a
 * second platform both start the ActivityRegistrar, and the second one also runs Player, which
 * registers the activity "test.player". The local Listener is served as a callback, so search
 * results and change notifications arrive in its queue as text lines. The test searches until the
 * remote activity is reported, subscribes and changes the activity's access level to get one
 * notification, then cancels and expects silence. Each step depends on the one before it, so the
 * order must stay as it is.
 */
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
import start.SecondPlatform;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistrarUtilTest {

    /** A searcher's and subscriber's callback service: keeps each notification as text. */
    static class Listener extends CallbackService implements ActivityNotifications.Iface {
        /**
         * Callbacks arrive on a server thread, and the test waits on this queue with timeouts.
         * Each notification becomes one string, so the assertions compare exact text.
         */
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Override
        public TProcessor createProcessor() {
            // The processor dispatches incoming ActivityNotifications calls to this object's
            // methods.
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
            // Empty results are dropped, so a device with no activities puts nothing in the queue.
            // A report of the player's activity becomes "<uuid> found [test.player]", which is the
            // exact line the search loop waits for.
            if (!ids.isEmpty()) {
                heard.add(origin.uuid + " found " + ids);
            }
        }

        @Override
        public void activityAccessLevelChanged(Device origin, BasicActivityKey key, ActivityAccessType level, Device requester) {
            // The access level is written as its numeric value; after the test asks for PRIVATE,
            // it expects the line to end in "access 2".
            heard.add(origin.uuid + " " + key.serviceId + " access " + level.getValue());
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

    /** The other device: registers an activity with its registrar. */
    public static class Player implements Runnable {
        @Override
        public void run() {
            // Runs on the second platform, whose constructor arguments name this class, so the
            // activity goes to that platform's registrar.
            ActivityRegistrarUtil.getInstance().registerActivity(new BasicActivityKey("test.player"));
        }
    }

    @Test
    public void anActivityRegisteredOnAnotherDeviceIsFoundAndItsChangeNotifiesTheSubscriber() throws Exception {
        // Starts the local platform with the ActivityRegistrar service; the finally block destroys
        // it even when an assertion fails.
        ServiceController<CymeRenStartService> start = PlatformStarter.start("activityregistrar.ActivityRegistrar");
        try (SecondPlatform other = new SecondPlatform("activityregistrar.ActivityRegistrar", Player.class.getName())) {
            Listener listener = new Listener();
            // Serving the listener gives it the registered callback that remote devices use to
            // deliver notifications.
            CymeRenUtil.createDefaultServer(new Service2[]{listener}).start();
            DeviceCallback cb = listener.getRegisteredCallback();
            ActivityRegistrarUtil registrar = ActivityRegistrarUtil.getInstance();
            // Only the other platform's uuid is set; the value addresses the player's activity and
            // builds the expected text.
            Device player = new Device(null, other.getUuid(), 0);
            String found = null;
            // Registration on the other device finishes at its own pace, so the search is
            // repeated: up to 60 rounds, each waiting 500 ms, about 30 seconds in all. The loop
            // stops at the first line heard.
            for (int i = 0; i < 60 && found == null; i++) {
                registrar.searchActivities(cb);
                found = listener.heard.poll(500, TimeUnit.MILLISECONDS);
            }
            assertEquals(player.uuid + " found [test.player]", found);

            BasicActivityKey key = new BasicActivityKey("test.player");
            ActivitySubscription subscription = registrar.subscribeToChanges(cb, false);
            assertNotNull(subscription);
            Device local = CymeRenUtil.getLocalDevice(false);
            // Changing the access level of the player's activity should reach the subscriber as an
            // activityAccessLevelChanged call.
            assertEquals(ActivityResult.SUCCESS, registrar.changeActivityAccessLevel(local, player, key, ActivityAccessType.PRIVATE));
            assertEquals(player.uuid + " test.player access 2", listener.heard.poll(5, TimeUnit.SECONDS));

            // After cancelling, another change must put nothing in the queue within one second.
            subscription.cancel();
            registrar.changeActivityAccessLevel(local, player, key, ActivityAccessType.READ);
            assertNull("a cancelled subscriber is still notified", listener.heard.poll(1, TimeUnit.SECONDS));
        } finally {
            start.destroy();
        }
    }
}
