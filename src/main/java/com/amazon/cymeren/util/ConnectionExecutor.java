package com.amazon.cymeren.util;

import org.apache.thrift.p_2;

/** Executes the given connection. */
public interface ConnectionExecutor {

    /**
     * Takes the connection as a p_2.
     */
    void executeConnection(p_2 connection);
}
