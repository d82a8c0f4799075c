package com.amazon.cymeren.util;

import annotations.ParameterMethodMarker;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.feature.AmazonAppVerifier;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.AuthenticationProvider.AuthenticationCode;
import com.amazon.cymeren.transport.AuthenticationProvider.AuthenticationResult;
import errors.RemoteError;

/**
 * Pre-checks shared by authentication providers before any credential exchange takes place.
 */
public class AuthenticationUtil {
    private static final String TAG = "AuthenticationUtil";

    /**
     * Validates if the ServiceDescription meets the required authentication standards. If validation
     * fails, the appropriate AuthenticationResult is returned. Otherwise, null code is returned and
     * the authentication process needs to continue.
     *
     * @param service the service description object.
     * @throws RemoteError error if service version is below the minimum supported version.
     */
    public static AuthenticationResult checkServiceDescription(
            final ServiceDescription service, final int serviceVersion) throws RemoteError {
        // If no service description, no authentication requirements were provided by the
        // service.
        if (service == null) {
            WpLog.debug(TAG, "checkServiceDescription: Service description is null");
            // A null description means the service set no requirements, so it succeeds without a
            // version check.
            return new AuthenticationResult(AuthenticationCode.SUCCESS, 0);
        }

        // The version check runs before the access-level check, so even services that need no
        // authentication reject a too-old caller with error 601.
        if (service.isSetMinSupportedVersion() && serviceVersion < service.getMinSupportedVersion()) {
            WpLog.debug(TAG,
                    "Service version provided [" + serviceVersion + "] is lesser than minimum supported version for the service [" + service.getMinSupportedVersion() + "] for " + service.sid);
            throw new RemoteError(RemoteError.INVALID_VERSION_IN_CONNECTION,
                    "Service version provided [" + serviceVersion + "] is lesser than minimum supported version for the service [" + service.getMinSupportedVersion() + "] for " + service.sid);
        }

        // Verify if the service requires authentication at all.
        if (!CymeRenUtil.serviceRequiresAuthentication(service.accessLevel)) {
            WpLog.debug(
                    TAG,
                    "checkServiceDescription: Service "
                            + service.sid
                            + " not require authentication.");
            return new AuthenticationResult(AuthenticationCode.SUCCESS, 0);
        }

        WpLog.debug(
                TAG,
                "checkServiceDescription: Service "
                        + service.sid
                        + " requires authentication, validating service access level.");

        // If service level encryption is requested, then we should fail the authentication.
        if (CymeRenUtil.serviceRequiresEncryption(service)) {
            WpLog.info(
                    TAG,
                    "Service level encryption is not supported in this version, failing authentication.");
            return new AuthenticationResult(AuthenticationCode.NOT_AUTHORIZED, 0);
        }

        // A null result, unlike a SUCCESS result, tells the caller to go on with the full
        // authentication flow.
        return null;
    }

    /**
     * Returns false when the platform has no AmazonAppVerifier feature, so absence of the verifier
     * never grants Amazon-app status.
     */
    public static boolean isAmazonApp(@ParameterMethodMarker final String servicePackageId) {
        boolean isAmazonApp = false;
        AmazonAppVerifier appVerifier =
                PlatformManager2.getPlatformManager().getFeature(AmazonAppVerifier.class);
        if (appVerifier != null) {
            isAmazonApp = appVerifier.isAmazonApplication(servicePackageId);
        }
        return isAmazonApp;
    }
}
