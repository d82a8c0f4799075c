/*
 * Declares platform options that also build the named discovery explorers and system services, and
 * report the private-mode access object and build device string.
 */
package com.amazon.cymeren.core.platform;

import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.platform.PlatformManager;
import com.amazon.cymeren.platform.PlatformOptions;
import privacy.PrivateModeAccess;

import java.util.Map;

public interface PlatformFactory<T extends PlatformManager<?>> extends PlatformOptions<T> {
    Map<String, DiscoveryExplorer> createExplorers();

    Map<String, SystemService> createServices();

    PrivateModeAccess getActivityPrivacyManager();

    String getBuildDevice();
}
