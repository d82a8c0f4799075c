/*
 * A sink for received bytes, written chunk by chunk and then closed.
 */
package com.amazon.cymeren.services.datatransfer;

import java.io.IOException;

public interface DataWriter {
    void write(byte[] b)
            throws IOException;

    void close()
            throws IOException;
}
