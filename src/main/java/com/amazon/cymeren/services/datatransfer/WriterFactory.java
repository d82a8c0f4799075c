/*
 * Makes a DataWriter for the given path of the data.
 */
package com.amazon.cymeren.services.datatransfer;

import java.io.IOException;

public interface WriterFactory {
    DataWriter getInstance(String path)
            throws IOException;
}
