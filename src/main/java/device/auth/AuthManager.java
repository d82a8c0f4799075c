/*
 * Declares a platform feature for device authentication: trusted auth records for consumer
 * devices, public key conversion to and from strings, per-account data reset, access revocation,
 * and a device cache.
 */
package device.auth;

import com.amazon.cymeren.platform.PlatformFeature;
import com.amazon.cymeren.service.Device;

import errors.RemoteError;

import java.security.PublicKey;

public interface AuthManager extends PlatformFeature {
    void createTrustedAuthRecord(int consumer, Device consumerDevice);
    String getPublicKeyString();
    PublicKey getPublicKeyFromString(String publicKey);
    void clearOrLoadAuthenticationData(String accountId);
    int revokeAccessRecordsFor(int consumer) throws RemoteError;
    public CloudDeviceCache getDeviceTrackerPlugin();
}
