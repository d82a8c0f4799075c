/*
 * Contract for a service that keeps one registered device callback and reports a callback prefix
 * string.
 */
package com.amazon.cymeren.services;

import com.amazon.cymeren.service.DeviceCallback;

public interface CallbackHandler extends Service2 {
    String getCallbackPrefix();

    void handleCallbackRegistered(DeviceCallback deviceCallback);

    DeviceCallback getRegisteredCallback();
}
