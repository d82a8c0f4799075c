package com.amazon.cymeren.services.datatransfer;

/**
 * This is a basic interface for a callback. The user will implement this interface in an object
 * that will be notified of a successful transfer.
 *
 */
public interface TransferCompletionListener {
    /**
     * @param key The key used to identify the data being transferred
     */
    void transferComplete(String key);
}
