package com.amazon.cymeren.platform.feature;

import com.amazon.cymeren.platform.PlatformFeature;

/**
 * An Amazon app verifier is used to verify whether a request comes from
 * an Amazon app.
 */
public interface AmazonAppVerifier extends PlatformFeature {
   /**
    * Determines if a key from an app-signing-key authorization belongs
    * to an Amazon application.
    * @param appKey the application key to check
    * @return true if the given appKey belongs to an Amazon application
    */
   boolean isAmazonApplication(String appKey);
}
