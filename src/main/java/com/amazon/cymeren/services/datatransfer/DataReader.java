package com.amazon.cymeren.services.datatransfer;

import java.io.IOException;

public interface DataReader {
    /**
     * Same contract as {@link java.io.InputStream}.
     *
     * @param b the byte array to fill with bytes
     *
     * @return the number of bytes transferred, may be 0
     *
     * @throws IOException
     */
    int read(byte[] b)
            throws IOException;

    /**
     * Should close any underlying streams or connections opened.
     * @throws IOException
     */
    void close()
            throws IOException;

    /**
     * @return total size of the data stream.
     */
    long getSize();
}
