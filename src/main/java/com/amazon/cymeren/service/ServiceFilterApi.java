/*
 * Implements a request/reply RPC service over Apache Thrift protocols with three operations, each
 * taking a string-to-string filter map and a DeviceCallback. Client writes a call message (type 1)
 * holding an args struct, flushes, then blocks until it reads and decodes the matching result
 * struct. Processor reads a message header, dispatches on the method name to an Iface
 * implementation, and answers with a reply (type 2) or an exception message (type 3) under the
 * caller's sequence id. Only refresh carries a return value; the add and remove results have no
 * fields, so their replies only confirm that the call completed.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

/**
 * Outer holder only: it has no state of its own, and every nested type is static, so each can be
 * used without an instance of it.
 */
public class ServiceFilterApi
{
    /**
     * Contract shared by both ends: Client implements it by sending messages, and Processor calls
     * a server-side implementation of it for each incoming request.
     */
    public interface Iface
    {
        void addServiceFilter(Map<String, String> filter, DeviceCallback callback)
                throws org.apache.thrift.TException;

        void removeServiceFilter(Map<String, String> filter, DeviceCallback callback)
                throws org.apache.thrift.TException;

        /**
         * The boolean comes from the server's implementation; on the client side it reaches the
         * caller only if the reply actually set the success field.
         */
        boolean refresh(Map<String, String> filter, DeviceCallback callback)
                throws org.apache.thrift.TException;
    }

    /**
     * Blocking stub in which each Iface method sends one request and waits for its reply on the
     * same pair of protocols. One Client keeps one sequence counter, so calls on it must not
     * overlap: each call must finish reading its reply before the next call writes.
     */
    public static class Client implements com.amazon.whisperplay.thrift.TServiceClient, Iface
    {
        /**
         * Builds Clients for the client-factory interface, either over a single bidirectional
         * protocol or over separate input and output protocols.
         */
        public static class Factory implements com.amazon.whisperplay.thrift.TServiceClientFactory<Client> {
            public Factory()
            {
            }

            @Override
            public Client getClient(TProtocol prot)
            {
                // The same protocol object serves as both input and output, so requests and
                // replies travel over one transport.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot)
            {
                return new Client(iprot, oprot);
            }
        }

        @Override
        public TProtocol getInputProtocol()
        {
            return iprot_;
        }

        @Override
        public TProtocol getOutputProtocol()
        {
            return oprot_;
        }

        @Override
        public void addServiceFilter(Map<String, String> filter, DeviceCallback callback) throws org.apache.thrift.TException
        {
            // The pre-increment gives the first call on a new Client sequence id 1, since seqid_
            // starts at 0. After Integer.MAX_VALUE it wraps to a negative value; the reply check
            // still matches because it compares against the same field.
            oprot_.writeMessageBegin(new org.apache.thrift.protocol.TMessage("addServiceFilter", (byte)1, ++seqid_));
            AddServiceFilterArgs args = new AddServiceFilterArgs(filter, callback);
            args.write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
            // Reading blocks until the server answers, so the flush just above must come first or
            // the request could sit unsent in the buffer.
            org.apache.thrift.protocol.TMessage msg = iprot_.readMessageBegin();
            // Message type 3 means the server sent an application exception instead of a result,
            // for example for an unknown method name or a protocol error. The exception is
            // decoded, the message is closed, and the exception is rethrown to the caller.
            if (msg.type == 3) {
                org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            // A reply whose id differs from the id just sent belongs to some other request; the
            // call fails with error code 4 rather than decoding the wrong data.
            if (msg.seqid != seqid_)
                throw new org.apache.thrift.TApplicationException(4, "addServiceFilter failed: out of sequence response");
            // The result struct has no fields, but reading it still consumes the reply body so
            // that the next message starts at the right place; the decoded object is then
            // discarded.
            AddServiceFilterResult result = new AddServiceFilterResult();
            result.read(iprot_);
            iprot_.readMessageEnd();
        }

        @Override
        public void removeServiceFilter(Map<String, String> filter, DeviceCallback callback) throws org.apache.thrift.TException
        {
            oprot_.writeMessageBegin(new org.apache.thrift.protocol.TMessage("removeServiceFilter", (byte)1, ++seqid_));
            RemoveServiceFilterArgs args = new RemoveServiceFilterArgs(filter, callback);
            args.write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
            org.apache.thrift.protocol.TMessage msg = iprot_.readMessageBegin();
            if (msg.type == 3) {
                org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqid_)
                throw new org.apache.thrift.TApplicationException(4, "removeServiceFilter failed: out of sequence response");
            // Same handling as addServiceFilter: the empty result is read only to consume the
            // stream.
            RemoveServiceFilterResult result = new RemoveServiceFilterResult();
            result.read(iprot_);
            iprot_.readMessageEnd();
        }

        @Override
        public boolean refresh(Map<String, String> filter, DeviceCallback callback) throws org.apache.thrift.TException
        {
            oprot_.writeMessageBegin(new org.apache.thrift.protocol.TMessage("refresh", (byte)1, ++seqid_));
            RefreshArgs args = new RefreshArgs(filter, callback);
            args.write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
            org.apache.thrift.protocol.TMessage msg = iprot_.readMessageBegin();
            if (msg.type == 3) {
                org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqid_)
                throw new org.apache.thrift.TApplicationException(4, "refresh failed: out of sequence response");
            RefreshResult result = new RefreshResult();
            result.read(iprot_);
            iprot_.readMessageEnd();
            // A reply that lacks the success field gives no return value to hand back, so it is
            // reported as error code 5 instead of defaulting to false.
            if (result.__isset_vector[0])
                return result.success;
            else
                throw new org.apache.thrift.TApplicationException(5, "refresh failed: unknown result");
        }

        /**
         * Input side, from which replies are read; it may be the same object as oprot_ when the
         * single-protocol factory method is used.
         */
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Last sequence id sent; each call pre-increments it and requires the reply to carry the
         * new value.
         */
        protected int seqid_;

        public Client(TProtocol iprot, TProtocol oprot)
        {
            iprot_ = iprot;
            oprot_ = oprot;
        }
    }

    /**
     * Server-side dispatcher that turns one incoming message into one call on iface_ and one
     * written reply. The type parameter is not used; dispatch always goes through the Iface field.
     */
    public static class Processor<I extends Iface> implements org.apache.thrift.TProcessor
    {
        @Override
        public boolean process(TProtocol iprot, TProtocol oprot)
        throws org.apache.thrift.TException
        {
            // Passing null makes the three-argument overload read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * Accepts an already-read header so a caller that peeked at the message can still hand it
         * over; returns true when a reply or unknown-method exception was written and false after
         * a protocol error.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, org.apache.thrift.protocol.TMessage msg)
        throws org.apache.thrift.TException
        {
            if(msg == null)
                msg = iprot.readMessageBegin();
            // The id is kept before dispatch so the reply, including the error reply in the catch
            // block, echoes the caller's sequence id.
            int seqid = msg.seqid;
            try {
                if (msg.name.equals("addServiceFilter")) {
                    AddServiceFilterArgs args = new AddServiceFilterArgs();
                    args.read(iprot);
                    // The request message is closed before the implementation runs, so the input
                    // is at a message boundary whatever the call does.
                    iprot.readMessageEnd();
                    AddServiceFilterResult result = new AddServiceFilterResult();
                    // Only TProtocolException is caught below; any other exception thrown by the
                    // implementation leaves this method without writing a reply.
                    iface_.addServiceFilter(args.filter, args.callback);
                    // Type 2 marks a normal reply; the client matches it by the echoed seqid.
                    oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("addServiceFilter", (byte)2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                }
                if (msg.name.equals("removeServiceFilter")) {
                    RemoveServiceFilterArgs args = new RemoveServiceFilterArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RemoveServiceFilterResult result = new RemoveServiceFilterResult();
                    iface_.removeServiceFilter(args.filter, args.callback);
                    oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("removeServiceFilter", (byte)2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                }
                if (msg.name.equals("refresh")) {
                    RefreshArgs args = new RefreshArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RefreshResult result = new RefreshResult();
                    result.success = iface_.refresh(args.filter, args.callback);
                    // Setting the flag is what makes RefreshResult.write emit the success field.
                    // Without it the client would see no field and throw its unknown-result error
                    // even when the call succeeded.
                    result.__isset_vector[0] = true;
                    oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("refresh", (byte)2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                }
                // For an unrecognised name, the argument struct (type 12) is skipped whole so the
                // input stays aligned. An exception with code 1 is then sent back under the same
                // name and sequence id.
                TProtocolUtil.skip(iprot, (byte)12);
                iprot.readMessageEnd();
                org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(1, (new StringBuilder()).append("Invalid method name: '").append(msg.name).append("'").toString());
                oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage(msg.name, (byte)3, msg.seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return true;
            }
            catch(org.apache.thrift.protocol.TProtocolException e)
            {
                // A protocol error while decoding arguments is answered with an exception message
                // carrying code 7 and the decoder's message.
                iprot.readMessageEnd();
                org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage(msg.name, (byte)3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
            // Reached only through the catch block, which tells the caller that this message
            // failed to decode.
            return false;
        }

        /**
         * Implementation that receives every dispatched call; it is set once by the constructor.
         */
        private Iface iface_;

        public Processor(Iface iface)
        {
            iface_ = iface;
        }
    }

    /**
     * Arguments for refresh, encoded as a struct with the filter map as field 1 and the callback
     * struct as field 2. Fields left null are simply absent on the wire.
     */
    public static final class RefreshArgs
            implements Serializable
    {

        /**
         * Reads fields until the stop marker, in whatever order they arrive. A field that is
         * missing keeps its current value, so on a fresh instance it stays null.
         */
        public void read(TProtocol iprot)
                throws org.apache.thrift.TException
        {
            iprot.readStructBegin();
            do
            {
                org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
                // Type 0 is the stop marker that ends the struct's field list.
                if(field.type == 0)
                    break;
                switch(field.id)
                {
                    case 1:
                        // Field 1 is accepted only as a map (type 13); any other type is skipped
                        // and filter keeps its current value.
                        if(field.type == 13)
                        {
                            org.apache.thrift.protocol.TMap map = iprot.readMapBegin();
                            // A negative count can only come from corrupt or hostile input, and it
                            // is rejected before any allocation.
                            if(map.size < 0)
                                throw new org.apache.thrift.protocol.TProtocolException(org.apache.thrift.protocol.TProtocolException.NEGATIVE_SIZE, "Negative map size: " + map.size);
                            // A new map replaces any earlier one, so a size of 0 yields an empty
                            // map rather than null. A key that repeats in the stream keeps the
                            // last value read for it, because put overwrites.
                            filter = new HashMap<>();
                            for(int i = 0; i < map.size; i++)
                            {
                                String key = iprot.readString();
                                String value = iprot.readString();
                                filter.put(key, value);
                            }

                            iprot.readMapEnd();
                        } else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;

                    case 2:
                        if(field.type == 12)
                        {
                            // Field 2 must be a struct (type 12); the nested callback decodes
                            // itself from the same protocol.
                            callback = new DeviceCallback();
                            callback.read(iprot);
                        } else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;

                    default:
                        // Unknown field ids are skipped by their type, so a peer that sends extra
                        // fields can still be decoded.
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } while(true);
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot)
                throws org.apache.thrift.TException
        {
            // The struct name is passed to the protocol; the field ids and types in the
            // descriptors below decide what a reader matches.
            oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("refresh_args"));
            if(filter != null)
            {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                // Both the key and value element types are declared as string (11), matching the
                // two readString calls on the read side.
                oprot.writeMapBegin(new org.apache.thrift.protocol.TMap((byte)11, (byte)11, filter.size()));
                String key;
                String value;
                // The key is written in the loop body and the value in the update clause, so each
                // entry comes out as key then value, as the map format requires. With an empty map
                // only the header with size 0 is written.
                for(Iterator<Map.Entry<String, String>> iterator = filter.entrySet().iterator(); iterator.hasNext(); oprot.writeString(value))
                {
                    Map.Entry<String, String> entry = iterator.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    oprot.writeString(key);
                }

                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if(callback != null)
            {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                callback.write(oprot);
                oprot.writeFieldEnd();
            }
            // The stop marker is written even when both fields were omitted, so an empty struct is
            // still well formed.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Public and mutable: read fills these fields in place, and Processor passes them straight
         * to the implementation.
         */
        public Map<String, String> filter;
        public DeviceCallback callback;
        private static final org.apache.thrift.protocol.TField FILTER_FIELD_DESC = new org.apache.thrift.protocol.TField("filter", (byte)13, (short)1);
        private static final org.apache.thrift.protocol.TField CALLBACK_FIELD_DESC = new org.apache.thrift.protocol.TField("callback", (byte)12, (short)2);

        public RefreshArgs() {}

        public RefreshArgs(Map<String, String> filter, DeviceCallback callback)
        {
            this.filter = filter;
            this.callback = callback;
        }
    }

    /**
     * Result of refresh: a single optional boolean in field 0, with a separate flag recording
     * whether it is present.
     */
    public static final class RefreshResult
            implements Serializable
    {

        /**
         * Accepts field 0 only as a boolean and skips everything else, so the presence flag is set
         * only by a well-typed success field.
         */
        public void read(TProtocol iprot)
                throws org.apache.thrift.TException
        {
            iprot.readStructBegin();
            do
            {
                org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
                if(field.type == 0)
                    break;
                switch(field.id)
                {
                    case 0:
                        // Type 2 is the boolean wire type named in SUCCESS_FIELD_DESC.
                        if(field.type == 2)
                        {
                            success = iprot.readBool();
                            __isset_vector[0] = true;
                        } else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;

                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } while(true);
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot)
                throws org.apache.thrift.TException
        {
            oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("refresh_result"));
            // When the flag is not set nothing but the stop marker is written, which the client
            // reports as an unknown result.
            if(__isset_vector[0])
            {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeBool(success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public boolean success;
        /**
         * Index 0 tracks whether success holds a real value, since a primitive boolean cannot be
         * null and false would otherwise look the same as absent.
         */
        private boolean __isset_vector[];
        private static final int __SUCCESS_ISSET_ID = 0;
        private static final org.apache.thrift.protocol.TField SUCCESS_FIELD_DESC = new org.apache.thrift.protocol.TField("success", (byte)2, (short)0);

        public RefreshResult()
        {
            __isset_vector = new boolean[1];
        }

        /**
         * Sets the flag along with the value, so a result built this way always serializes its
         * success field.
         */
        public RefreshResult(boolean success)
        {
            __isset_vector = new boolean[1];
            this.success = success;
            __isset_vector[0] = true;
        }
    }

    /**
     * Arguments for removeServiceFilter, with the same field layout as the refresh arguments: the
     * filter map in field 1 and the callback struct in field 2.
     */
    public static final class RemoveServiceFilterArgs
            implements Serializable
    {

        /**
         * Stops at the stop marker and skips unknown or mistyped fields, leaving those members
         * untouched.
         */
        public void read(TProtocol iprot)
                throws org.apache.thrift.TException
        {
            iprot.readStructBegin();
            do
            {
                org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
                if(field.type == 0)
                    break;
                switch(field.id)
                {
                    case 1:
                        // Only a map in field 1 fills filter; a map of size 0 yields an empty map,
                        // and repeated keys keep their last value.
                        if(field.type == 13)
                        {
                            org.apache.thrift.protocol.TMap map = iprot.readMapBegin();
                            if(map.size < 0)
                                throw new org.apache.thrift.protocol.TProtocolException(org.apache.thrift.protocol.TProtocolException.NEGATIVE_SIZE, "Negative map size: " + map.size);
                            filter = new HashMap<>();
                            for(int i = 0; i < map.size; i++)
                            {
                                String key = iprot.readString();
                                String value = iprot.readString();
                                filter.put(key, value);
                            }

                            iprot.readMapEnd();
                        } else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;

                    case 2:
                        if(field.type == 12)
                        {
                            callback = new DeviceCallback();
                            callback.read(iprot);
                        } else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;

                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } while(true);
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot)
                throws org.apache.thrift.TException
        {
            // Null fields are left out rather than written as empty, so the reader will leave them
            // null.
            oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("removeServiceFilter_args"));
            if(filter != null)
            {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                oprot.writeMapBegin(new org.apache.thrift.protocol.TMap((byte)11, (byte)11, filter.size()));
                String key;
                String value;
                // The value is written in the update clause after the body has written the key, so
                // each entry comes out as key then value.
                for(Iterator<Map.Entry<String, String>> iterator = filter.entrySet().iterator(); iterator.hasNext(); oprot.writeString(value))
                {
                    Map.Entry<String, String> entry = iterator.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    oprot.writeString(key);
                }

                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if(callback != null)
            {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Filled in place by read, and handed unchanged to the implementation by Processor.
         */
        public Map<String, String> filter;
        public DeviceCallback callback;
        private static final org.apache.thrift.protocol.TField FILTER_FIELD_DESC = new org.apache.thrift.protocol.TField("filter", (byte)13, (short)1);
        private static final org.apache.thrift.protocol.TField CALLBACK_FIELD_DESC = new org.apache.thrift.protocol.TField("callback", (byte)12, (short)2);

        public RemoveServiceFilterArgs() {}

        public RemoveServiceFilterArgs(Map<String, String> filter, DeviceCallback callback)
        {
            this.filter = filter;
            this.callback = callback;
        }
    }

    /**
     * Result of removeServiceFilter; it has no fields, and reading or writing it only frames an
     * empty struct.
     */
    public static final class RemoveServiceFilterResult
            implements Serializable
    {

        /**
         * Every field is skipped until the stop marker, so unexpected fields from a peer are
         * consumed and ignored.
         */
        public void read(TProtocol iprot)
                throws org.apache.thrift.TException
        {
            iprot.readStructBegin();
            do
            {
                org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
                if(field.type == 0)
                    break;
                switch(field.id)
                {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } while(true);
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot)
                throws org.apache.thrift.TException
        {
            // Only the stop marker is written; the reply signals completion and carries no data.
            oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("removeServiceFilter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public RemoveServiceFilterResult()
        {
        }
    }

    /**
     * Arguments for addServiceFilter, with the same field layout and null handling as the other
     * two argument structs.
     */
    public static final class AddServiceFilterArgs
            implements Serializable
    {

        /**
         * Reads fields in any order until the stop marker; a field with an unknown id or the wrong
         * type is skipped.
         */
        public void read(TProtocol iprot)
                throws org.apache.thrift.TException
        {
            iprot.readStructBegin();
            do
            {
                org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
                if(field.type == 0)
                    break;
                switch(field.id)
                {
                    case 1:
                        if(field.type == 13)
                        {
                            org.apache.thrift.protocol.TMap map = iprot.readMapBegin();
                            // Rejects a negative entry count before it reaches the loop bound or
                            // any allocation.
                            if(map.size < 0)
                                throw new org.apache.thrift.protocol.TProtocolException(org.apache.thrift.protocol.TProtocolException.NEGATIVE_SIZE, "Negative map size: " + map.size);
                            // Replaces any previous filter, so reusing an instance after a read
                            // does not merge the old and new entries.
                            filter = new HashMap<>();
                            for(int i = 0; i < map.size; i++)
                            {
                                String key = iprot.readString();
                                String value = iprot.readString();
                                filter.put(key, value);
                            }

                            iprot.readMapEnd();
                        } else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;

                    case 2:
                        if(field.type == 12)
                        {
                            callback = new DeviceCallback();
                            callback.read(iprot);
                        } else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;

                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } while(true);
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot)
                throws org.apache.thrift.TException
        {
            // Each field is written only when it is non-null, then the stop marker closes the
            // struct.
            oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("addServiceFilter_args"));
            if(filter != null)
            {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                oprot.writeMapBegin(new org.apache.thrift.protocol.TMap((byte)11, (byte)11, filter.size()));
                String key;
                String value;
                // Each entry is emitted as key in the body and value in the update clause, keeping
                // the pairs in key-then-value order.
                for(Iterator<Map.Entry<String, String>> iterator = filter.entrySet().iterator(); iterator.hasNext(); oprot.writeString(value))
                {
                    Map.Entry<String, String> entry = iterator.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    oprot.writeString(key);
                }

                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if(callback != null)
            {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Public so the Client constructor path and Processor can set and read them directly.
         */
        public Map<String, String> filter;
        public DeviceCallback callback;
        private static final org.apache.thrift.protocol.TField FILTER_FIELD_DESC = new org.apache.thrift.protocol.TField("filter", (byte)13, (short)1);
        private static final org.apache.thrift.protocol.TField CALLBACK_FIELD_DESC = new org.apache.thrift.protocol.TField("callback", (byte)12, (short)2);

        public AddServiceFilterArgs() {}

        public AddServiceFilterArgs(Map<String, String> filter, DeviceCallback callback)
        {
            this.filter = filter;
            this.callback = callback;
        }
    }

    /**
     * Result of addServiceFilter; it carries no fields, so the reply only confirms that the call
     * finished without an exception message.
     */
    public static final class AddServiceFilterResult
            implements Serializable
    {

        /**
         * Consumes and discards every field until the stop marker, keeping the input aligned for
         * the next message.
         */
        public void read(TProtocol iprot)
                throws org.apache.thrift.TException
        {
            iprot.readStructBegin();
            do
            {
                org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
                if(field.type == 0)
                    break;
                switch(field.id)
                {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } while(true);
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot)
                throws org.apache.thrift.TException
        {
            // Writes an empty struct: the struct frame followed by the stop marker.
            oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("addServiceFilter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public AddServiceFilterResult()
        {
        }
    }
}
