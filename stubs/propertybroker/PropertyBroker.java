package propertybroker;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.event.EventConstants;
import com.amazon.cymeren.service.event.EventService;
import com.amazon.cymeren.service.event.EventService2;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.service.event.PropertySubscriptionInfo;
import com.amazon.cymeren.service.event.SubscriptionReason;
import com.amazon.cymeren.service.event.SubscriptionReply;
import com.amazon.cymeren.service.event.SubscriptionResult;
import com.amazon.cymeren.service.event.SubscriptionService;
import com.amazon.cymeren.service.event.SubscriptionStatus;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;

import standin.HostedProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the device's property broker, which has no server in the tree. It serves the
 * broker ({@code amzn.wpen.brok}, EventService2, local only) that publishers register their
 * properties with and report changes to, and the subscription manager ({@code amzn.wpen.sub},
 * SubscriptionService) that other devices subscribe through. It keeps the registered properties
 * and the subscriptions in memory; each change goes to the callbacks of the live subscriptions
 * that asked for the property. A subscription lasts {@code propertybroker.lease.millis}
 * (default 5000) from its start or last renewal. Hosted by the start: {@code
 * -Dcymeren.start.hosted=propertybroker.PropertyBroker}.
 */
public class PropertyBroker implements Runnable {
    private static final String TAG = "PropertyBroker";
    private final long leaseMillis = Long.getLong("propertybroker.lease.millis", 5000);
    /** Publisher sid to its properties by key. */
    private final Map<String, Map<String, Property>> published = new HashMap<>();
    private final Map<String, Sub> subscriptions = new HashMap<>();

    private static class Sub {
        String publisherSid;
        DeviceCallback subscriber;
        List<String> keys = new ArrayList<>();
        long expiresAt;
    }

    @Override
    public void run() {
        ServiceDescription broker = new ServiceDescription(EventConstants.PROPERTY_BROKER_IDENTIFIER,
                EventConstants.PROPERTY_BROKER_SHORT_IDENTIFIER, Visibility.LOCAL.getValue(), 0, 0, (short) 1);
        ServiceDescription manager = new ServiceDescription(EventConstants.PROPERTY_SUBSCRIPTION_MANAGER_IDENTIFIER,
                EventConstants.PROPERTY_SUBSCRIPTION_MANAGER_SHORT_IDENTIFIER, Visibility.ALL.getValue(), 0, 0, (short) 1);
        Service2[] services = {new HostedProcessor(broker, new EventService2.Processor<>(new Broker())),
                new HostedProcessor(manager, new SubscriptionService.Processor<>(new Manager()))};
        try {
            CymeRenUtil.createDefaultServer(TAG, services, 5).start();
        } catch (TException e) {
            throw new IllegalStateException("Property broker did not start", e);
        }
    }

    private class Broker implements EventService2.EventHandler {
        @Override
        public SubscriptionStatus publisherPropertiesChanged(ServiceDescription publisher, List<Property> props, Device source) {
            List<Sub> targets = new ArrayList<>();
            synchronized (PropertyBroker.this) {
                Map<String, Property> known = published.get(publisher.sid);
                if (known == null) {
                    return SubscriptionStatus.UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED;
                }
                for (Property p : props) {
                    if (!known.containsKey(p.key)) {
                        return SubscriptionStatus.UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED;
                    }
                }
                for (Property p : props) {
                    known.put(p.key, new Property(p));
                }
                long now = System.currentTimeMillis();
                for (Iterator<Sub> it = subscriptions.values().iterator(); it.hasNext(); ) {
                    Sub sub = it.next();
                    if (sub.expiresAt <= now) {
                        it.remove();
                    } else if (sub.publisherSid.equals(publisher.sid)) {
                        targets.add(sub);
                    }
                }
            }
            for (Sub sub : targets) {
                List<Property> wanted = new ArrayList<>();
                for (Property p : props) {
                    if (sub.keys.contains(p.key) || sub.keys.contains(EventConstants.ALL_AVAILABLE_PROPERTIES)) {
                        wanted.add(p);
                    }
                }
                if (!wanted.isEmpty()) {
                    tell(sub.subscriber, publisher, wanted, new DeviceCallback(source, publisher));
                }
            }
            return SubscriptionStatus.SUCCESSFUL;
        }

        private void tell(DeviceCallback subscriber, ServiceDescription publisher, List<Property> props, DeviceCallback source) {
            Connection<EventService.EventListener, EventService.Client> conn =
                    new Connection<>(subscriber, new EventService.Client.ClientFactory());
            try {
                conn.connect().extendedPropertiesUpdated(CymeRenUtil.getLocalDevice(false), publisher, props, source);
            } catch (TException e) {
                WpLog.warning(TAG, "Could not notify " + CymeRenUtil.printDeviceCallback(subscriber), e);
            } finally {
                conn.close();
            }
        }

        @Override
        public SubscriptionStatus registerProperties(ServiceDescription publisher, List<Property> props, Device source) {
            synchronized (PropertyBroker.this) {
                Map<String, Property> known = published.computeIfAbsent(publisher.sid, k -> new HashMap<>());
                for (Property p : props) {
                    known.put(p.key, new Property(p));
                }
            }
            return SubscriptionStatus.SUCCESSFUL;
        }

        @Override
        public SubscriptionStatus registerExtendedProperties(ServiceDescription publisher, List<Property> props, Device source) {
            return registerProperties(publisher, props, source);
        }

        @Override
        public SubscriptionStatus deregisterAllProperties(ServiceDescription publisher, Device source) {
            synchronized (PropertyBroker.this) {
                return published.remove(publisher.sid) == null
                        ? SubscriptionStatus.UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED : SubscriptionStatus.SUCCESSFUL;
            }
        }
    }

    private class Manager implements SubscriptionService.Iface {
        @Override
        public SubscriptionReply subscribeListener(ServiceDescription publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> infos) {
            synchronized (PropertyBroker.this) {
                Map<String, Property> known = published.get(publisher.sid);
                if (known == null) {
                    return new SubscriptionReply(null, 0, SubscriptionResult.NO_PROPERTIES_SUBSCRIBED,
                            SubscriptionReason.PUBLISHER_NOT_PRESENT, null);
                }
                Sub sub = new Sub();
                sub.publisherSid = publisher.sid;
                sub.subscriber = subscriber;
                List<Property> subscribed = new ArrayList<>();
                for (PropertySubscriptionInfo info : infos) {
                    if (EventConstants.ALL_AVAILABLE_PROPERTIES.equals(info.key)) {
                        subscribed.addAll(known.values());
                        sub.keys.add(info.key);
                    } else if (known.containsKey(info.key)) {
                        subscribed.add(known.get(info.key));
                        sub.keys.add(info.key);
                    }
                }
                if (sub.keys.isEmpty()) {
                    return new SubscriptionReply(null, 0, SubscriptionResult.NO_PROPERTIES_SUBSCRIBED,
                            SubscriptionReason.PROPERTY_NOT_EXPOSED, null);
                }
                boolean all = sub.keys.size() == infos.size();
                sub.expiresAt = System.currentTimeMillis() + leaseMillis;
                String id = UUID.randomUUID().toString();
                subscriptions.put(id, sub);
                return new SubscriptionReply(id, leaseMillis,
                        all ? SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED : SubscriptionResult.FEW_PROPERTIES_SUBSCRIBED,
                        all ? SubscriptionReason.ALL_PROPERTIES_AVAILABLE : SubscriptionReason.PROPERTY_NOT_EXPOSED, subscribed);
            }
        }

        @Override
        public SubscriptionReply renewSubscription(String id) {
            synchronized (PropertyBroker.this) {
                Sub sub = subscriptions.get(id);
                if (sub == null || sub.expiresAt <= System.currentTimeMillis()) {
                    subscriptions.remove(id);
                    return new SubscriptionReply(id, 0, SubscriptionResult.RENEWAL_FAILURE,
                            SubscriptionReason.SUBSCRIPTION_ID_INVALID, null);
                }
                sub.expiresAt = System.currentTimeMillis() + leaseMillis;
                return new SubscriptionReply(id, leaseMillis, SubscriptionResult.RENEWED,
                        SubscriptionReason.RENEWAL_SUCCESSFUL, null);
            }
        }

        @Override
        public SubscriptionStatus cancelSubscription(String id) {
            synchronized (PropertyBroker.this) {
                return subscriptions.remove(id) == null ? SubscriptionStatus.UNSUCCESSFUL : SubscriptionStatus.SUCCESSFUL;
            }
        }
    }
}
