/*
 * Immutable record of a discovered device: its name, its type, its services keyed by service type,
 * and whether it may get a controller. The services map is kept as given, not copied.
 */
package tv.belsario.model.types.devices;

import java.util.Map;

import tv.belsario.model.types.services.ServiceInfo;
import tv.belsario.model.types.services.ServiceType;

/** A discovered device with the services it offers. */
public class DeviceInstance {
    public final String name;
    public final DeviceType type;
    public final Map<ServiceType, ServiceInfo> services;
    private final boolean allowed;

    public DeviceInstance(String name, DeviceType type, Map<ServiceType, ServiceInfo> services, boolean allowed) {
        this.name = name;
        this.type = type;
        this.services = services;
        this.allowed = allowed;
    }

    /**
     * Returns the same object as the public type field.
     */
    public DeviceType getType() {
        return type;
    }

    /** Whether this device may get a controller. */
    public boolean isAllowed() {
        return allowed;
    }
}
