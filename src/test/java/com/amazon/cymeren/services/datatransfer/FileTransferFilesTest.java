/*
 * Unit tests for the file reader and writer factories and for how the requester handles a writer
 * failure, with no platform running. The round trip writes 100,000 seeded bytes in 4096-byte
 * chunks and reads them back in 1000-byte pieces, so the chunk boundaries do not line up. The
 * other tests check the factories' refusals and give DataRequesterService a writer that always
 * fails.
 */
package com.amazon.cymeren.services.datatransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.amazon.cymeren.service.data.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.thrift.TException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTransferFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chunksWrittenByTheWriterAreReadBackWhole() throws IOException {
        byte[] data = new byte[100_000];
        new Random(7).nextBytes(data);
        String path = new File(folder.getRoot(), "received.bin").getPath();

        DataWriter writer = new FileWriterFactory().getInstance(path);
        // 100,000 bytes make 24 full chunks of 4096 (98,304 bytes) and a final chunk of 1,696
        // bytes; Math.min sizes that last chunk so arraycopy stays inside data.
        for (int off = 0; off < data.length; off += 4096) {
            byte[] chunk = new byte[Math.min(4096, data.length - off)];
            System.arraycopy(data, off, chunk, 0, chunk.length);
            writer.write(chunk);
        }
        // The writer is closed before a reader opens the same path.
        writer.close();

        DataReader reader = new FileReaderFactory().getInstance(path);
        assertEquals(data.length, reader.getSize());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buf = new byte[1000];
        // read can return fewer bytes than the buffer holds, so only n bytes are copied; -1 marks
        // the end.
        for (int n; (n = reader.read(buf)) != -1; ) {
            read.write(buf, 0, n);
        }
        reader.close();
        assertArrayEquals(data, read.toByteArray());
    }

    @Test
    public void aMissingFileOrABareNameIsRefused() {
        assertThrows(IOException.class, () -> new FileReaderFactory().getInstance(new File(folder.getRoot(), "none").getPath()));
        // A file name with no directory part is refused with IOException.
        assertThrows(IOException.class, () -> new FileWriterFactory().getInstance("bare-name.bin"));
    }

    @Test
    public void aChunkTheWriterFailsToWriteFailsTheTransfer() {
        AtomicBoolean closed = new AtomicBoolean();
        DataRequesterService requester = new DataRequesterService(new DataWriter() {
            public void write(byte[] b) throws IOException {
                throw new IOException("No space left on device");
            }

            public void close() {
                closed.set(true);
            }
        });
        Session session = new Session();
        // A totalBytes of 3 matches the 3-byte chunk sent at offset 0, so the chunk fits within
        // the session.
        session.totalBytes = 3;
        requester.setSession(session);

        // The writer's IOException must reach the caller as a TException; the flag then checks
        // that the requester closed the writer on that failure.
        assertThrows(TException.class, () -> requester.receiveData(session, 0, new byte[3]));
        assertTrue("the writer is left open", closed.get());
    }
}
