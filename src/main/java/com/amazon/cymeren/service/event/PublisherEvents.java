/*
 * Supplies a client that holds an input and an output protocol but sends nothing, and a processor
 * that rejects every incoming call. The processor consumes the whole request before it replies. It
 * writes its exception reply under the caller's method name and seqid so the caller can match it.
 */
package com.amazon.cymeren.service.event;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

/**
 * Base of the event listener service. It defines no calls of its own: EventService adds the
 * extended property calls on top of it and hands every name it does not know to this processor.
 */
public class PublisherEvents {
    public interface Listener {
    }

    /**
     * Only exposes the two protocols it was given; it defines no calls.
     */
    public static class Client implements TServiceClient, Listener {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        protected int seqid_;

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
    }

    /**
     * Answers every call with an exception reply of code 1 (unknown method), after skipping its
     * argument struct so the input stays in step.
     */
    public static class Processor implements TProcessor {
        private Listener iface_;

        public Processor(Listener iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return process(iprot, oprot, null);
        }

        /**
         * msg is passed in when a caller has already read the message header, as a dispatcher that
         * tries its own names first must do; null means the header is read here.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Type 12 is a struct: the argument struct is skipped whole, whatever fields it has,
            // so the next message starts at the right byte.
            TProtocolUtil.skip(iprot, (byte) 12);
            iprot.readMessageEnd();
            TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
            // Message type 3 marks an exception reply; the seqid is echoed so the caller can match
            // it.
            oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            // Always true: the call counts as handled once the error reply is written.
            return true;
        }
    }
}
