/*
 * Runs on the second platform: run() writes the data to a temporary file, keeps its path,
 * registers this object as the provider for SID and then serves the exporter. After that,
 * getDataPath maps only NAME to that file.
 */
package com.amazon.cymeren.services.datatransfer;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.DataProvider;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.util.CymeRenUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * Test stand-in for a device that exports one file: hosted by a second platform
 * (start.SecondPlatform), it writes {@link #content()} to a file and offers it as {@link #NAME}
 * of the service {@link #SID} through a {@link DataExporterService}.
 */
public class ExporterDevice implements Runnable, DataProvider {
    static final String SID = "cymeren.test.files";
    static final String NAME = "sample.bin";
    private String path;

    /**
     * Seeding Random with 9 makes every call return the same 300,000 bytes, so the exporter and
     * the test compute identical content on their own.
     */
    static byte[] content() {
        byte[] data = new byte[300_000];
        new Random(9).nextBytes(data);
        return data;
    }

    @Override
    public void run() {
        try {
            File file = File.createTempFile("exported", ".bin");
            file.deleteOnExit();
            Files.write(file.toPath(), content());
            // The path is stored before the server starts, so getDataPath does not return null for
            // NAME once requests can arrive.
            path = file.getPath();
            DataExporterService exporter = new DataExporterService(new FileReaderFactory());
            ServiceDescription files = new ServiceDescription();
            files.sid = SID;
            exporter.addDataProvider(files, this);
            CymeRenUtil.createDefaultServer("ExporterDevice", new Service2[]{exporter}).start();
        } catch (Exception e) {
            // Runnable.run cannot throw checked exceptions, so failures are wrapped in an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getDataPath(String key) {
        // Any other key gets null; this is how a request for a name such as "none.bin" finds
        // nothing.
        return NAME.equals(key) ? path : null;
    }

    @Override
    public boolean isDataProvider() {
        return true;
    }
}
