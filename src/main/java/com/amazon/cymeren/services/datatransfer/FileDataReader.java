package com.amazon.cymeren.services.datatransfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This is a simple implementation of the DataReader interface. This takes a path of a file
 * on a file system and constructs a reader.
 *
 */
public class FileDataReader implements DataReader {
    private InputStream inputStream;
    private long fileSize;

    public FileDataReader(String path)
            throws IOException {
        File file = new File(path);
        // Fails early so the exporter can return a null session rather than start a transfer.
        if (!file.exists()) {
            throw new IOException("File " + path + " to read does not exist");
        }
        if (!file.canRead()) {
            throw new IOException("File " + path + " does not have read permissions");
        }
        this.inputStream = new FileInputStream(path);
        // The size is read when the reader opens; later growth of the file is streamed but not
        // counted in it.
        this.fileSize = file.length();
    }

    @Override
    public int read(byte[] b)
            throws IOException {
        // Returns -1 at end of file, which ends the transfer loop.
        return inputStream.read(b);
    }

    @Override
    public void close()
            throws IOException {
        inputStream.close();
    }

    @Override
    public long getSize() {
        return fileSize;
    }
}
