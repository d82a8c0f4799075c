/*
 * Supplies default behaviour for most Service2 methods, so a subclass must supply only a Thrift
 * processor and a description. The transport decision is DEFAULT, the server hooks do nothing, no
 * data is provided, and the connection timeout is zero.
 */
package com.amazon.cymeren.services;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.InternalTransport;

import org.apache.thrift.TProcessor;

public abstract class BaseService implements Service2 {
    protected static final int DEFAULT_CONN_TIMEOUT_IN_MILLIS = 0;

    public Service2.AllowDecision allowTransport(InternalTransport transport) {
        return Service2.AllowDecision.DEFAULT;
    }

    public abstract TProcessor createProcessor();

    public abstract ServiceDescription getDescription();

    public void onServerStart() {
    }

    public void onServerStop() {
    }

    /**
     * Returns null for every tag, which matches isDataProvider returning false.
     */
    public String getDataPath(String tag) {
        return null;
    }

    public boolean isDataProvider() {
        return false;
    }

    public void initialize() {
    }

    public int getConnectionTimeout() {
        return 0;
    }
}
