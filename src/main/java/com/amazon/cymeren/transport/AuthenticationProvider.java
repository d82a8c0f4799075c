/*
 * Declares an authentication check that, for a device, service and requested level, returns an
 * outcome code together with the device's current highest level, plus a flag for whether
 * authentication is supported.
 */
package com.amazon.cymeren.transport;

import errors.RemoteError;

public interface AuthenticationProvider {
    
    public static class AuthenticationResult {
        public AuthenticationCode result;
        public int currentHighLevel;
        
        public AuthenticationResult(AuthenticationCode code, int currentHighLevel) {
            this.result = code;
            this.currentHighLevel = currentHighLevel;
        }
        
        public boolean equals(Object o) {
            if (!(o instanceof AuthenticationResult)) {
                return false;
            }
            AuthenticationResult other = (AuthenticationResult) o;
            // Codes are compared by identity, which is exact for enum constants.
            return other.result == this.result && other.currentHighLevel == this.currentHighLevel;
        }
        
        public int hashCode() {
            // A null code hashes as 1, so a null code with level 0 gives 31. Equal results always
            // produce equal hashes.
            return ((this.result == null ? 1 : this.result.hashCode()) * 31) + this.currentHighLevel;
        }
    }
    
    public enum AuthenticationCode {
        SUCCESS,
        USER_REJECTED,
        REQUEST_TIMEOUT,
        NOT_AUTHORIZED,
        NO_AUTHORIZATION_RECORD,
        INVALID_AUTHORIZATION_RECORD,
        INVALID_NONCE,
        UNKNOWN_FAILURE,
        UNKNOWN_DEVICE
    }
    
    AuthenticationResult getAuthenticationLevel(String deviceId, String serviceId, int level) throws RemoteError;
    
    boolean isAuthenticationSupported();
}
