package com.amazon.cymeren.util;

import com.amazon.whisperplay.thrift.TServiceClient;

/** Executes the given connection. */
public interface ConnectionExecutor {

    /**
     * Takes the connection as a TServiceClient.
     */
    void executeConnection(TServiceClient connection);
}
