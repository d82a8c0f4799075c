/*
 * Two-platform test of property subscriptions and their leases. The second platform runs Counter:
 * a PropertyBroker with a 3-second lease and a daemon thread that publishes "count" every 300 ms.
 * Locally two Listeners are served; one gets a subscription without renewal, and the other gets a
 * renewing subscription held by a SubscriptionManager. After both hear values, the test waits past
 * the lease: the unrenewed listener must fall silent while the renewed one keeps hearing.
 * Cancelling all managed subscriptions must then silence the renewed one too.
 */
package com.amazon.cymeren.services.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.event.EventService;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.service.event.PropertySubscriptionInfo;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.util.CymeRenUtil;

import org.apache.thrift.TProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import propertybroker.PropertyBroker;
import start.CymeRenStartService;
import start.PlatformStarter;
import start.SecondPlatform;

@RunWith(RobolectricTestRunner.class)
public class PropertyEventsTest {

    /** A subscriber's callback service: keeps each value it is told of. */
    static class Listener extends CallbackService implements EventService.EventListener {
        /**
         * Single and batched updates both end up here as value strings, read by the test thread
         * with timeouts.
         */
        final BlockingQueue<String> values = new LinkedBlockingQueue<>();

        @Override
        public TProcessor createProcessor() {
            return new EventService.Processor<>(this);
        }

        @Override
        public Object getProcessorImpl() {
            return this;
        }

        @Override
        public void extendedPropertyUpdated(Device d, ServiceDescription p, Property changed, DeviceCallback source) {
            // Only the value is kept; the name is not needed because "count" is the only property
            // published.
            values.add(changed.value);
        }

        @Override
        public void extendedPropertiesUpdated(Device d, ServiceDescription p, List<Property> changed, DeviceCallback source) {
            // A batched update adds one entry per property, in list order.
            for (Property property : changed) {
                values.add(property.value);
            }
        }
    }

    /** The other device: hosts the property broker and publishes a rising count every 300 ms. */
    public static class Counter implements Runnable {
        /**
         * Static, so Counter on the other platform and the test build the same publisher
         * description with sid "test.counter".
         */
        static final ServiceDescription PUBLISHER = new ServiceDescription();

        static {
            PUBLISHER.sid = "test.counter";
        }

        @Override
        public void run() {
            // Set before the broker runs, so the lease is 3000 ms; the test's 4-second sleep
            // depends on this value.
            System.setProperty("propertybroker.lease.millis", "3000");
            new PropertyBroker().run();
            Thread publishing = new Thread(() -> {
                // "count" is registered once with "0" before any change is published.
                WpenPublisherUtil.registerProperties(PUBLISHER, Collections.singletonList(new Property("count", "0")));
                // The loop ends only on interrupt; the daemon flag keeps this thread from holding
                // the JVM open.
                for (int i = 1; ; i++) {
                    WpenPublisherUtil.propertyChanged(PUBLISHER, new Property("count", String.valueOf(i)));
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            publishing.setDaemon(true);
            publishing.start();
        }
    }

    @Test
    public void changesPublishedOnAnotherDeviceReachSubscribersUntilCancelledOrExpired() throws Exception {
        ServiceController<CymeRenStartService> start = PlatformStarter.start();
        try (SecondPlatform other = new SecondPlatform(Counter.class.getName())) {
            Device publishing = other.getDevice();
            Listener renewed = new Listener();
            Listener unrenewed = new Listener();
            CymeRenUtil.createDefaultServer(new Service2[]{renewed, unrenewed}).start();
            Subscription once = null;
            // Up to 40 attempts 500 ms apart, about 20 seconds, while the other platform's broker
            // comes up. A null subscription or one without an id counts as not yet made.
            for (int i = 0; i < 40 && (once == null || once.getId() == null); i++) {
                Thread.sleep(500);
                // false asks for no renewal, so this subscription lapses when the lease ends.
                once = PropertySubscriberUtil.subscribe(unrenewed.getRegisteredCallback(), publishing, Counter.PUBLISHER,
                        new PropertySubscriptionInfo("count"), false);
            }
            // A subscription that was made carries the current value of "count".
            assertNotNull(once.getProperty("count"));
            SubscriptionManager manager = new SubscriptionManager();
            // true asks for renewal, and the manager keeps the subscription until it is cancelled.
            manager.manage(PropertySubscriberUtil.subscribe(renewed.getRegisteredCallback(), publishing,
                    Counter.PUBLISHER, new PropertySubscriptionInfo("count"), true));
            assertNotNull(renewed.values.poll(5, TimeUnit.SECONDS));
            assertNotNull(unrenewed.values.poll(5, TimeUnit.SECONDS));

            // 4000 ms is longer than the 3000 ms lease, so the unrenewed subscription has lapsed
            // by now.
            Thread.sleep(4000);
            unrenewed.values.clear();
            // Clearing drops values from before the lease ran out. With a publish every 300 ms, a
            // live subscription would deliver several within this one-second wait.
            assertNull("an expired subscription is still served", unrenewed.values.poll(1, TimeUnit.SECONDS));
            renewed.values.clear();
            assertNotNull(renewed.values.poll(5, TimeUnit.SECONDS));

            // cancelAll must also stop tracking the subscription, which isSubscribed checks.
            manager.cancelAll();
            assertFalse("a cancelled subscription is still managed", manager.isSubscribed(publishing, Counter.PUBLISHER));
            // The pause lets updates already on their way arrive before the queue is cleared, so
            // only later deliveries count as failures.
            Thread.sleep(500);
            renewed.values.clear();
            assertNull("a cancelled subscription is still served", renewed.values.poll(1, TimeUnit.SECONDS));
        } finally {
            start.destroy();
        }
    }
}
