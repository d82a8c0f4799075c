package activityregistrar;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.activity.ActivityAccessType;
import com.amazon.cymeren.service.activity.ActivityConstants;
import com.amazon.cymeren.service.activity.ActivityNotifications;
import com.amazon.cymeren.service.activity.ActivityRegistrarSubscription;
import com.amazon.cymeren.service.activity.ActivityResult;
import com.amazon.cymeren.service.activity.ActivityReturnCode;
import com.amazon.cymeren.service.activity.ActivityService2;
import com.amazon.cymeren.service.activity.BasicActivityKey;
import com.amazon.cymeren.service.activity.WPActivity;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;

import standin.HostedProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's activity registrar, which has no server in the tree. It serves
 * ActivityService2 twice: as the registrar ({@code amzn.act.reg}, local only) that the device's own
 * providers and searchers use, and as the provider ({@code amzn.act.sub}) that the registrars of
 * other devices ask. It keeps the activities registered here and the subscribed callbacks in
 * memory; a search sends the activities to the searcher's callback, and each registration,
 * removal or access-level change is sent to the live subscribers. The local registrar passes
 * searches and subscriptions on to the providers of the other known devices, which answer the
 * callback themselves; a change to an activity of another device goes to that device's provider.
 * A subscription lasts {@code activityregistrar.lease.millis} (default
 * 5000) from its start or last renewal. Hosted by the start: {@code
 * -Dcymeren.start.hosted=activityregistrar.ActivityRegistrar}.
 */
public class ActivityRegistrar implements Runnable {
    private static final String TAG = "ActivityRegistrar";
    private final long leaseMillis = Long.getLong("activityregistrar.lease.millis", 5000);
    private final Map<String, WPActivity> activities = new LinkedHashMap<>();
    /** Subscribed callbacks and the ends of their subscriptions, by callback (device uuid and sid). */
    private final Map<String, DeviceCallback> subscribers = new LinkedHashMap<>();
    private final Map<String, Long> expiries = new LinkedHashMap<>();

    @Override
    public void run() {
        ServiceDescription registrar = new ServiceDescription(ActivityConstants.ACTIVITY_REGISTRAR_IDENTIFIER,
                ActivityConstants.ACTIVITY_REGISTRAR_SHORT_IDENTIFIER, Visibility.LOCAL.getValue(), 0, 0,
                ActivityConstants.ACTIVITY_REGISTRAR_VERSION);
        registrar.setMinSupportedVersion(ActivityConstants.ACTIVITY_REGISTRAR_MIN_SUPPORTED_VERSION);
        ServiceDescription provider = new ServiceDescription(ActivityConstants.ACTIVITY_PROVIDER_IDENTIFIER,
                ActivityConstants.ACTIVITY_PROVIDER_SHORT_IDENTIFIER, Visibility.ALL.getValue(), 0, 0,
                ActivityConstants.ACTIVITY_PROVIDER_VERSION);
        provider.setMinSupportedVersion(ActivityConstants.ACTIVITY_PROVIDER_MIN_SUPPORTED_VERSION);
        Service2[] services = {new HostedProcessor(registrar, new ActivityService2.Processor<>(new Registrar(true))),
                new HostedProcessor(provider, new ActivityService2.Processor<>(new Registrar(false)))};
        try {
            CymeRenUtil.createDefaultServer(TAG, services, 5).start();
        } catch (TException e) {
            throw new IllegalStateException("Activity registrar did not start", e);
        }
    }

    private static String keyOf(Device source, BasicActivityKey key) {
        return source.uuid + "/" + key.serviceId + "/" + key.activityId;
    }

    private static String keyOf(DeviceCallback cb) {
        return cb.device.uuid + "/" + cb.callbackService.sid;
    }

    /** The live subscribers; expired ones are dropped. */
    private synchronized List<DeviceCallback> liveSubscribers() {
        long now = System.currentTimeMillis();
        List<DeviceCallback> live = new ArrayList<>();
        for (Iterator<Map.Entry<String, Long>> it = expiries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> e = it.next();
            if (e.getValue() <= now) {
                it.remove();
                subscribers.remove(e.getKey());
            } else {
                live.add(subscribers.get(e.getKey()));
            }
        }
        return live;
    }

    private interface Call {
        void on(ActivityNotifications.Iface client) throws TException;
    }

    private static void tell(DeviceCallback cb, Call call) {
        Connection<ActivityNotifications.Iface, ActivityNotifications.Client> conn =
                new Connection<>(cb, new ActivityNotifications.Client.ClientFactory());
        try {
            call.on(conn.connect());
        } catch (TException e) {
            WpLog.warning(TAG, "Could not notify " + CymeRenUtil.printDeviceCallback(cb), e);
        } finally {
            conn.close();
        }
    }

    private class Registrar implements ActivityService2.Iface {
        /** Whether calls go on to the providers of the other devices (the local registrar). */
        private final boolean forward;

        Registrar(boolean forward) {
            this.forward = forward;
        }

        /** Makes the call on the provider of each other known device (or of the device {@code only}); returns the devices that took it. */
        private List<Device> toPeers(String what, String only, PeerCall call) {
            List<Device> reached = new ArrayList<>();
            if (!forward) {
                return reached;
            }
            ServiceDescription provider = new ServiceDescription();
            provider.sid = ActivityConstants.ACTIVITY_PROVIDER_IDENTIFIER;
            try {
                Connection<RegistrarService.Iface, RegistrarService.Client> reg = CymeRenUtil.getRegistrarConnection();
                List<DeviceServices> all;
                try {
                    all = reg.getClient().getAllServices();
                } finally {
                    reg.close();
                }
                for (DeviceServices ds : all) {
                    if (CymeRenUtil.isLocalDevice(ds.device) || !CymeRenUtil.containsService(ds.services, provider.sid)
                            || only != null && !only.equals(ds.device.uuid)) {
                        continue;
                    }
                    Connection<ActivityService2.Iface, ActivityService2.Client> conn =
                            new Connection<>(ds.device, provider, new ActivityService2.Client.Factory());
                    try {
                        call.on(conn.connect());
                        reached.add(ds.device);
                    } catch (TException e) {
                        WpLog.warning(TAG, what + " not passed on to " + ds.device.uuid, e);
                    } finally {
                        conn.close();
                    }
                }
            } catch (TException e) {
                WpLog.warning(TAG, "No devices to pass " + what + " on to", e);
            }
            return reached;
        }

        @Override
        public void registerActivity(Device source, WPActivity activity) {
            synchronized (ActivityRegistrar.this) {
                activities.put(keyOf(source, activity.key), new WPActivity(activity));
            }
            for (DeviceCallback cb : liveSubscribers()) {
                tell(cb, c -> c.activityAdded(source, activity));
            }
        }

        @Override
        public void deregisterActivity(Device source, BasicActivityKey key) {
            synchronized (ActivityRegistrar.this) {
                if (activities.remove(keyOf(source, key)) == null) {
                    return;
                }
            }
            for (DeviceCallback cb : liveSubscribers()) {
                tell(cb, c -> c.activityRemoved(source, key));
            }
        }

        @Override
        public List<Device> searchActivities(DeviceCallback callback) {
            List<WPActivity> found;
            synchronized (ActivityRegistrar.this) {
                found = new ArrayList<>(activities.values());
            }
            Device local = CymeRenUtil.getLocalDevice(false);
            tell(callback, c -> c.activitiesFound(local, found));
            List<Device> searched = new ArrayList<>();
            searched.add(local);
            searched.addAll(toPeers("search", null, peer -> peer.searchActivities(callback)));
            return searched;
        }

        @Override
        public ActivityRegistrarSubscription subscribeToChanges(DeviceCallback callback) {
            synchronized (ActivityRegistrar.this) {
                subscribers.put(keyOf(callback), callback);
                expiries.put(keyOf(callback), System.currentTimeMillis() + leaseMillis);
            }
            toPeers("subscription", null, peer -> peer.subscribeToChanges(callback));
            return new ActivityRegistrarSubscription(ActivityReturnCode.SUCCESS, leaseMillis);
        }

        @Override
        public ActivityRegistrarSubscription renewSubscriptions(DeviceCallback callback) {
            liveSubscribers();
            synchronized (ActivityRegistrar.this) {
                if (!subscribers.containsKey(keyOf(callback))) {
                    return new ActivityRegistrarSubscription(ActivityReturnCode.FAILURE_NO_CURRENT_SUBSCRIPTIONS, 0);
                }
                expiries.put(keyOf(callback), System.currentTimeMillis() + leaseMillis);
            }
            toPeers("renewal", null, peer -> peer.renewSubscriptions(callback));
            return new ActivityRegistrarSubscription(ActivityReturnCode.SUCCESS, leaseMillis);
        }

        @Override
        public void cancelSubscriptions(DeviceCallback callback) {
            synchronized (ActivityRegistrar.this) {
                subscribers.remove(keyOf(callback));
                expiries.remove(keyOf(callback));
            }
            toPeers("cancel", null, peer -> peer.cancelSubscriptions(callback));
        }

        @Override
        public ActivityResult changeActivityAccessLevel(Device origin, Device source, BasicActivityKey key,
                ActivityAccessType accessLevel) {
            if (forward && !CymeRenUtil.isLocalDevice(source)) {
                ActivityResult[] result = {ActivityResult.FAILURE_ACTIVITY_NOT_PRESENT};
                toPeers("change", source.uuid, peer -> result[0] = peer.changeActivityAccessLevel(origin, source, key, accessLevel));
                return result[0];
            }
            synchronized (ActivityRegistrar.this) {
                WPActivity activity = activities.get(keyOf(source, key));
                if (activity == null) {
                    return ActivityResult.FAILURE_ACTIVITY_NOT_PRESENT;
                }
                activity.accessLevel = accessLevel;
            }
            for (DeviceCallback cb : liveSubscribers()) {
                tell(cb, c -> c.activityAccessLevelChanged(source, key, accessLevel, origin));
            }
            return ActivityResult.SUCCESS;
        }
    }

    private interface PeerCall {
        void on(ActivityService2.Iface peer) throws TException;
    }
}
