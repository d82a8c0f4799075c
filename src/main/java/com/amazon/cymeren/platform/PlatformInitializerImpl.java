/*
 * Concrete initializer that passes its construction context to PlatformOptionsImpl.init, which
 * stores it and activates plug-ins. It supplies an empty map of system services and no privacy
 * manager. Feature lookup defers to the base class but throws PlatformException for an unsupported
 * feature.
 */
package com.amazon.cymeren.platform;

import com.amazon.cymeren.core.platform.SystemService;
import privacy.PrivateModeAccess;

import java.util.HashMap;
import java.util.Map;

public class PlatformInitializerImpl extends PlatformOptionsImpl {
    private static final String TAG = "PlatformInitializerImpl";

    public PlatformInitializerImpl(PlatformContext2 constructionContext) {
        // Casts the argument to PlatformContext, so any other PlatformContext2 implementation
        // throws ClassCastException.
        this((PlatformContext) constructionContext);
    }

    public PlatformInitializerImpl(PlatformContext constructionContext) {
        init(constructionContext);
    }

    @Override
    public Map<String, SystemService> createServices() {
        // Each call returns a new, empty, mutable map.
        return new HashMap();
    }

    @Override
    public <F extends PlatformFeature> boolean supportsFeature(Class<F> featureInterface) {
        return super.supportsFeature(featureInterface);
    }

    @Override
    public <F extends PlatformFeature> F getFeature(Class<F> featureInterface) {
        if (super.supportsFeature(featureInterface)) {
            return super.getFeature(featureInterface);
        }
        throw new PlatformException();
    }

    @Override
    public PrivateModeAccess getActivityPrivacyManager() {
        return null;
    }
}
