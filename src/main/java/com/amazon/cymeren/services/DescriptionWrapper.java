/*
 * Read-only view over a ServiceDescription that answers three questions about its flags, security
 * and access level, each by checking with BitFieldUtil.contains whether a named value is present
 * in that field. The constructor rejects null with IllegalArgumentException, so no query needs its
 * own null check.
 */
package com.amazon.cymeren.services;

import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.util.BitFieldUtil;

public final class DescriptionWrapper {

    private final ServiceDescription serviceDescription;

    /**
     * Keeps the reference itself, so later changes to the description show up in the queries.
     */
    public DescriptionWrapper(@ParameterMarker ServiceDescription serviceDescription) {
        if (serviceDescription == null) {
            throw new IllegalArgumentException("Input service description is null");
        }

        this.serviceDescription = serviceDescription;
    }

    public boolean requireSymmetricDiscovery() {
        return BitFieldUtil.contains(
                serviceDescription.getFlags(), ConnectionFlags.REQUIRE_SYMMETRIC_DISCOVERY);
    }

    public boolean requireExternalEncryption() {
        return BitFieldUtil.contains(
                serviceDescription.getSecurity(), EncryptionType.EXTERNAL_ENCRYPTION);
    }

    public boolean isLocalAccessLevel() {
        return BitFieldUtil.contains(
                serviceDescription.getAccessLevel(), Visibility.LOCAL);
    }

    @ParameterMethodMarker
    public String getServiceId() {
        return serviceDescription.getSid();
    }
}
