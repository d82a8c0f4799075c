package com.amazon.cymeren.services.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.event.EventService;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.service.event.PropertySubscriptionInfo;
import com.amazon.cymeren.service.event.SubscriptionStatus;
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

import start.CymeRenStartService;
import start.PlatformStarter;

@RunWith(RobolectricTestRunner.class)
public class PropertyEventsTest {

    /** A subscriber's callback service: keeps each value it is told of. */
    static class Listener extends CallbackService implements EventService.EventListener {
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
            values.add(changed.value);
        }

        @Override
        public void extendedPropertiesUpdated(Device d, ServiceDescription p, List<Property> changed, DeviceCallback source) {
            for (Property property : changed) {
                values.add(property.value);
            }
        }
    }

    @Test
    public void publishedChangesReachSubscribersUntilCancelledOrExpired() throws Exception {
        System.setProperty("propertybroker.lease.millis", "2000");
        ServiceController<CymeRenStartService> start = PlatformStarter.start("propertybroker.PropertyBroker");
        try {
            ServiceDescription publisher = new ServiceDescription();
            publisher.sid = "test.counter";
            long until = System.currentTimeMillis() + 20000;
            while (!SubscriptionStatus.SUCCESSFUL.equals(WpenPublisherUtil.registerProperties(publisher,
                    Collections.singletonList(new Property("count", "0")))) && System.currentTimeMillis() < until) {
                Thread.sleep(200);
            }
            Listener renewed = new Listener();
            Listener unrenewed = new Listener();
            CymeRenUtil.createDefaultServer(new Service2[]{renewed, unrenewed}).start();
            Device local = CymeRenUtil.getLocalDevice(false);
            SubscriptionManager manager = new SubscriptionManager();
            manager.manage(PropertySubscriberUtil.subscribe(renewed.getRegisteredCallback(), local, publisher,
                    new PropertySubscriptionInfo("count"), true));
            Subscription once = PropertySubscriberUtil.subscribe(unrenewed.getRegisteredCallback(), local, publisher,
                    new PropertySubscriptionInfo("count"), false);
            assertEquals("0", once.getProperty("count").value);

            assertEquals(SubscriptionStatus.SUCCESSFUL, WpenPublisherUtil.propertyChanged(publisher, new Property("count", "1")));
            assertEquals("1", renewed.values.poll(5, TimeUnit.SECONDS));
            assertEquals("1", unrenewed.values.poll(5, TimeUnit.SECONDS));

            Thread.sleep(3500);
            WpenPublisherUtil.propertyChanged(publisher, new Property("count", "2"));
            assertEquals("2", renewed.values.poll(5, TimeUnit.SECONDS));
            assertNull("an expired subscription is still served", unrenewed.values.poll(1, TimeUnit.SECONDS));

            manager.cancelAll();
            WpenPublisherUtil.propertyChanged(publisher, new Property("count", "3"));
            assertNull("a cancelled subscription is still served", renewed.values.poll(1, TimeUnit.SECONDS));
        } finally {
            start.destroy();
        }
    }
}
