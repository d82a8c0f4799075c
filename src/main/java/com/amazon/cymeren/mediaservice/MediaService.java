/*
 * Defines a remote media-control service over Thrift, with seven void operations: playback
 * controls, seeking, and passing an integer type with a string map. A caller uses Client, which
 * encodes each operation as a CALL message with its args struct, flushes it, then blocks to read
 * and check the reply. On the serving side, Processor decodes each incoming message, invokes its
 * Iface implementation and writes a REPLY carrying the request's sequence number. The nested Args
 * and Result classes are the wire structs both sides share, so a field id or type changed in one
 * of them must match on the other side. Only SeekToArgs and ProcessMessageArgs carry fields, and
 * every Result is empty because no operation returns a value.
 */
package com.amazon.cymeren.mediaservice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;

public class MediaService {
    /**
     * Contract shared by both sides: Client implements it by sending messages, and Processor calls
     * a local implementation of it. Every method returns void, so a remote call completes once a
     * reply or an exception message has been read.
     */
    public interface Iface {

        void play() throws TException;

        void pause() throws TException;

        void stop() throws TException;

        void nextMedia() throws TException;

        void previousMedia() throws TException;

        /**
         * msec travels as a Thrift i64 field with id 1, and nothing here restricts its range.
         */
        void seekTo(long msec) throws TException;

        /**
         * type is sent as i32 field 1 and metadata as string-to-string map field 2. A null map is
         * not sent at all, so the serving implementation then receives null.
         */
        void processMessage(int type, Map<String, String> metadata) throws TException;
    }

    /**
     * Blocking stub: each call writes a request on oprot_ and reads the matching reply from iprot_
     * before returning. The two protocols may be one object, from the one-argument factory method,
     * or a separate input and output pair.
     */
    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Sequence number of the last request sent, starting at 0 so the first call sends 1. Each
         * reply must echo it. Calls on one Client therefore must not overlap, because a second
         * call would advance it before the first reply is checked, and that reply would then be
         * rejected as out of sequence.
         */
        protected int seqid_;

        /**
         * Lets generic code build clients from protocols without naming this class directly.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // Single-protocol variant: requests and replies share one protocol and therefore
                // one transport.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        @Override
        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        @Override
        public void play() throws TException {
            // Message type 1 is a Thrift CALL. seqid_ is incremented before sending, which ties
            // the reply read below to this request.
            this.oprot_.writeMessageBegin(new TMessage("play", (byte) 1, ++this.seqid_));
            new PlayArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Flushing pushes the buffered request out. Without it, a buffered transport could
            // hold the request while readMessageBegin waits for a reply that never comes.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 is a Thrift EXCEPTION reply. The server's TApplicationException is decoded,
            // the message end is read so the stream stays aligned, and the error is rethrown to
            // the caller.
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                // Code 4 is BAD_SEQUENCE_ID, and it is thrown before the reply body is read.
                throw new TApplicationException(4, "play failed: out of sequence response");
            } else {
                // A normal reply carries an empty result struct. Reading it consumes and discards
                // any fields the server may have included.
                new PlayResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        @Override
        public void pause() throws TException {
            // Same request and reply steps as play, with the method name "pause" in both the
            // header and the error text.
            this.oprot_.writeMessageBegin(new TMessage("pause", (byte) 1, ++this.seqid_));
            new PauseArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "pause failed: out of sequence response");
            } else {
                new PauseResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        @Override
        public void stop() throws TException {
            // Same steps as play, under the name "stop".
            this.oprot_.writeMessageBegin(new TMessage("stop", (byte) 1, ++this.seqid_));
            new StopArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "stop failed: out of sequence response");
            } else {
                new StopResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        @Override
        public void nextMedia() throws TException {
            // Same steps as play, under the name "nextMedia".
            this.oprot_.writeMessageBegin(new TMessage("nextMedia", (byte) 1, ++this.seqid_));
            new NextMediaArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "nextMedia failed: out of sequence response");
            } else {
                new NextMediaResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        @Override
        public void previousMedia() throws TException {
            // Same steps as play, under the name "previousMedia".
            this.oprot_.writeMessageBegin(new TMessage("previousMedia", (byte) 1, ++this.seqid_));
            new PreviousMediaArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "previousMedia failed: out of sequence response");
            } else {
                new PreviousMediaResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        @Override
        public void seekTo(long msec) throws TException {
            this.oprot_.writeMessageBegin(new TMessage("seekTo", (byte) 1, ++this.seqid_));
            // The only argument goes into field 1 of seekTo_args, so a value such as 90000 is
            // written unchanged as that i64.
            new SeekToArgs(msec).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "seekTo failed: out of sequence response");
            } else {
                new SeekToResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        @Override
        public void processMessage(int type, Map<String, String> metadata) throws TException {
            this.oprot_.writeMessageBegin(new TMessage("processMessage", (byte) 1, ++this.seqid_));
            // The map is serialized inside this call, so changes made to it after processMessage
            // returns are not sent.
            new ProcessMessageArgs(type, metadata).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "processMessage failed: out of sequence response");
            } else {
                new ProcessMessageResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }
    }

    /**
     * Serving-side dispatcher: each process call decodes one request, invokes the wrapped Iface
     * and writes the reply with the request's sequence number.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument form read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * Accepts a header already read by the caller, for example after routing on the method
         * name; if msg is null, it reads the header from iprot. Returns true after any written
         * reply, including the unknown-method error. Returns false only when a TProtocolException
         * has been turned into an error reply.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            TMessage tmessage = msg;
            // The request's seqid is echoed in every reply so that the client's sequence check
            // passes.
            int seqid = tmessage.seqid;
            try {
                TTransport transport;
                PlayResult plres;
                PauseResult psres;
                StopResult stopres;
                NextMediaResult nmres;
                PreviousMediaResult pmres;
                SeekToResult strres;
                ProcessMessageResult pmres2;
                // Dispatch is by exact method name. Each branch reads the full args struct and the
                // message end before calling the implementation, so the input is already at the
                // next message even if the call then fails.
                if (tmessage.name.equals("play")) {
                    new PlayArgs().read(iprot);
                    iprot.readMessageEnd();
                    plres = new PlayResult();
                    this.iface.play();
                    // Type 2 is a Thrift REPLY. It is written only after the implementation
                    // returns. An implementation exception other than TProtocolException leaves
                    // process without writing any reply, and the caller sees the exception.
                    oprot.writeMessageBegin(new TMessage("play", (byte) 2, seqid));
                    plres.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("pause")) {
                    new PauseArgs().read(iprot);
                    iprot.readMessageEnd();
                    psres = new PauseResult();
                    this.iface.pause();
                    // As for play, the empty pause result is written only after iface.pause()
                    // returns normally.
                    oprot.writeMessageBegin(new TMessage("pause", (byte) 2, seqid));
                    psres.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("stop")) {
                    new StopArgs().read(iprot);
                    iprot.readMessageEnd();
                    stopres = new StopResult();
                    this.iface.stop();
                    // Same reply steps as play, for stop.
                    oprot.writeMessageBegin(new TMessage("stop", (byte) 2, seqid));
                    stopres.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("nextMedia")) {
                    new NextMediaArgs().read(iprot);
                    iprot.readMessageEnd();
                    nmres = new NextMediaResult();
                    this.iface.nextMedia();
                    // Same reply steps as play, for nextMedia.
                    oprot.writeMessageBegin(new TMessage("nextMedia", (byte) 2, seqid));
                    nmres.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("previousMedia")) {
                    new PreviousMediaArgs().read(iprot);
                    iprot.readMessageEnd();
                    pmres = new PreviousMediaResult();
                    this.iface.previousMedia();
                    // Same reply steps as play, for previousMedia.
                    oprot.writeMessageBegin(new TMessage("previousMedia", (byte) 2, seqid));
                    pmres.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("seekTo")) {
                    // Arguments are read into a local struct first. If the request lacks field 1,
                    // msec keeps 0 from the no-argument constructor and the implementation seeks
                    // to 0.
                    SeekToArgs stargs = new SeekToArgs();
                    stargs.read(iprot);
                    iprot.readMessageEnd();
                    strres = new SeekToResult();
                    this.iface.seekTo(stargs.msec);
                    oprot.writeMessageBegin(new TMessage("seekTo", (byte) 2, seqid));
                    strres.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("processMessage")) {
                    // Fresh struct per request, so values never carry over from an earlier
                    // message.
                    ProcessMessageArgs pmargs = new ProcessMessageArgs();
                    pmargs.read(iprot);
                    iprot.readMessageEnd();
                    pmres2 = new ProcessMessageResult();
                    // If the request lacked field 2, metadata is null here. If it lacked field 1,
                    // type is 0.
                    this.iface.processMessage(pmargs.type, pmargs.metadata);
                    oprot.writeMessageBegin(new TMessage("processMessage", (byte) 2, seqid));
                    pmres2.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else {
                    // Unknown method name: 12 is the Thrift STRUCT type, so the whole args struct
                    // is skipped to reach the message end without knowing its fields.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    // Code 1 is UNKNOWN_METHOD. The reply reuses the request's name and seqid so
                    // the client can match it to its call.
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                }
                // One flush shared by all branches sends the completed reply.
                transport.flush();
                return true;
            } catch (TProtocolException e) {
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Empty argument struct. write emits only a stop marker, and read skips every field until it
     * meets one, so a peer that sends extra fields is still read.
     */
    public static final class PlayArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                // Field type 0 is the Thrift STOP marker that ends a struct.
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("play_args"));
            // No fields precede the stop marker, so the encoded struct is empty.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for play, shaped like PlayArgs. The client reads it only to consume the
     * reply.
     */
    public static final class PlayResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("play_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for pause, handled like PlayArgs.
     */
    public static final class PauseArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("pause_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for pause, read and written like PlayResult.
     */
    public static final class PauseResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("pause_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for stop, handled like PlayArgs.
     */
    public static final class StopArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("stop_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for stop.
     */
    public static final class StopResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("stop_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for nextMedia.
     */
    public static final class NextMediaArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("nextMedia_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for nextMedia.
     */
    public static final class NextMediaResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("nextMedia_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for previousMedia.
     */
    public static final class PreviousMediaArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("previousMedia_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for previousMedia.
     */
    public static final class PreviousMediaResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("previousMedia_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct for seekTo, holding a single i64 field with id 1.
     */
    public static final class SeekToArgs implements Serializable {
        /**
         * Type 10 is Thrift I64, and id 1 must match the case handled in read.
         */
        private static final TField MSEC_FIELD_DESC = new TField("msec", (byte) 10, (short) 1);
        private static final int MSEC_ISSET_ID = 0;
        /**
         * Records which fields were set, by the constructor or by read. The code here only stores
         * these flags and never reads them.
         */
        private boolean[] __isset_vector;
        public long msec;

        /**
         * Used by Processor before read. msec stays 0 until a matching field arrives.
         */
        public SeekToArgs() {
            this.__isset_vector = new boolean[1];
        }

        public SeekToArgs(long msec) {
            this.__isset_vector = new boolean[1];
            this.msec = msec;
            this.__isset_vector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                // Fields are matched by numeric id, not by name, so renaming msec does not affect
                // the wire format.
                switch (field.id) {
                    case (short) 1:
                        // A field 1 of another type is skipped rather than converted, which leaves
                        // msec at its previous value.
                        if (field.type != (byte) 10) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.msec = iprot.readI64();
                        this.__isset_vector[0] = true;
                        break;
                    default:
                        // Unknown ids are skipped, so a sender that adds fields can still be read.
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("seekTo_args"));
            oprot.writeFieldBegin(MSEC_FIELD_DESC);
            // msec is written whether or not its flag is set, so a struct from the no-argument
            // constructor sends 0.
            oprot.writeI64(this.msec);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for seekTo.
     */
    public static final class SeekToResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("seekTo_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct for processMessage, holding an i32 type with id 1 and a string map with id
     * 2.
     */
    public static final class ProcessMessageArgs implements Serializable {
        /**
         * Type 13 is Thrift MAP and type 8 is I32. Ids 2 and 1 must match the cases in read.
         */
        private static final TField METADATA_FIELD_DESC = new TField("metadata", (byte) 13, (short) 2);
        private static final TField TYPE_FIELD_DESC = new TField("type", (byte) 8, (short) 1);
        private static final int TYPE_ISSET_ID = 0;
        private boolean[] __isset_vector;
        public Map<String, String> metadata;
        public int type;

        public ProcessMessageArgs() {
            this.__isset_vector = new boolean[1];
        }

        /**
         * Only type's flag is set. metadata has no flag, and whether it is sent depends only on
         * whether it is null.
         */
        public ProcessMessageArgs(int type, Map<String, String> metadata) {
            this.__isset_vector = new boolean[1];
            this.type = type;
            this.__isset_vector[0] = true;
            this.metadata = metadata;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                TMap _map;
                int _i;
                // Fields may arrive in any order, because each one is matched by id inside the
                // loop.
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // If field 1 appears twice, the later value wins.
                        this.type = iprot.readI32();
                        this.__isset_vector[0] = true;
                        break;
                    case (short) 2:
                        if (field.type != (byte) 13) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Entries are read as two strings each, without checking the key and value
                        // types declared in the map header.
                        _map = iprot.readMapBegin();
                        // Initial capacity is twice the declared count. For 3 entries that is 6,
                        // which HashMap rounds up to 8, with a resize threshold of 6 at the
                        // default load factor, so no rehash occurs while filling. A second field 2
                        // replaces the map instead of merging into it.
                        this.metadata = new HashMap<>(_map.size * 2);
                        _i = 0;
                        while (_i < _map.size) {
                            // The key is read into a local first so that key and value are
                            // consumed in wire order. A repeated key overwrites its earlier value.
                            String _key = iprot.readString();
                            this.metadata.put(_key, iprot.readString());
                            _i++;
                        }
                        iprot.readMapEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("processMessage_args"));
            // type is always written, even when unset, in which case it goes out as 0.
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(this.type);
            oprot.writeFieldEnd();
            // A null map is left out entirely rather than sent empty, so the reader then leaves
            // metadata null.
            if (this.metadata != null) {
                oprot.writeFieldBegin(METADATA_FIELD_DESC);
                // Type 11 for both key and value is Thrift STRING. The count written is the map's
                // current size and must equal the entries iterated below, so the map must not
                // change while write runs.
                oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, this.metadata.size()));
                for (Map.Entry<String, String> entry : this.metadata.entrySet()) {
                    oprot.writeString((String) entry.getKey());
                    oprot.writeString((String) entry.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for processMessage, read and written like the other result structs.
     */
    public static final class ProcessMessageResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("processMessage_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
