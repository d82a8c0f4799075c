/*
 * Reads an HTTP-like connection header off the Thrift transport one byte at a time, and writes
 * strings to it as raw UTF-8 bytes. A subclass's readHeaderStart first reads and checks the start
 * line into the same buffer that readString then fills with header lines. Reading stops at the
 * first empty line, or fails once the buffer holds 65536 bytes. Every other protocol method
 * overridden here throws a NOT_IMPLEMENTED TProtocolException, so the class can only carry header
 * text.
 */
package com.amazon.cymeren.transport;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;

/**
 * Carries the HTTP-like connection header as one string: readString returns the start line and
 * the header lines through the empty line that ends them, writeString sends the text as it is.
 * Nothing else of a protocol is offered.
 */
public abstract class HttpProtocol extends TProtocol {
    /**
     * The bytes of the start line read in one go after its first byte: "TTP/" of "HTTP/" unless a
     * subclass sets it.
     */
    protected int httpcmdSize = 4;
    /**
     * Scratch space for transport reads; readString uses only its first byte, reading a single
     * byte per call.
     */
    protected byte[] internalBuffer = new byte[64];
    /** The most header text readString takes, start line included. */
    private static final int MAX_HEADER_SIZE = 65536;

    /**
     * TProtocol keeps the transport as trans_, which readString and writeString read from and
     * write to directly.
     */
    protected HttpProtocol(TTransport trans) {
        super(trans);
    }

    /**
     * Reads and checks the start line into bos, through its line end; returns the line-end bytes
     * read.
     */
    protected abstract int readHeaderStart(ByteArrayOutputStream bos) throws TException;

    @Override
    public String readString() throws TException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The returned count is ignored, but the start-line bytes stay in bos, so the size cap
        // below counts them and they appear in the returned text.
        readHeaderStart(bos);
        // Header lines follow until a line that is empty, i.e. a CR LF right at a line start.
        int lineLength = 0;
        boolean cr = false;
        while (true) {
            // Checked before each byte is read, so bos never grows past MAX_HEADER_SIZE, and the
            // bytes after the cap stay unread on the transport.
            if (bos.size() >= MAX_HEADER_SIZE) {
                throw new TProtocolException(TProtocolException.INVALID_DATA, "Header text too long");
            }
            // readAll fills exactly one byte or throws a transport exception, so input that ends
            // before the empty line fails instead of returning a partial header.
            this.trans_.readAll(this.internalBuffer, 0, 1);
            byte b = this.internalBuffer[0];
            bos.write(b);
            if (cr && b == '\n') {
                // A CR LF at a line start means an empty line, which is where the header ends; a
                // start line that already ended in CR LF followed by another CR LF ends the header
                // at once.
                if (lineLength == 0) {
                    break;
                }
                lineLength = 0;
                cr = false;
            } else {
                // A CR not followed by LF becomes an ordinary byte of the line, so "\r\r\n" at a
                // line start counts as a one-byte line and does not end the header.
                if (cr) {
                    lineLength++;
                }
                cr = b == '\r';
                if (!cr) {
                    lineLength++;
                }
            }
        }
        // The text includes the final empty line's CR LF, and any payload after it stays on the
        // transport.
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void writeString(String str) throws TException {
        // No length prefix or line ending is added, so the caller's string must already hold the
        // full header with its CR LF line ends.
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        this.trans_.write(bytes, 0, bytes.length);
    }

    /**
     * Returned rather than thrown, so each unsupported override can throw it on a single line.
     */
    private TProtocolException unsupported() {
        return new TProtocolException(TProtocolException.NOT_IMPLEMENTED,
                "Only header strings are read and written here");
    }

    /**
     * Every write of structured data from here on fails with the same NOT_IMPLEMENTED exception.
     */
    @Override
    public void writeMessageBegin(TMessage message) throws TException { throw unsupported(); }

    @Override
    public void writeMessageEnd() throws TException { throw unsupported(); }

    @Override
    public void writeStructBegin(TStruct struct) throws TException { throw unsupported(); }

    @Override
    public void writeStructEnd() throws TException { throw unsupported(); }

    @Override
    public void writeFieldBegin(TField field) throws TException { throw unsupported(); }

    @Override
    public void writeFieldEnd() throws TException { throw unsupported(); }

    @Override
    public void writeFieldStop() throws TException { throw unsupported(); }

    @Override
    public void writeMapBegin(TMap map) throws TException { throw unsupported(); }

    @Override
    public void writeMapEnd() throws TException { throw unsupported(); }

    @Override
    public void writeListBegin(TList list) throws TException { throw unsupported(); }

    @Override
    public void writeListEnd() throws TException { throw unsupported(); }

    @Override
    public void writeSetBegin(TSet set) throws TException { throw unsupported(); }

    @Override
    public void writeSetEnd() throws TException { throw unsupported(); }

    @Override
    public void writeBool(boolean b) throws TException { throw unsupported(); }

    @Override
    public void writeByte(byte b) throws TException { throw unsupported(); }

    @Override
    public void writeI16(short i16) throws TException { throw unsupported(); }

    @Override
    public void writeI32(int i32) throws TException { throw unsupported(); }

    @Override
    public void writeI64(long i64) throws TException { throw unsupported(); }

    @Override
    public void writeDouble(double dub) throws TException { throw unsupported(); }

    @Override
    public void writeBinary(ByteBuffer buf) throws TException { throw unsupported(); }

    /**
     * Reads of structured data likewise all fail, so a caller can only use readString.
     */
    @Override
    public TMessage readMessageBegin() throws TException { throw unsupported(); }

    @Override
    public void readMessageEnd() throws TException { throw unsupported(); }

    @Override
    public TStruct readStructBegin() throws TException { throw unsupported(); }

    @Override
    public void readStructEnd() throws TException { throw unsupported(); }

    @Override
    public TField readFieldBegin() throws TException { throw unsupported(); }

    @Override
    public void readFieldEnd() throws TException { throw unsupported(); }

    @Override
    public TMap readMapBegin() throws TException { throw unsupported(); }

    @Override
    public void readMapEnd() throws TException { throw unsupported(); }

    @Override
    public TList readListBegin() throws TException { throw unsupported(); }

    @Override
    public void readListEnd() throws TException { throw unsupported(); }

    @Override
    public TSet readSetBegin() throws TException { throw unsupported(); }

    @Override
    public void readSetEnd() throws TException { throw unsupported(); }

    @Override
    public boolean readBool() throws TException { throw unsupported(); }

    @Override
    public byte readByte() throws TException { throw unsupported(); }

    @Override
    public short readI16() throws TException { throw unsupported(); }

    @Override
    public int readI32() throws TException { throw unsupported(); }

    @Override
    public long readI64() throws TException { throw unsupported(); }

    @Override
    public double readDouble() throws TException { throw unsupported(); }

    @Override
    public ByteBuffer readBinary() throws TException { throw unsupported(); }
}
