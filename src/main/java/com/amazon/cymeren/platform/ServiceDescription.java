/*
 * Copies a ServiceInfo's fields once in the constructor and builds a new Thrift ServiceDescription
 * from them on each getDescription call. The access-level, security and flag lists are packed into
 * bitfields only when non-empty, and the version is set only when non-null, so those fields stay
 * unset on the Thrift object otherwise. getId reads the SID back through a newly built
 * description, while getApplicationId returns the target package.
 */
package com.amazon.cymeren.platform;

import android.content.Context;

import com.amazon.cymeren.internal.DescribedApplication;
import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.util.BitFieldUtil;
import com.amazon.cymeren.util.CymeRenUtil;

import java.util.List;

/**
 * Describes a ServiceInfo by implementing the DescribedApplication interface.
 */
public abstract class ServiceDescription implements DescribedApplication {

    protected static final String TAG = "ServiceDescription";

    private final String sid;
    private final List<Visibility> accessLevels;
    private final List<EncryptionType> security;
    private final List<ConnectionFlags> flags;
    private final Short version;
    private final String appData;

    protected final String action;
    protected final String service;

    protected final Context baseContext;
    protected final String targetPackage;

    public ServiceDescription(final ServiceInfo parameters) {
        this.sid = parameters.sid;
        // The three lists are kept as the same references, and getDescription calls size() on
        // each, so ServiceInfo must supply non-null lists.
        this.accessLevels = parameters.accessLevels;
        this.security = parameters.security;
        this.flags = parameters.flags;
        this.version = parameters.version;
        // App data is truncated once here, so every description built later carries the value
        // returned by truncateAppData.
        this.appData = CymeRenUtil.truncateAppData(parameters.appData, TAG);
        this.action = parameters.action;
        this.service = parameters.service;
        this.baseContext = parameters.baseContext;
        this.targetPackage = parameters.targetPackage;
    }
    
    @Override
    public String getApplicationId() {
        // For ServiceDescription this is the package name, to which the Application ID maps onto
        return targetPackage;
    }

    @Override
    public String getId() {
        // For ServiceDescription this is the SID
        return getDescription().getSid();
    }
    
    @Override
    public com.amazon.cymeren.service.ServiceDescription getDescription() {
        final com.amazon.cymeren.service.ServiceDescription thriftDesc = new com.amazon.cymeren.service.ServiceDescription();
        thriftDesc.setSid(sid);
        if (this.accessLevels.size() != 0) {
            thriftDesc.setAccessLevel(BitFieldUtil.newBitfield(accessLevels.toArray(new Visibility[accessLevels
                    .size()])));
        }
        if (this.security.size() != 0) {
            thriftDesc.setSecurity(BitFieldUtil.newBitfield(security.toArray(new EncryptionType[security
                    .size()])));
        }
        if (this.flags.size() != 0) {
            thriftDesc.setFlags(BitFieldUtil.newBitfield(flags.toArray(new ConnectionFlags[this.flags
                    .size()])));
        }
        if (version != null) {
            thriftDesc.setVersion(version);
        }
        // App data is set on every call, even when it is null.
        thriftDesc.setAppData(this.appData);
        return thriftDesc;
    }
    
}
