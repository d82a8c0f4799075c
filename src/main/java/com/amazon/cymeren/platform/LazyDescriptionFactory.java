package com.amazon.cymeren.platform;

import android.content.Context;

import com.amazon.cymeren.internal.Application;
import com.amazon.cymeren.internal.DescribedApplication;

import java.util.Map;

/**
 * Builds application descriptions whose services are started lazily.
 */
public interface LazyDescriptionFactory {
    /**
     * Builds a DIAL application description, with extra properties merged into it.
     */
    Application createLazyStartableDialApplicationDescription(Context context,
                                                              Map<String, String> additionalProperties);

    /**
     * Creates the {@link com.amazon.cymeren.internal.DescribedApplication}
     * instance.
     *
     * @param serviceInfo The basic service info.
     * @return The self described application object.
     */
    DescribedApplication createLazyStartableServiceDescription(
            ServiceInfo serviceInfo);
}
