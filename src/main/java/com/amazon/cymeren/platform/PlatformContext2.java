/*
 * Empty marker type; PlatformInitializerImpl accepts it and casts it to PlatformContext.
 */
package com.amazon.cymeren.platform;

public interface PlatformContext2 {
}
