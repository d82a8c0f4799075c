/*
 * Drives HeaderInputProtocol.readString over in-memory input in three cases. A valid request
 * header must be returned up to and including its empty line, with the payload left unread. A
 * wrong start line must raise HttpHeaderException carrying the request's first byte. A header with
 * no end must fail with TProtocolException before all of its input is consumed.
 */
package com.amazon.cymeren.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.junit.Test;

public class HeaderInputProtocolTest {
    /**
     * Reading consumes bytes from this transport, so the count of bytes remaining shows where
     * readString stopped.
     */
    private static TMemoryInputTransport input(String text) {
        return new TMemoryInputTransport(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readsTheRequestHeaderUpToTheBlankLineAndLeavesThePayload() throws Exception {
        // A header line with an empty value, such as "x-amzn-dev-name:", is still a non-empty line
        // and does not end the header.
        String header = "POST /cymeren HTTP/1.0\r\nx-amzn-svc-uuid:svc\r\nx-amzn-dev-name:\r\n\r\n";
        TMemoryInputTransport in = input(header + "payload");
        assertEquals(header, new HeaderInputProtocol(in).readString());
        // Exactly 7 bytes remain, so the read stopped right after the empty line.
        assertEquals("payload".length(), in.getBytesRemainingInBuffer());
    }

    @Test
    public void refusesARequestThatDoesNotStartWithTheCymerenRequestLine() throws Exception {
        // The first request differs in its method, the second only in its path.
        for (String request : new String[] {"GET / HTTP/1.0\r\n\r\n", "POST /other HTTP/1.0\r\n\r\n"}) {
            try {
                new HeaderInputProtocol(input(request)).readString();
                fail("accepted " + request);
            } catch (HttpHeaderException e) {
                assertEquals(request.charAt(0), e.firstByte);
            }
        }
    }

    @Test
    public void refusesAHeaderWhoseLinesNeverEnd() {
        StringBuilder request = new StringBuilder("POST /cymeren HTTP/1.0\r\n");
        // The loop runs past 1 << 20 = 1048576 chars, far over the 65536-byte cap, and each
        // 19-byte line is non-empty, so no empty line ever arrives.
        while (request.length() < 1 << 20) {
            request.append("x-amzn-dev-name:a\r\n");
        }
        TMemoryInputTransport in = input(request.toString());
        assertThrows(TProtocolException.class, () -> new HeaderInputProtocol(in).readString());
        // Unread bytes show that the read stopped at the cap instead of consuming the whole input.
        assertTrue(in.getBytesRemainingInBuffer() > 0);
    }
}
