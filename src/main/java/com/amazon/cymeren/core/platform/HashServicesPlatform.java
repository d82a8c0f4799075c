/*
 * Declares a platform feature whose one member returns the provider of hashing services.
 */
package com.amazon.cymeren.core.platform;

import com.amazon.cymeren.platform.HashServicesProvider;
import com.amazon.cymeren.platform.PlatformFeature;

public interface HashServicesPlatform extends PlatformFeature {
    HashServicesProvider getHashServicesProvider();
}
