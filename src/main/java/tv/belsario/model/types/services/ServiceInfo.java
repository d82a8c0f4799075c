/*
 * Immutable record of the MAC address passed to the constructor, stored unchecked.
 */
package tv.belsario.model.types.services;

/** What is known of one service of a device. */
public class ServiceInfo {
    /** MAC address of the device, or "UNKNOWN". */
    public final String macAddress;

    public ServiceInfo(String macAddress) {
        this.macAddress = macAddress;
    }
}
