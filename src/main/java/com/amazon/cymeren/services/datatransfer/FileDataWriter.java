/*
 * Writes received bytes to a file at a given path; the file is opened once in the constructor.
 */
package com.amazon.cymeren.services.datatransfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.amazon.cymeren.util.WpLog;

/**
 * Simple implementation of the DataWriter interface. This takes the path of the file to write.
 *
 */
public class FileDataWriter implements DataWriter {
    private static final String TAG = "DefaultFileWriter";
    private OutputStream outputStream;

    public FileDataWriter(String path)
            throws IOException {
        WpLog.debug(TAG, "Absolute file path is :" + path);
        File transferFileName = new File(path);
        // A path with no directory part, such as out.bin, has no parent and is rejected, and so is
        // a parent directory without write access.
        if (transferFileName.getParentFile() == null || !transferFileName.getParentFile().canWrite()) {
            throw new IOException("File :" + path + " does not have write permissions");
        }
        // FileOutputStream creates the file or truncates an existing one.
        this.outputStream = new FileOutputStream(transferFileName);
    }

    @Override
    public void write(byte[] b)
            throws IOException {
        outputStream.write(b);
    }

    @Override
    public void close()
            throws IOException {
        // The stream is closed even when flushing throws.
        try {
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }
}
