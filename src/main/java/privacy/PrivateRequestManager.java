package privacy;

import com.amazon.cymeren.platform.PlatformFeature;
import com.amazon.cymeren.service.Device;

/**
 * Tracks guest (private) connections. The intended order is that addNewRequest records a device,
 * listenForRequest waits for that device to connect, and connectedPrivately and hasGuestPrivileges
 * then report its status.
 */
public interface PrivateRequestManager extends PlatformFeature {

    /**
     * Returns whether the other device has connected privately (guest mode) to
     * this device.
     * 
     * @param token Custom token.
     * @param guest The guest device.
     * @return True if the requester is a guest of this service, false
     *         otherwise.
     */
    public boolean connectedPrivately(String token, Device guest);

    /**
     * Add a new guest request to keep track of upon connection.
     * 
     * @param guest Device that will need guest access privileges.
     */
    public void addNewRequest(Device guest);
    
    /**
     * Listen for a guest request for a specific device up to a certain amount of time.
     * Returns true if a guest request was seen, false otherwise.
     * 
     * @param guest Device to wait for.
     * @param timeoutMillis Maximum time to wait, in milliseconds.
     * @return True if a guest device connected between call and the timeout,
     *         otherwise false.
     */
    public boolean listenForRequest(Device guest, long timeoutMillis);
    
    /**
     * Returns whether given device is authenticated to have guest access.
     * 
     * @param device Device to check.
     * @return True if allowed guest access.
     */
    public boolean hasGuestPrivileges(Device device);

}
