/*
 * Carries player status notifications over Thrift from a sender to a listener. Client implements
 * StatusListener by writing an onStatusChanged call message carrying an OnStatusChangedArgs struct
 * to its output protocol and flushing, and it never waits for or reads a reply. On the receiving
 * side, Processor reads one message per process call, decodes the same args struct and passes its
 * fields to the StatusListener it was built with. OnStatusChangedArgs is the wire format both
 * sides share: field 1 is the device id string, field 2 a nested SimplePlayerStatus and field 3 a
 * 64-bit position.
 */
package com.amazon.cymeren.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class PlayerStatusService {

    /**
     * Callback contract shared by the sending Client and by the local target that a Processor
     * dispatches to.
     */
    public interface StatusListener {
        void onStatusChanged(String str, SimplePlayerStatus simplePlayerStatus, long j) throws TException;
    }

    public static class Client implements TServiceClient, StatusListener {
        /**
         * Protocols are kept exactly as given; the one-argument factory method passes the same
         * protocol for both directions.
         */
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Sequence id of the last call sent. It starts at 0, so the first message carries 1, and
         * it wraps under int arithmetic after Integer.MAX_VALUE.
         */
        protected int seqid_;

        @Override // com.amazon.whisperplay.thrift.TServiceClient
        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        @Override // com.amazon.whisperplay.thrift.TServiceClient
        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        @Override // com.amazon.cymeren.service.fling.media.PlayerStatusService.StatusListener
        public void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long position) throws TException {
            TProtocol oprot = this.oprot_;
            // The counter is bumped before the header is written, so each outgoing message gets a
            // new id. Message type 1 is Thrift's CALL.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            oprot.writeMessageBegin(new TMessage("onStatusChanged", (byte) 1, i));
            // Writes the args, ends the message and flushes so the bytes leave the transport now.
            // No reply is read, so the call returns as soon as the flush does.
            new OnStatusChangedArgs(deviceUuid, status, position).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Builds Clients for generic Thrift plumbing; getClient(prot) uses one protocol for both
         * reading and writing.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override // com.amazon.whisperplay.thrift.TServiceClientFactory
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            @Override // com.amazon.whisperplay.thrift.TServiceClientFactory
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }
    }

    /**
     * Server-side dispatcher: each process call handles exactly one incoming message from iprot,
     * and it writes to oprot only to report an error.
     */
    public static class Processor<I extends StatusListener> implements TProcessor {
        private StatusListener iface_;

        public Processor(StatusListener iface) {
            this.iface_ = iface;
        }

        @Override // org.apache.thrift.TProcessor
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            int seqid = msg.seqid;
            try {
                // onStatusChanged is the only known method name. A successful call produces no
                // response message, which matches the Client never reading one.
                if (msg.name.equals("onStatusChanged")) {
                    OnStatusChangedArgs args = new OnStatusChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // A TException thrown by the listener propagates to the caller of process,
                    // unless it is a TProtocolException, which the catch below handles.
                    this.iface_.onStatusChanged(args.deviceUuid, args.status, args.position);
                } else {
                    // Type 12 is STRUCT. The unknown call's argument struct is skipped whole so
                    // the input stays aligned for the next message. An UNKNOWN_METHOD (1)
                    // exception is then sent back as message type 3 (EXCEPTION) under the caller's
                    // seqid, and process still returns true.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                return true;
            } catch (TProtocolException e) {
                iprot.readMessageEnd();
                TApplicationException x2 = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x2.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Argument struct of onStatusChanged, written by Client.onStatusChanged and read by
     * Processor.process.
     */
    public static final class OnStatusChangedArgs implements Serializable {
        private static final TField DEVICE_UUID_FIELD_DESC = new TField("deviceUuid", (byte) 11, (short) 1);
        private static final TField POSITION_FIELD_DESC = new TField("position", (byte) 10, (short) 3);
        /**
         * Index into issetVector that marks position as assigned, since a primitive long cannot be
         * null.
         */
        private static final int POSITION_ISSET_ID = 0;
        private static final TField STATUS_FIELD_DESC = new TField("status", (byte) 12, (short) 2);
        public String deviceUuid;
        private boolean[] issetVector;
        public long position;
        public SimplePlayerStatus status;

        public OnStatusChangedArgs() {
            this.issetVector = new boolean[1];
        }

        /**
         * Marks position as set even when it is 0, because the caller supplied it explicitly.
         */
        public OnStatusChangedArgs(String deviceUuid2, SimplePlayerStatus status2, long position2) {
            this();
            this.deviceUuid = deviceUuid2;
            this.status = status2;
            this.position = position2;
            this.issetVector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Type 0 is STOP and ends the struct. A field with an unknown id or an unexpected
                // wire type is skipped, so extra fields are tolerated and the current value is
                // left as it was.
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type == 11) {
                            this.deviceUuid = iprot.readString();
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                    case 2:
                        if (field.type == 12) {
                            // A fresh SimplePlayerStatus is built on each read, so a reused args
                            // object never mixes old and new status fields.
                            this.status = new SimplePlayerStatus();
                            this.status.read(iprot);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                    case 3:
                        if (field.type == 10) {
                            this.position = iprot.readI64();
                            this.issetVector[0] = true;
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("onStatusChanged_args"));
            // A null deviceUuid or status is left off the wire rather than written empty, and the
            // reader then keeps that field null.
            if (this.deviceUuid != null) {
                oprot.writeFieldBegin(DEVICE_UUID_FIELD_DESC);
                oprot.writeString(this.deviceUuid);
                oprot.writeFieldEnd();
            }
            if (this.status != null) {
                oprot.writeFieldBegin(STATUS_FIELD_DESC);
                this.status.write(oprot);
                oprot.writeFieldEnd();
            }
            // Position is written whether or not its isset flag is true, so receivers always see
            // field 3; for example, a default-constructed args writes position 0.
            oprot.writeFieldBegin(POSITION_FIELD_DESC);
            oprot.writeI64(this.position);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
