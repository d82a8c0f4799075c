/*
 * Makes a new FileDataWriter for each path, so each writer opens its own file.
 */
package com.amazon.cymeren.services.datatransfer;

import java.io.IOException;

public class FileWriterFactory implements WriterFactory {
    @Override
    public DataWriter getInstance(String path)
            throws IOException {
        return new FileDataWriter(path);
    }
}
