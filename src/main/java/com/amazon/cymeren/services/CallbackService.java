/*
 * Keeps the most recent device callback passed to handleCallbackRegistered, replacing any earlier
 * one, and returns it from getRegisteredCallback. It has no callback prefix and describes itself
 * with zero access level, flags and security.
 */
package com.amazon.cymeren.services;

import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;

public abstract class CallbackService extends BaseService implements CallbackHandler {
    protected DeviceCallback callback;

    public String getCallbackPrefix() {
        return null;
    }

    public void handleCallbackRegistered(DeviceCallback callback) {
        this.callback = callback;
    }

    public DeviceCallback getRegisteredCallback() {
        return this.callback;
    }

    public ServiceDescription getDescription() {
        ServiceDescription desc = new ServiceDescription();
        desc.accessLevel = 0;
        desc.flags = 0;
        desc.security = 0;
        return desc;
    }
}
