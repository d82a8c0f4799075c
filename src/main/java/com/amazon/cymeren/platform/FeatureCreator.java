package com.amazon.cymeren.platform;

import java.util.Map;

/**
 * interface used to create features supported on the platform
 */
public interface FeatureCreator {
    /**
     * Implementations add their features to the map passed in.
     */
    void createFeatures(Map<Class<? extends PlatformFeature>, PlatformFeature> inputFeatureMap);
}
