/*
 * Declares checks of whether device-supplied account and household strings match, given a
 * plaintext and a device timestamp, and ways to build encrypted account and household strings from
 * such inputs; these four may throw TransportError, and two getters return an account hint and
 * identifier.
 */
package com.amazon.cymeren.platform;

import com.amazon.cymeren.transport.TransportError;

public interface AccountInfoProvider {
    boolean sameAccount(String deviceAcctInfo, String deviceHouseholdInfo,
                               String plaintext, long deviceTimestamp) throws TransportError;
    boolean sameHousehold(String deviceAcctInfo, String deviceHouseholdInfo,
                                 String plaintext, long deviceTimestamp) throws TransportError;
    String generateEncryptedAccountInfo(String deviceAccountInfo, String plaintext,
                                        long deviceTimestamp) throws TransportError;
    String generateEncryptedHouseholdInfo(String deviceAccountInfo, String plaintext,
                                                 long deviceTimestamp) throws TransportError;
    String getAccountHint();
    String getAccountIdentifier();
}
