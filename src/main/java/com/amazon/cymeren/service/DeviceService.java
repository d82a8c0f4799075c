/*
 * Carries a device and service-discovery RPC contract over Apache Thrift: a blocking client turns
 * each call into a CALL message, and a processor decodes that message and hands it to a
 * DeviceServiceIface handler. A call goes from a client method, through its Args struct written to
 * the output protocol, to the processor on the far side. The processor picks a branch by method
 * name, decodes the same Args type, invokes the handler and writes the matching Result struct back
 * under the caller's sequence id. The client then reads that reply and turns exception replies,
 * sequence mismatches and absent return values into TApplicationException. The paired Args and
 * Result classes fix the wire layout of every call: field ids, Thrift type codes, and skipping of
 * fields that are unknown or have the wrong type.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Serves only as a container: it has no fields or methods of its own, and each member is a nested
 * static type, so callers never need an instance of it.
 */
public class DeviceService {

    /**
     * Both ends share this operation set: the client implements it to send calls, and the
     * processor forwards decoded calls to an implementation of it. Adding an operation takes a
     * client method, an Args/Result pair and a processor branch, because dispatch matches the
     * exact method-name string sent in the message header.
     */
    public interface DeviceServiceIface {

        /**
         * Takes no arguments; a handler must return a non-null Device, because a null return
         * reaches the client as a missing-result error rather than as null.
         */
        public Device getFullDeviceInfo() throws TException;

        /**
         * l and r travel as field 1 (listener, a struct) and field 2 (returnUserInfo, a bool) of
         * the args struct; the call returns nothing but still blocks until the empty reply
         * arrives.
         */
        public void registerUserListener(DeviceCallback l, boolean r) throws TException;

        /**
         * Sends only the listener struct; a null l leaves field 1 off the wire, and the handler
         * then receives null.
         */
        public void deregisterUserListener(DeviceCallback l) throws TException;

        /**
         * r is sent as the single bool field returnUserinfo with id 1; the reply must carry a
         * UserInfo or the client raises a missing-result error.
         */
        public UserInfo getCurrentUserInfo(boolean r) throws TException;

        /**
         * The string is sent as field 1 (sid); a null argument is simply omitted, so the handler
         * sees null.
         */
        public ServiceDescription getLocalService(String s) throws TException;

        /**
         * Argument-free query; like every non-void call here, it requires a non-null result on the
         * reply.
         */
        public DeviceServices getDeviceServices() throws TException;

        /**
         * Sends s as field 1 and e as field 2 and expects a DeviceServices value back in the same
         * round trip.
         */
        public DeviceServices exchangeDeviceServices(DeviceServices s, String e) throws TException;

        /**
         * The string goes out as field 1 (sid) and a DeviceServices reply is required.
         */
        public DeviceServices getDeviceServicesBySid(String s) throws TException;

        /**
         * Void, yet still a full round trip: the client waits for the empty reply before
         * returning. The list is sent as a Thrift list of structs in field 2.
         */
        public void remoteServicesFound(Device d, List<ServiceDescription> s, String e) throws TException;

        /**
         * Same wire layout as remoteServicesFound (device in field 1, list in field 2, string in
         * field 3), but it dispatches under its own method name.
         */
        public void remoteServicesLost(Device d, List<ServiceDescription> s, String e) throws TException;

        /**
         * Returns a DeviceCallback struct decoded from result field 0; null on either end is
         * reported to the client as a missing result.
         */
        public DeviceCallback getDataExporterFor(String d) throws TException;
    }

    /**
     * Synchronous client: each method writes one call, flushes, then reads exactly one reply from
     * the input protocol before returning. Replies are read in order from a shared stream with no
     * routing by id, so calls on one instance must not overlap, and seqid_ is plain mutable state
     * that every method reads and writes.
     */
    public static class DeviceServiceClient implements TServiceClient, DeviceServiceIface {
        /**
         * Reply source; each method reads the next message from it and assumes that message
         * answers the call just sent.
         */
        protected TProtocol iprot_;
        /**
         * Request sink; each method writes a full message to it and flushes it.
         */
        protected TProtocol oprot_;
        /**
         * Last sequence id sent, starting at 0 so the first call carries 1. The int increment
         * wraps from Integer.MAX_VALUE to Integer.MIN_VALUE, and matching still works because both
         * sides compare the same int value.
         */
        protected int seqid_;

        /**
         * iprot and oprot may be the same object; ClientFactory's single-argument form passes one
         * protocol for both directions.
         */
        public DeviceServiceClient(TProtocol iprot, TProtocol oprot) {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        /**
         * Exposes the stored protocols as the TServiceClient contract requires; the client keeps
         * using them after returning them.
         */
        @Override
        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        /**
         * The client method pattern below holds for every call: bump the id, write the CALL,
         * flush, read the header, then check for an exception reply, check the sequence, and
         * decode the result.
         */
        @Override
        public Device getFullDeviceInfo() throws TException {
            TProtocol oprot = this.oprot_;
            // The new id is stored before writing so the check on the reply compares against this
            // call's id, not the previous one.
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            // Message type 1 is a Thrift CALL; the processor answers with type 2 (REPLY) or type 3
            // (EXCEPTION) and echoes the id.
            oprot.writeMessageBegin(new TMessage("getFullDeviceInfo", (byte) 1, seqid));
            GetFullDeviceInfoArgs __args = new GetFullDeviceInfoArgs();
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Flushing pushes the buffered request out to the transport; without it, the read
            // below could wait for a reply to a request that was never sent.
            this.oprot_.getTransport().flush();
            // Blocks until the peer's reply header arrives; a transport failure here surfaces as a
            // TException to the caller.
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 means the peer reported an application error. Its payload is decoded and
            // rethrown, and the message end is consumed first so the stream stays aligned for the
            // next call.
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getFullDeviceInfo failed: out of sequence response");
            } else {
                // The body is decoded only after both header checks pass, so result fields are
                // never read from an exception payload.
                GetFullDeviceInfoResult result = new GetFullDeviceInfoResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // A reply with no field 0 leaves success null. For example, a handler that returns
                // null makes the processor omit the field, and the client then reaches the code 5
                // (missing result) throw below instead of returning null.
                if (result.success != null) {
                    return result.success;
                }
                // Code 5 is Thrift's missing-result error; the message text is prefixed with the
                // method name so callers can tell which call failed.
                throw new TApplicationException(5, "getFullDeviceInfo failed: unknown result");
            }
        }

        /**
         * The listener is passed as-is into the args struct; nothing is copied or checked on the
         * client side.
         */
        @Override
        public void registerUserListener(DeviceCallback l, boolean r) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("registerUserListener", (byte) 1, seqid));
            // The two-argument constructor also marks returnUserInfo as set, although write always
            // sends the bool whatever the flag says.
            RegisterUserListenerArgs __args = new RegisterUserListenerArgs(l, r);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "registerUserListener failed: out of sequence response");
            } else {
                // The void reply carries no fields, but it is still read in full so the input
                // stream ends at a message boundary before the next call.
                new RegisterUserListenerResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        /**
         * Same round trip as registration, with only the listener struct sent.
         */
        @Override
        public void deregisterUserListener(DeviceCallback l) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("deregisterUserListener", (byte) 1, seqid));
            // A null l produces an args struct with no fields, so the handler receives null.
            DeregisterUserListenerArgs __args = new DeregisterUserListenerArgs(l);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "deregisterUserListener failed: out of sequence response");
            } else {
                // Consumes the empty reply; skipping this read would leave its bytes in front of
                // the next call's reply header.
                new DeregisterUserListenerResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        /**
         * The boolean has no null state, so it is always sent, even when it is false.
         */
        @Override
        public UserInfo getCurrentUserInfo(boolean r) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("getCurrentUserInfo", (byte) 1, seqid));
            // This constructor sets the single isset slot, so the flag reflects an explicit caller
            // value.
            GetCurrentUserInfoArgs __args = new GetCurrentUserInfoArgs(r);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getCurrentUserInfo failed: out of sequence response");
            } else {
                GetCurrentUserInfoResult result = new GetCurrentUserInfoResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // The processor always writes the handler's return value, so a null here means
                // either the handler returned null or the reply had no field 0.
                if (result.success != null) {
                    return result.success;
                }
                // Raised after readMessageEnd, so the stream stays aligned even though the call
                // fails.
                throw new TApplicationException(5, "getCurrentUserInfo failed: unknown result");
            }
        }

        /**
         * sid may be null; GetLocalServiceArgs then writes only the stop marker.
         */
        @Override
        public ServiceDescription getLocalService(String sid) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("getLocalService", (byte) 1, seqid));
            // The id is already recorded, so a failure while writing still leaves seqid_ advanced,
            // and the next call uses the following number.
            GetLocalServiceArgs __args = new GetLocalServiceArgs(sid);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getLocalService failed: out of sequence response");
            } else {
                GetLocalServiceResult result = new GetLocalServiceResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // Only a struct-typed field 0 populates success; a field 0 of any other type is
                // skipped and ends in the missing-result error.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "getLocalService failed: unknown result");
            }
        }

        /**
         * Argument-free call with a DeviceServices result, handled the same way as
         * getFullDeviceInfo.
         */
        @Override
        public DeviceServices getDeviceServices() throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("getDeviceServices", (byte) 1, seqid));
            // The args struct has no fields; writing it still emits the struct framing and stop
            // marker the processor expects to read.
            GetDeviceServicesArgs __args = new GetDeviceServicesArgs();
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDeviceServices failed: out of sequence response");
            } else {
                // A fresh Result object is built for each reply, so no value from an earlier call
                // can leak into this one.
                GetDeviceServicesResult result = new GetDeviceServicesResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "getDeviceServices failed: unknown result");
            }
        }

        /**
         * Neither argument is checked; null values are omitted field by field when the args struct
         * is written.
         */
        @Override
        public DeviceServices exchangeDeviceServices(DeviceServices s, String e) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("exchangeDeviceServices", (byte) 1, seqid));
            // s becomes field 1 (deviceServices) and e becomes field 2 (explorerId), matching how
            // the processor unpacks them.
            ExchangeDeviceServicesArgs __args = new ExchangeDeviceServicesArgs(s, e);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "exchangeDeviceServices failed: out of sequence response");
            } else {
                ExchangeDeviceServicesResult result = new ExchangeDeviceServicesResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // The returned object is the one just decoded from the wire; it is not shared with
                // any earlier reply.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "exchangeDeviceServices failed: unknown result");
            }
        }

        /**
         * Looks up service data by a string key; the reply must carry a DeviceServices struct.
         */
        @Override
        public DeviceServices getDeviceServicesBySid(String s) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("getDeviceServicesBySid", (byte) 1, seqid));
            // s becomes field 1 (sid); a null s sends an empty args struct.
            GetDeviceServicesBySidArgs __args = new GetDeviceServicesBySidArgs(s);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDeviceServicesBySid failed: out of sequence response");
            } else {
                GetDeviceServicesBySidResult result = new GetDeviceServicesBySidResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "getDeviceServicesBySid failed: unknown result");
            }
        }

        /**
         * Even as a notification, it waits for the peer's empty reply, so a processor that rejects
         * the call surfaces here as an exception.
         */
        @Override
        public void remoteServicesFound(Device d, List<ServiceDescription> s, String e) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("remoteServicesFound", (byte) 1, seqid));
            // d, s and e map to fields 1, 2 and 3 (remoteDevice, serviceDescriptions, explorerId);
            // a null list omits field 2 entirely rather than sending an empty list.
            RemoteServicesFoundArgs __args = new RemoteServicesFoundArgs(d, s, e);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "remoteServicesFound failed: out of sequence response");
            } else {
                // Nothing is returned, so reading the empty result only keeps the stream
                // positioned at the next message.
                new RemoteServicesFoundResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        /**
         * Mirrors remoteServicesFound except for the method name written into the header.
         */
        @Override
        public void remoteServicesLost(Device d, List<ServiceDescription> s, String e) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("remoteServicesLost", (byte) 1, seqid));
            // The same three-field layout as the found notification; the field ids must stay
            // identical on both ends.
            RemoteServicesLostArgs __args = new RemoteServicesLostArgs(d, s, e);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "remoteServicesLost failed: out of sequence response");
            } else {
                // Drains the empty reply struct and its message end.
                new RemoteServicesLostResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }

        /**
         * The string argument is sent as field 1 (dataProvider); the result is a DeviceCallback
         * struct.
         */
        @Override
        public DeviceCallback getDataExporterFor(String d) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("getDataExporterFor", (byte) 1, seqid));
            // A null d omits field 1, and the handler receives null.
            GetDataExporterForArgs __args = new GetDataExporterForArgs(d);
            __args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDataExporterFor failed: out of sequence response");
            } else {
                GetDataExporterForResult result = new GetDataExporterForResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // Returns the decoded DeviceCallback; without it the call ends in the code 5 error
                // below.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "getDataExporterFor failed: unknown result");
            }
        }

        /**
         * Supplies clients to code that builds them through TServiceClientFactory; each call
         * returns a new client with its own sequence counter starting at 0.
         */
        public static class ClientFactory implements TServiceClientFactory<DeviceServiceClient> {
            @Override
            public DeviceServiceClient getClient(TProtocol iprot, TProtocol oprot) {
                return new DeviceServiceClient(iprot, oprot);
            }

            @Override
            public DeviceServiceClient getClient(TProtocol prot) {
                // Uses one protocol for both reading and writing, which suits transports that
                // carry requests and replies over the same connection.
                return new DeviceServiceClient(prot, prot);
            }
        }
    }

    /**
     * Server side: decodes one request per process call, invokes the handler, and writes the reply
     * on oprot. The handler is called while process runs, so any slowness or exception in it
     * directly affects that call.
     */
    public static class DeviceServiceProcessor<I extends DeviceServiceIface> implements TProcessor {
        /**
         * Target of every dispatched call; it is set once in the constructor and never replaced.
         */
        private DeviceServiceIface iface_;

        /**
         * The handler is stored without a null check; a null handler fails only when the first
         * known method arrives.
         */
        public DeviceServiceProcessor(DeviceServiceIface iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument form read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * The msg parameter lets a caller that has already read the header, for example to route
         * by name, hand it in; in that case the header must already be consumed from iprot.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            // Reads the header only when none was supplied, so the header is never read twice.
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // The caller's id is echoed in every reply, including error replies, so the client's
            // sequence check accepts them.
            int seqid = msg.seqid;
            TApplicationException x;
            try {
                // Dispatch compares msg.name against each known method in turn; any name that
                // matches none of them falls through to the final else branch.
                if (msg.name.equals("getFullDeviceInfo")) {
                    GetFullDeviceInfoArgs args = new GetFullDeviceInfoArgs();
                    args.read(iprot);
                    // The whole request, up to its message end, is consumed before the handler
                    // runs, so the input stream is ready for the next message whatever the handler
                    // does.
                    iprot.readMessageEnd();
                    GetFullDeviceInfoResult result = new GetFullDeviceInfoResult();
                    // The handler's return value goes straight into the reply; a null return makes
                    // Result.write omit field 0, which the client reports as a missing result.
                    result.success = this.iface_.getFullDeviceInfo();
                    // Type 2 is a Thrift REPLY; the reply reuses the method name and the request's
                    // id.
                    oprot.writeMessageBegin(new TMessage("getFullDeviceInfo", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("registerUserListener")) {
                    RegisterUserListenerArgs args = new RegisterUserListenerArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RegisterUserListenerResult result = new RegisterUserListenerResult();
                    // A void handler leaves the result empty; an absent bool field reaches it as
                    // false, the default for a new args object.
                    this.iface_.registerUserListener(args.listener, args.returnUserInfo);
                    oprot.writeMessageBegin(new TMessage("registerUserListener", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("deregisterUserListener")) {
                    DeregisterUserListenerArgs args = new DeregisterUserListenerArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeregisterUserListenerResult result = new DeregisterUserListenerResult();
                    // The listener may be null if field 1 was absent or had the wrong type on the
                    // wire.
                    this.iface_.deregisterUserListener(args.listener);
                    oprot.writeMessageBegin(new TMessage("deregisterUserListener", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getCurrentUserInfo")) {
                    GetCurrentUserInfoArgs args = new GetCurrentUserInfoArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetCurrentUserInfoResult result = new GetCurrentUserInfoResult();
                    // If field 1 was missing or not a bool, returnUserinfo keeps its default of
                    // false.
                    result.success = this.iface_.getCurrentUserInfo(args.returnUserinfo);
                    oprot.writeMessageBegin(new TMessage("getCurrentUserInfo", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getLocalService")) {
                    GetLocalServiceArgs args = new GetLocalServiceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetLocalServiceResult result = new GetLocalServiceResult();
                    // sid is null when the request omitted it, and the handler must cope with
                    // that.
                    result.success = this.iface_.getLocalService(args.sid);
                    oprot.writeMessageBegin(new TMessage("getLocalService", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getDeviceServices")) {
                    GetDeviceServicesArgs args = new GetDeviceServicesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDeviceServicesResult result = new GetDeviceServicesResult();
                    // No arguments are read into the handler call; the args object exists only to
                    // consume the request body.
                    result.success = this.iface_.getDeviceServices();
                    oprot.writeMessageBegin(new TMessage("getDeviceServices", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("exchangeDeviceServices")) {
                    ExchangeDeviceServicesArgs args = new ExchangeDeviceServicesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    ExchangeDeviceServicesResult result = new ExchangeDeviceServicesResult();
                    // Either argument can be null, since each field is optional on the wire and
                    // defaults to null.
                    result.success = this.iface_.exchangeDeviceServices(args.deviceServices, args.explorerId);
                    oprot.writeMessageBegin(new TMessage("exchangeDeviceServices", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getDeviceServicesBySid")) {
                    GetDeviceServicesBySidArgs args = new GetDeviceServicesBySidArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDeviceServicesBySidResult result = new GetDeviceServicesBySidResult();
                    // The handler's DeviceServices value is written as result field 0.
                    result.success = this.iface_.getDeviceServicesBySid(args.sid);
                    oprot.writeMessageBegin(new TMessage("getDeviceServicesBySid", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("remoteServicesFound")) {
                    RemoteServicesFoundArgs args = new RemoteServicesFoundArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RemoteServicesFoundResult result = new RemoteServicesFoundResult();
                    // serviceDescriptions is null when field 2 was absent, and an empty list when
                    // it was sent with size 0.
                    this.iface_.remoteServicesFound(args.remoteDevice, args.serviceDescriptions, args.explorerId);
                    oprot.writeMessageBegin(new TMessage("remoteServicesFound", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("remoteServicesLost")) {
                    RemoteServicesLostArgs args = new RemoteServicesLostArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RemoteServicesLostResult result = new RemoteServicesLostResult();
                    // Same argument order as the found branch; the handler receives the values
                    // exactly as decoded.
                    this.iface_.remoteServicesLost(args.remoteDevice, args.serviceDescriptions, args.explorerId);
                    oprot.writeMessageBegin(new TMessage("remoteServicesLost", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getDataExporterFor")) {
                    GetDataExporterForArgs args = new GetDataExporterForArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDataExporterForResult result = new GetDataExporterForResult();
                    // The handler gets the decoded dataProvider string, which is null when it was
                    // absent from the request.
                    result.success = this.iface_.getDataExporterFor(args.dataProvider);
                    oprot.writeMessageBegin(new TMessage("getDataExporterFor", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // Type 12 is STRUCT: the unknown call's arguments are skipped as one struct,
                    // so the stream sits at the message end before replying.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    // Code 1 is Thrift's unknown-method error, and the message quotes the name
                    // that was received.
                    TApplicationException error = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    // The error reply carries type 3 (EXCEPTION) under the unknown name and the
                    // same id, which the client decodes and rethrows.
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    error.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                // true means a reply was written, including the error reply for an unknown method
                // name.
                return true;
            } catch (TProtocolException e) {
                // Malformed input is answered with an exception message to the caller
                iprot.readMessageEnd();
                // Code 7 is Thrift's protocol error, and the decoder's message is passed through.
                // Only TProtocolException is caught; any other TException from the handler or
                // transport propagates out of process without a reply being written.
                x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // false tells the server loop that this request failed to decode, after the error
                // reply has already been flushed.
                return false;
            }
        }
    }

    /**
     * Empty argument struct: write emits only the stop marker, and read skips any fields until the
     * STOP type (0), so extra fields from a peer are tolerated.
     */
    public static final class GetFullDeviceInfoArgs implements Serializable {
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getFullDeviceInfo_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Loops field by field; each non-stop field is skipped entirely by type, so unknown
         * content of any size is consumed correctly.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Type 0 marks the end of the struct; any other type is an unexpected field that
                // is skipped.
                if (field.type != 0) {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Reply wrapper for getFullDeviceInfo; the return value lives in field 0, the slot Thrift
     * reserves for a method's result.
     */
    public static final class GetFullDeviceInfoResult implements Serializable {
        /**
         * Field id 0 with type 12 (STRUCT); the type code must match the reader's check, or the
         * value is skipped.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        /**
         * Null means the reply carried no result, and the client turns that into code 5.
         */
        public Device success;

        public GetFullDeviceInfoResult() {
        }

        /**
         * Convenience constructor; the processor instead assigns success directly after calling
         * the handler.
         */
        public GetFullDeviceInfoResult(Device success) {
            this.success = success;
        }

        /**
         * Writes field 0 only when success is set, so a null handler result yields an empty
         * struct.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getFullDeviceInfo_result"));
            // Omitting the field is the only way null is represented on the wire; there is no
            // explicit null marker.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * The stop check comes first here, then a switch on field id; the order differs from the
         * Args readers, but the effect is the same.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // The STOP field has no body, so the loop ends without calling readFieldEnd for
                // it.
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        // A field 0 sent with a non-struct type is skipped, so success stays null
                        // and the client reports a missing result.
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.success = new Device();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Arguments for registerUserListener: a struct field and a bool field, the bool tracked in an
     * isset slot because a primitive cannot be null.
     */
    public static final class RegisterUserListenerArgs implements Serializable {
        /**
         * Field id 1 with type 12 (STRUCT) for the listener.
         */
        private static final TField LISTENER_FIELD_DESC = new TField("listener", (byte) 12, (short) 1);
        /**
         * Field id 2 with type 2 (BOOL); the reader accepts only a bool here.
         */
        private static final TField RETURN_USER_INFO_FIELD_DESC = new TField("returnUserInfo", (byte) 2, (short) 2);
        /**
         * Names index 0 in __isset_vector, the slot for returnUserInfo.
         */
        private static final int __RETURNUSERINFO_ISSET_ID = 0;
        /**
         * One flag per primitive field, true once the bool was set by the constructor or read from
         * the wire; false means it still holds the Java default.
         */
        private boolean[] __isset_vector;
        public DeviceCallback listener;
        public boolean returnUserInfo;

        public RegisterUserListenerArgs() {
            // Allocated in the no-argument constructor, which the other constructor calls first,
            // so the array always exists before it is used.
            this.__isset_vector = new boolean[1];
        }

        public RegisterUserListenerArgs(DeviceCallback listener, boolean returnUserInfo) {
            // Chains to the no-argument constructor so the isset array exists before slot 0 is
            // set.
            this();
            this.listener = listener;
            this.returnUserInfo = returnUserInfo;
            // Records that returnUserInfo came from the caller rather than the default.
            this.__isset_vector[0] = true;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerUserListener_args"));
            // A null listener is left out, and the receiver then sees no field 1.
            if (this.listener != null) {
                oprot.writeFieldBegin(LISTENER_FIELD_DESC);
                this.listener.write(oprot);
                oprot.writeFieldEnd();
            }
            // The bool is always written, even when it was never set, so a default-built instance
            // sends false.
            oprot.writeFieldBegin(RETURN_USER_INFO_FIELD_DESC);
            oprot.writeBool(this.returnUserInfo);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Fields may arrive in any order; each case checks both the id and the type before
         * decoding.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            if (field.type != 12) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // Each read creates a new DeviceCallback, replacing any earlier
                                // value, so a duplicated field 1 keeps only the last one.
                                this.listener = new DeviceCallback();
                                this.listener.read(iprot);
                                break;
                            }
                        case 2:
                            if (field.type != 2) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // Reading the bool also sets isset slot 0, marking it as received.
                                this.returnUserInfo = iprot.readBool();
                                this.__isset_vector[0] = true;
                                break;
                            }
                        // Unknown field ids are skipped by their declared type, which keeps newer
                        // senders compatible.
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Empty reply for the void registration call; write sends only framing, and read discards
     * whatever fields arrive.
     */
    public static final class RegisterUserListenerResult implements Serializable {
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerUserListener_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Skips every field until STOP; nothing is stored because the call has no result.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Arguments for deregistration: just the listener struct, with no primitive fields and so no
     * isset array.
     */
    public static final class DeregisterUserListenerArgs implements Serializable {
        private static final TField LISTENER_FIELD_DESC = new TField("listener", (byte) 12, (short) 1);
        /**
         * Null until set by the constructor or decoded from a struct-typed field 1.
         */
        public DeviceCallback listener;

        public DeregisterUserListenerArgs() {
        }

        public DeregisterUserListenerArgs(DeviceCallback listener) {
            this.listener = listener;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterUserListener_args"));
            // Omits field 1 when listener is null, producing an empty struct.
            if (this.listener != null) {
                oprot.writeFieldBegin(LISTENER_FIELD_DESC);
                this.listener.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Field 1 is decoded only when its type is STRUCT; anything else is skipped and leaves
         * listener null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            if (field.type != 12) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // A fresh object receives the decoded data, so earlier contents
                                // are discarded.
                                this.listener = new DeviceCallback();
                                this.listener.read(iprot);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Empty reply for deregistration, the same shape as the registration reply.
     */
    public static final class DeregisterUserListenerResult implements Serializable {
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterUserListener_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Arguments for getCurrentUserInfo: one bool at id 1, a different id from
     * registerUserListener's bool at id 2.
     */
    public static final class GetCurrentUserInfoArgs implements Serializable {
        /**
         * Type 2 (BOOL), id 1; the wire name returnUserinfo uses a lowercase i, unlike the
         * registration field.
         */
        private static final TField RETURN_USERINFO_FIELD_DESC = new TField("returnUserinfo", (byte) 2, (short) 1);
        private static final int __RETURNUSERINFO_ISSET_ID = 0;
        private boolean[] __isset_vector;
        /**
         * Defaults to false when the field is absent from the wire.
         */
        public boolean returnUserinfo;

        public GetCurrentUserInfoArgs() {
            this.__isset_vector = new boolean[1];
        }

        public GetCurrentUserInfoArgs(boolean returnUserinfo) {
            this();
            this.returnUserinfo = returnUserinfo;
            this.__isset_vector[0] = true;
        }

        /**
         * Like the other bool fields, this one is written unconditionally.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getCurrentUserInfo_args"));
            // The field header precedes the raw bool, so the reader can check the type before
            // decoding.
            oprot.writeFieldBegin(RETURN_USERINFO_FIELD_DESC);
            oprot.writeBool(this.returnUserinfo);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            // A non-bool field 1 is skipped and leaves the default false and an
                            // unset isset flag.
                            if (field.type != 2) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.returnUserinfo = iprot.readBool();
                                this.__isset_vector[0] = true;
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Reply wrapper for getCurrentUserInfo; the result is a UserInfo struct in field 0.
     */
    public static final class GetCurrentUserInfoResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public UserInfo success;

        public GetCurrentUserInfoResult() {
        }

        public GetCurrentUserInfoResult(UserInfo success) {
            this.success = success;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getCurrentUserInfo_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * A reply with only the stop marker leaves success null, which the client reports as a
         * missing result.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        // Only STRUCT is accepted for field 0; any other type is skipped.
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.success = new UserInfo();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Arguments for getLocalService: a single optional string.
     */
    public static final class GetLocalServiceArgs implements Serializable {
        /**
         * Type 11 (STRING), id 1.
         */
        private static final TField SID_FIELD_DESC = new TField("sid", (byte) 11, (short) 1);
        public String sid;

        public GetLocalServiceArgs() {
        }

        public GetLocalServiceArgs(String sid) {
            this.sid = sid;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getLocalService_args"));
            // Strings are nullable, so null is represented by leaving the field out.
            if (this.sid != null) {
                oprot.writeFieldBegin(SID_FIELD_DESC);
                oprot.writeString(this.sid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * A second field 1 would overwrite the first, so the last value read wins.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            if (field.type != 11) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // Reads the string body after the type check; a non-string field 1
                                // never reaches this line.
                                this.sid = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Reply for getLocalService, carrying a ServiceDescription in field 0.
     */
    public static final class GetLocalServiceResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public ServiceDescription success;

        public GetLocalServiceResult() {
        }

        public GetLocalServiceResult(ServiceDescription success) {
            this.success = success;
        }

        /**
         * An empty result struct is written when the handler returned null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getLocalService_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Field 0 must be a struct for success to be filled; the client checks for null
         * afterwards.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.success = new ServiceDescription();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Empty arguments for getDeviceServices, handled exactly like GetFullDeviceInfoArgs.
     */
    public static final class GetDeviceServicesArgs implements Serializable {
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServices_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Discards any fields a peer may send; the call takes no input.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Reply for getDeviceServices, with the value in field 0.
     */
    public static final class GetDeviceServicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public DeviceServices success;

        public GetDeviceServicesResult() {
        }

        public GetDeviceServicesResult(DeviceServices success) {
            this.success = success;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Decodes a DeviceServices struct from field 0 and skips all other fields.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.success = new DeviceServices();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Arguments for exchangeDeviceServices: a struct at id 1 and a string at id 2, both optional.
     */
    public static final class ExchangeDeviceServicesArgs implements Serializable {
        /**
         * Type 12 (STRUCT), id 1.
         */
        private static final TField DEVICE_SERVICES_FIELD_DESC = new TField("deviceServices", (byte) 12, (short) 1);
        /**
         * Type 11 (STRING), id 2.
         */
        private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 2);
        public DeviceServices deviceServices;
        public String explorerId;

        public ExchangeDeviceServicesArgs() {
        }

        public ExchangeDeviceServicesArgs(DeviceServices deviceServices, String explorerId) {
            this.deviceServices = deviceServices;
            this.explorerId = explorerId;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("exchangeDeviceServices_args"));
            // Each field is written independently, so one can be present while the other is
            // omitted.
            if (this.deviceServices != null) {
                oprot.writeFieldBegin(DEVICE_SERVICES_FIELD_DESC);
                this.deviceServices.write(oprot);
                oprot.writeFieldEnd();
            }
            // The string is written after the struct; readers do not depend on this order because
            // they switch on the id.
            if (this.explorerId != null) {
                oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
                oprot.writeString(this.explorerId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Either field may be missing, and the processor then passes null for it.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    // Ids 1 and 2 are decoded; any other id is skipped.
                    switch (field.id) {
                        case 1:
                            if (field.type != 12) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.deviceServices = new DeviceServices();
                                this.deviceServices.read(iprot);
                                break;
                            }
                        case 2:
                            if (field.type != 11) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.explorerId = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Reply for exchangeDeviceServices, with the returned DeviceServices in field 0.
     */
    public static final class ExchangeDeviceServicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public DeviceServices success;

        public ExchangeDeviceServicesResult() {
        }

        public ExchangeDeviceServicesResult(DeviceServices success) {
            this.success = success;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("exchangeDeviceServices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Same decoding rule as the other struct results: only a struct-typed field 0 is kept.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.success = new DeviceServices();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Arguments for getDeviceServicesBySid: one optional string at id 1.
     */
    public static final class GetDeviceServicesBySidArgs implements Serializable {
        private static final TField SID_FIELD_DESC = new TField("sid", (byte) 11, (short) 1);
        public String sid;

        public GetDeviceServicesBySidArgs() {
        }

        public GetDeviceServicesBySidArgs(String sid) {
            this.sid = sid;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServicesBySid_args"));
            if (this.sid != null) {
                oprot.writeFieldBegin(SID_FIELD_DESC);
                oprot.writeString(this.sid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * A wrongly typed field 1 is skipped, leaving sid null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            if (field.type != 11) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.sid = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Reply for getDeviceServicesBySid, with a DeviceServices struct in field 0.
     */
    public static final class GetDeviceServicesBySidResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public DeviceServices success;

        public GetDeviceServicesBySidResult() {
        }

        public GetDeviceServicesBySidResult(DeviceServices success) {
            this.success = success;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServicesBySid_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * A null success after this read leads to the client's missing-result error.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.success = new DeviceServices();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Arguments for remoteServicesFound: a device struct, a list of service structs, and a string.
     */
    public static final class RemoteServicesFoundArgs implements Serializable {
        /**
         * Type 12 (STRUCT), id 1.
         */
        private static final TField REMOTE_DEVICE_FIELD_DESC = new TField("remoteDevice", (byte) 12, (short) 1);
        /**
         * Type 15 (LIST), id 2; its elements are declared as STRUCT when written.
         */
        private static final TField SERVICE_DESCRIPTIONS_FIELD_DESC = new TField("serviceDescriptions", (byte) 15, (short) 2);
        private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 3);
        public String explorerId;
        public Device remoteDevice;
        /**
         * Null means the list was not sent; an empty list is sent with size 0 and decodes to an
         * empty ArrayList.
         */
        public List<ServiceDescription> serviceDescriptions;

        public RemoteServicesFoundArgs() {
        }

        /**
         * The list is stored as given, so later changes to it by the caller show up if write runs
         * afterwards.
         */
        public RemoteServicesFoundArgs(Device remoteDevice, List<ServiceDescription> serviceDescriptions, String explorerId) {
            this.remoteDevice = remoteDevice;
            this.serviceDescriptions = serviceDescriptions;
            this.explorerId = explorerId;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("remoteServicesFound_args"));
            if (this.remoteDevice != null) {
                oprot.writeFieldBegin(REMOTE_DEVICE_FIELD_DESC);
                this.remoteDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            // A null list omits field 2; an empty list is still written with a size of 0.
            if (this.serviceDescriptions != null) {
                oprot.writeFieldBegin(SERVICE_DESCRIPTIONS_FIELD_DESC);
                // The list header records element type 12 and the count. Example: three
                // descriptions give a header of (12, 3) followed by three structs.
                oprot.writeListBegin(new TList((byte) 12, this.serviceDescriptions.size()));
                // Elements are written in list order, and the reader rebuilds them in the same
                // order.
                for (ServiceDescription description : this.serviceDescriptions) {
                    description.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.explorerId != null) {
                oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
                oprot.writeString(this.explorerId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            // Field 1 must be a struct; otherwise it is skipped and remoteDevice
                            // stays null.
                            if (field.type != 12) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.remoteDevice = new Device();
                                this.remoteDevice.read(iprot);
                                break;
                            }
                        case 2:
                            // Field 2 is decoded only when its type is LIST; any other type is
                            // skipped whole.
                            if (field.type != 15) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // The header's declared element type is not checked; each element
                                // is read as a ServiceDescription struct.
                                TList list = iprot.readListBegin();
                                // Rejects a negative count before allocating. Example: size -1
                                // throws TProtocolException with NEGATIVE_SIZE, which the
                                // processor answers with a code 7 reply.
                                if (list.size < 0) {
                                    throw new TProtocolException(TProtocolException.NEGATIVE_SIZE, "Negative length: " + list.size);
                                }
                                // A new list replaces any earlier value, so if field 2 appears
                                // twice only the second list is kept.
                                this.serviceDescriptions = new ArrayList<>();
                                // Reads exactly list.size elements; a size of 0 skips the loop and
                                // yields an empty list.
                                for (int i = 0; i < list.size; i++) {
                                    ServiceDescription element = new ServiceDescription();
                                    element.read(iprot);
                                    this.serviceDescriptions.add(element);
                                }
                                // Closes the list before the outer readFieldEnd, keeping the
                                // protocol's nesting balanced.
                                iprot.readListEnd();
                                break;
                            }
                        // Field 3 holds the string; a non-string type is skipped.
                        case 3:
                            if (field.type != 11) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.explorerId = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Empty reply for the found notification, with only framing and the stop marker.
     */
    public static final class RemoteServicesFoundResult implements Serializable {
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("remoteServicesFound_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Every incoming field is skipped; the reply exists only to close the round trip.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Arguments for remoteServicesLost, with the same ids and types as RemoteServicesFoundArgs, so
     * both decode the same bytes the same way.
     */
    public static final class RemoteServicesLostArgs implements Serializable {
        private static final TField REMOTE_DEVICE_FIELD_DESC = new TField("remoteDevice", (byte) 12, (short) 1);
        private static final TField SERVICE_DESCRIPTIONS_FIELD_DESC = new TField("serviceDescriptions", (byte) 15, (short) 2);
        private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 3);
        public String explorerId;
        public Device remoteDevice;
        public List<ServiceDescription> serviceDescriptions;

        public RemoteServicesLostArgs() {
        }

        public RemoteServicesLostArgs(Device remoteDevice, List<ServiceDescription> serviceDescriptions, String explorerId) {
            this.remoteDevice = remoteDevice;
            this.serviceDescriptions = serviceDescriptions;
            this.explorerId = explorerId;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("remoteServicesLost_args"));
            if (this.remoteDevice != null) {
                oprot.writeFieldBegin(REMOTE_DEVICE_FIELD_DESC);
                this.remoteDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            // As in the found arguments, a null list omits field 2 rather than sending size 0.
            if (this.serviceDescriptions != null) {
                oprot.writeFieldBegin(SERVICE_DESCRIPTIONS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.serviceDescriptions.size()));
                for (ServiceDescription description : this.serviceDescriptions) {
                    description.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.explorerId != null) {
                oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
                oprot.writeString(this.explorerId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            if (field.type != 12) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.remoteDevice = new Device();
                                this.remoteDevice.read(iprot);
                                break;
                            }
                        case 2:
                            if (field.type != 15) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // The list count is read from the header and checked for a
                                // negative value before any elements are decoded.
                                TList list = iprot.readListBegin();
                                if (list.size < 0) {
                                    throw new TProtocolException(TProtocolException.NEGATIVE_SIZE, "Negative length: " + list.size);
                                }
                                // Each successful read of field 2 allocates a fresh list,
                                // discarding any list read earlier.
                                this.serviceDescriptions = new ArrayList<>();
                                for (int i = 0; i < list.size; i++) {
                                    ServiceDescription element = new ServiceDescription();
                                    element.read(iprot);
                                    this.serviceDescriptions.add(element);
                                }
                                iprot.readListEnd();
                                break;
                            }
                        case 3:
                            if (field.type != 11) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.explorerId = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Empty reply for the lost notification.
     */
    public static final class RemoteServicesLostResult implements Serializable {
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("remoteServicesLost_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Arguments for getDataExporterFor: one optional string at id 1.
     */
    public static final class GetDataExporterForArgs implements Serializable {
        /**
         * Type 11 (STRING), id 1, with the wire name dataProvider.
         */
        private static final TField DATA_PROVIDER_FIELD_DESC = new TField("dataProvider", (byte) 11, (short) 1);
        public String dataProvider;

        public GetDataExporterForArgs() {
        }

        public GetDataExporterForArgs(String dataProvider) {
            this.dataProvider = dataProvider;
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDataExporterFor_args"));
            // The field is written only when dataProvider is non-null.
            if (this.dataProvider != null) {
                oprot.writeFieldBegin(DATA_PROVIDER_FIELD_DESC);
                oprot.writeString(this.dataProvider);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Decodes the string at id 1 and skips everything else until STOP.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != 0) {
                    switch (field.id) {
                        case 1:
                            if (field.type != 11) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.dataProvider = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }
    }

    /**
     * Reply for getDataExporterFor; its field 0 holds a DeviceCallback struct rather than a plain
     * value.
     */
    public static final class GetDataExporterForResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public DeviceCallback success;

        public GetDataExporterForResult() {
        }

        public GetDataExporterForResult(DeviceCallback success) {
            this.success = success;
        }

        /**
         * Writes field 0 only for a non-null callback, as the other result structs do.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDataExporterFor_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * The reader checks for STOP before switching on the id, matching the other result
         * structs.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // A new DeviceCallback is created and filled from the stream; the
                            // client returns this object directly.
                            this.success = new DeviceCallback();
                            this.success.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }
}
