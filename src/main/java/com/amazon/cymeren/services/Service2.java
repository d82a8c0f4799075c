/*
 * Contract for a hosted service. It supplies a Thrift processor and a description, answers ALLOW,
 * DENY or DEFAULT for an internal transport, has server start and stop hooks and a connection
 * timeout, and inherits the data-provider queries.
 */
package com.amazon.cymeren.services;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.InternalTransport;

import org.apache.thrift.TProcessor;

public interface Service2 extends DataProvider {
    Object getProcessorImpl();

    ServiceDescription getDescription();

    AllowDecision allowTransport(InternalTransport transport);

    void onServerStart();

    void onServerStop();

    TProcessor createProcessor();

    void initialize();

    int getConnectionTimeout();

    enum AllowDecision {
        ALLOW,
        DENY,
        DEFAULT
    }
}
