/*
 * Empty marker type bounding the feature classes that PlatformOptions looks up.
 */
package com.amazon.cymeren.platform;

public interface PlatformFeature {
}
