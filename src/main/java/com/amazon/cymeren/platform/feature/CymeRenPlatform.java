package com.amazon.cymeren.platform.feature;

import com.amazon.cymeren.platform.PlatformFeature;

/**
 * An interface to provide access to CymeRen Platform capabilities.
 */
public interface CymeRenPlatform extends PlatformFeature {

   /**
    * Get {@link AccountSpecifier AccountSpecifier} to be used to provide user's
    * account and device information.
    * @return {@link AccountSpecifier AccountSpecifier} to be used to provide
    * user's account and device information.
    */
   AccountSpecifier getAccountSpecifier();

   /**
    * Initializes TComm.
    */
   void initializeTcomm(String manufacturerName) throws IllegalArgumentException;
}
