/*
 * Makes a new FileDataReader for each path, treating paths as file system paths.
 */
package com.amazon.cymeren.services.datatransfer;

import java.io.IOException;

public class FileReaderFactory implements ReaderFactory {
    @Override
    public DataReader getInstance(String path)
            throws IOException {
        return new FileDataReader(path);
    }
}
