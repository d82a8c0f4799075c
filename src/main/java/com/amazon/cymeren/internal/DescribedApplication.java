package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.ServiceDescription;

/**
 * An application that has a ServiceDescription.
 *
 */
public interface DescribedApplication extends Application {
    /**
     * Describes the service that this application exposes.
     */
    public ServiceDescription getDescription();
}
