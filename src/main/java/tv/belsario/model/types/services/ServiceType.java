/*
 * A single service kind is defined, and DeviceInstance keys its services map by it.
 */
package tv.belsario.model.types.services;

/** Services a device can offer. */
public enum ServiceType {
    SONY_SCALAR_WEB_API
}
