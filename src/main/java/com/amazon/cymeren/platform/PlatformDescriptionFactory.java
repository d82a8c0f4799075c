/*
 * Factory given to CymerenConfigParser during GenericAndroidPlatform.initialize: each parsed
 * service entry becomes a ServiceLauncher, while dial application descriptions always come back
 * null.
 */
package com.amazon.cymeren.platform;

import android.content.Context;

import com.amazon.cymeren.internal.Application;
import com.amazon.cymeren.internal.DescribedApplication;
import cymeren.services.ServiceLauncher;

import java.util.Map;

class PlatformDescriptionFactory implements LazyDescriptionFactory {
    @Override
    public DescribedApplication createLazyStartableServiceDescription(ServiceInfo serviceInfo) {
        return new ServiceLauncher(serviceInfo);
    }

    @Override
    public Application createLazyStartableDialApplicationDescription(Context context,
            Map<String, String> pkgInfoDict) {
        return null;
    }

}
