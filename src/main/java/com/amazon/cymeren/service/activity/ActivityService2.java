/*
 * Carries seven activity-registrar calls over Thrift: registering and removing a device's
 * activity, searching, three subscription calls keyed by a DeviceCallback, and changing an
 * activity's access level. Client turns each call into a call message holding an args struct,
 * flushes it, then reads and checks the reply before returning the result's success value.
 * Processor reads the args struct on the other side, calls the Iface implementation with its
 * fields, and writes a result struct under the caller's sequence number. Calls that return nothing
 * still receive an empty result struct, so the caller always waits for the registrar's answer or
 * exception.
 */
package com.amazon.cymeren.service.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;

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
 * The activity registrar: keeps the activities of the devices and the subscriptions to their changes.
 */
public class ActivityService2 {
    /**
     * Processor wraps an implementation of this on the registrar side. Client implements it too,
     * so remote and local registrars share one type.
     */
    public interface Iface {
        /**
         * Through Client, this void call returns only after the reply arrives, because Client
         * waits for the empty result struct and rethrows any exception reply.
         */
        void registerActivity(Device source, WPActivity activity) throws TException;

        void deregisterActivity(Device source, BasicActivityKey activityKey) throws TException;

        /**
         * Through Client, a null list from the implementation cannot travel, because the result
         * field is then omitted. The caller gets an unknown-result TApplicationException instead.
         * An empty list is sent and returned normally.
         */
        List<Device> searchActivities(DeviceCallback callback) throws TException;

        /**
         * A null subscription from the implementation likewise reaches a Client caller as an
         * unknown-result error.
         */
        ActivityRegistrarSubscription subscribeToChanges(DeviceCallback callback) throws TException;

        ActivityRegistrarSubscription renewSubscriptions(DeviceCallback callback) throws TException;

        void cancelSubscriptions(DeviceCallback callback) throws TException;

        /**
         * accessLevel and the returned ActivityResult cross the wire as integers, written with
         * getValue and mapped back with findByValue.
         */
        ActivityResult changeActivityAccessLevel(Device origin, Device source, BasicActivityKey activityKey, ActivityAccessType accessLevel) throws TException;
    }

    /**
     * Shares one sequence counter and one protocol pair across all seven calls. Each call writes
     * its request and then reads on that pair, so calls on one instance must not overlap, or one
     * call could read another's reply.
     */
    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Starts at 0, so the first call sends 1 and the second sends 2. Each reply must echo the
         * number of the call that is waiting for it, and after Integer.MAX_VALUE the counter wraps
         * to negative values that still match.
         */
        protected int seqid_;

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // With one protocol, requests and replies share it, as over a single two-way
                // transport.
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
        public void registerActivity(Device source, WPActivity activity) throws TException {
            // Raised before the request is written so the sequence check below compares against
            // this same call's number.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Type 1 marks a call, and the name must equal the string Processor compares against,
            // or the registrar answers with an unknown-method exception.
            this.oprot_.writeMessageBegin(new TMessage("registerActivity", (byte) 1, i));
            new RegisterActivityArgs(source, activity).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // The flush must come before the read, or a buffered request might never leave and the
            // read would wait for a reply that never comes.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 marks an exception reply. Its TApplicationException body is read and the
            // message end consumed before rethrowing, so the input stays at a message boundary.
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "registerActivity failed: out of sequence response");
            }
            RegisterActivityResult result = new RegisterActivityResult();
            // The result carries no fields, but it is read through to the stop field and the
            // message end so the next call starts at a message boundary.
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
        }

        @Override
        public void deregisterActivity(Device source, BasicActivityKey activityKey) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("deregisterActivity", (byte) 1, i));
            // Same exchange as registerActivity, except that the activity key takes the place of
            // the whole activity.
            new DeregisterActivityArgs(source, activityKey).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "deregisterActivity failed: out of sequence response");
            }
            DeregisterActivityResult result = new DeregisterActivityResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
        }

        @Override
        public List<Device> searchActivities(DeviceCallback callback) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("searchActivities", (byte) 1, i));
            // The callback is the only argument, and the reply carries the list of Devices.
            new SearchActivitiesArgs(callback).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "searchActivities failed: out of sequence response");
            }
            SearchActivitiesResult result = new SearchActivitiesResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // A missing list and a list the registrar never set look the same here: both leave
            // success null and raise code 5, the missing-result error. An empty list is non-null
            // and returns normally.
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "searchActivities failed: unknown result");
        }

        @Override
        public ActivityRegistrarSubscription subscribeToChanges(DeviceCallback callback) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("subscribeToChanges", (byte) 1, i));
            new SubscribeToChangesArgs(callback).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "subscribeToChanges failed: out of sequence response");
            }
            SubscribeToChangesResult result = new SubscribeToChangesResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // success is an object, so null stands for an absent field. Unlike a boolean reply, no
            // isset flag is needed.
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "subscribeToChanges failed: unknown result");
        }

        @Override
        public ActivityRegistrarSubscription renewSubscriptions(DeviceCallback callback) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("renewSubscriptions", (byte) 1, i));
            new RenewSubscriptionsArgs(callback).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "renewSubscriptions failed: out of sequence response");
            }
            RenewSubscriptionsResult result = new RenewSubscriptionsResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // Same rule as subscribeToChanges: a reply without the subscription struct fails with
            // code 5 rather than returning null.
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "renewSubscriptions failed: unknown result");
        }

        @Override
        public void cancelSubscriptions(DeviceCallback callback) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("cancelSubscriptions", (byte) 1, i));
            new CancelSubscriptionsArgs(callback).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "cancelSubscriptions failed: out of sequence response");
            }
            CancelSubscriptionsResult result = new CancelSubscriptionsResult();
            result.read(this.iprot_);
            // There is nothing to return, but the reply must still be read so that an exception
            // reply or a sequence mismatch reaches the caller.
            this.iprot_.readMessageEnd();
        }

        @Override
        public ActivityResult changeActivityAccessLevel(Device origin, Device source, BasicActivityKey activityKey, ActivityAccessType accessLevel) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("changeActivityAccessLevel", (byte) 1, i));
            new ChangeActivityAccessLevelArgs(origin, source, activityKey, accessLevel).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "changeActivityAccessLevel failed: out of sequence response");
            }
            ChangeActivityAccessLevelResult result = new ChangeActivityAccessLevelResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // success is the enum decoded from the reply's integer. When the field was missing it
            // stays null and the call fails with code 5.
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "changeActivityAccessLevel failed: unknown result");
        }
    }

    /**
     * Server side: reads one call, dispatches it by method name to iface_, and writes the reply with the caller's seqid.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return process(iprot, oprot, null);
        }

        /**
         * msg is passed in when the caller has already read the message header; when it is
         * null, the header is read here.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Taken before the try so the catch block can answer under the same number.
            int seqid = msg.seqid;
            try {
                // Dispatch is an exact, case-sensitive comparison with each of the seven method
                // names in turn.
                if (msg.name.equals("registerActivity")) {
                    RegisterActivityArgs args = new RegisterActivityArgs();
                    args.read(iprot);
                    // The message end is read before the handler runs, so the input is fully
                    // consumed whether the handler returns or throws.
                    iprot.readMessageEnd();
                    // For a void call the result stays empty. Writing it after the handler returns
                    // is what tells the client the call finished.
                    RegisterActivityResult result = new RegisterActivityResult();
                    // The handler receives null for any argument the caller left out. A TException
                    // other than TProtocolException thrown here leaves process without a reply
                    // being written for this seqid.
                    this.iface_.registerActivity(args.source, args.activity);
                    oprot.writeMessageBegin(new TMessage("registerActivity", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("deregisterActivity")) {
                    DeregisterActivityArgs args = new DeregisterActivityArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeregisterActivityResult result = new DeregisterActivityResult();
                    this.iface_.deregisterActivity(args.source, args.activityKey);
                    oprot.writeMessageBegin(new TMessage("deregisterActivity", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("searchActivities")) {
                    SearchActivitiesArgs args = new SearchActivitiesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SearchActivitiesResult result = new SearchActivitiesResult();
                    // A null return makes result.write omit field 0, which the client then reports
                    // as an unknown result.
                    result.success = this.iface_.searchActivities(args.callback);
                    oprot.writeMessageBegin(new TMessage("searchActivities", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("subscribeToChanges")) {
                    SubscribeToChangesArgs args = new SubscribeToChangesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SubscribeToChangesResult result = new SubscribeToChangesResult();
                    // The reply is written only after the handler returns, so any delay in the
                    // handler delays the client too.
                    result.success = this.iface_.subscribeToChanges(args.callback);
                    oprot.writeMessageBegin(new TMessage("subscribeToChanges", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("renewSubscriptions")) {
                    RenewSubscriptionsArgs args = new RenewSubscriptionsArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RenewSubscriptionsResult result = new RenewSubscriptionsResult();
                    result.success = this.iface_.renewSubscriptions(args.callback);
                    oprot.writeMessageBegin(new TMessage("renewSubscriptions", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("cancelSubscriptions")) {
                    CancelSubscriptionsArgs args = new CancelSubscriptionsArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    CancelSubscriptionsResult result = new CancelSubscriptionsResult();
                    // Like the other void calls, only the empty result goes back once the handler
                    // returns.
                    this.iface_.cancelSubscriptions(args.callback);
                    oprot.writeMessageBegin(new TMessage("cancelSubscriptions", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("changeActivityAccessLevel")) {
                    ChangeActivityAccessLevelArgs args = new ChangeActivityAccessLevelArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    ChangeActivityAccessLevelResult result = new ChangeActivityAccessLevelResult();
                    // Any of the four arguments may be null if the caller omitted it, and it is
                    // passed on unchanged.
                    result.success = this.iface_.changeActivityAccessLevel(args.origin, args.source, args.activityKey, args.accessLevel);
                    oprot.writeMessageBegin(new TMessage("changeActivityAccessLevel", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // Type 12 is a struct, so the unknown call's args are skipped whole before an
                    // exception reply with code 1, the unknown-method error, is sent under the
                    // caller's name and seqid.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                // True whenever a reply was written, including the unknown-method exception reply.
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
     * Request body of registerActivity: source is field 1 and activity is field 2, both structs
     * (type 12). The fields are declared activity first, but write sends them in id order, source
     * then activity.
     */
    public static final class RegisterActivityArgs implements Serializable {
        private static final TField ACTIVITY_FIELD_DESC = new TField("activity", (byte) 12, (short) 2);
        private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 1);
        public WPActivity activity;
        public Device source;

        public RegisterActivityArgs() {
        }

        public RegisterActivityArgs(Device source, WPActivity activity) {
            this();
            this.source = source;
            this.activity = activity;
        }

        /**
         * Reads fields in any order until the stop field, type 0. Unknown ids, and known ids
         * arriving with a non-struct type, are skipped by their type so the stream stays aligned.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh Device is built for each occurrence of id 1, so if the id
                        // appears twice, the later struct wins.
                        this.source = new Device();
                        this.source.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activity = new WPActivity();
                        this.activity.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null argument is left out entirely, so the receiving read leaves that field null and
         * the handler gets null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerActivity_args"));
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                this.source.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activity != null) {
                oprot.writeFieldBegin(ACTIVITY_FIELD_DESC);
                this.activity.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body of registerActivity: read skips whatever fields arrive, and write sends
     * only the stop field.
     */
    public static final class RegisterActivityResult implements Serializable {

        public RegisterActivityResult() {
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                // There is only a default case, so every field id, known or not, is skipped by its
                // type.
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerActivity_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of deregisterActivity: source (id 1) and activityKey (id 2), both structs, with
     * the same null-omission and skip rules as RegisterActivityArgs.
     */
    public static final class DeregisterActivityArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 1);
        public BasicActivityKey activityKey;
        public Device source;

        public DeregisterActivityArgs() {
        }

        public DeregisterActivityArgs(Device source, BasicActivityKey activityKey) {
            this();
            this.source = source;
            this.activityKey = activityKey;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.source = new Device();
                        this.source.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh key is built for each occurrence of id 2, so the last one
                        // received is kept.
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterActivity_args"));
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                this.source.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body of deregisterActivity, read and written like RegisterActivityResult under
     * its own struct name.
     */
    public static final class DeregisterActivityResult implements Serializable {

        public DeregisterActivityResult() {
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterActivity_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of searchActivities, holding only the DeviceCallback struct under id 1. The
     * subscribe, renew and cancel args share this shape under their own struct names.
     */
    public static final class SearchActivitiesArgs implements Serializable {
        private static final TField CALLBACK_FIELD_DESC = new TField("callback", (byte) 12, (short) 1);
        public DeviceCallback callback;

        public SearchActivitiesArgs() {
        }

        public SearchActivitiesArgs(DeviceCallback callback) {
            this();
            this.callback = callback;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // An absent or wrongly typed callback leaves the field null, and the
                        // handler receives null.
                        this.callback = new DeviceCallback();
                        this.callback.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("searchActivities_args"));
            if (this.callback != null) {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of searchActivities: a list (type 15) of Device structs under id 0. A null list
     * is not written at all, while an empty list is written with size 0 and read back as an empty
     * ArrayList.
     */
    public static final class SearchActivitiesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<Device> success;

        public SearchActivitiesResult() {
        }

        public SearchActivitiesResult(List<Device> success) {
            this();
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList _list0 = iprot.readListBegin();
                        // Presized to the announced count. Elements are added in wire order, so
                        // the order the handler returned is kept.
                        this.success = new ArrayList<Device>(_list0.size);
                        for (int _i0 = 0; _i0 < _list0.size; _i0++) {
                            Device _elem0 = new Device();
                            _elem0.read(iprot);
                            this.success.add(_elem0);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("searchActivities_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                // Element type 12 tells the reader each entry is a struct. The count must match
                // the number of Devices written next, or the reader falls out of step.
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (Device _iter : this.success) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of subscribeToChanges: the DeviceCallback under id 1, omitted when null.
     */
    public static final class SubscribeToChangesArgs implements Serializable {
        private static final TField CALLBACK_FIELD_DESC = new TField("callback", (byte) 12, (short) 1);
        public DeviceCallback callback;

        public SubscribeToChangesArgs() {
        }

        public SubscribeToChangesArgs(DeviceCallback callback) {
            this();
            this.callback = callback;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.callback = new DeviceCallback();
                        this.callback.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("subscribeToChanges_args"));
            if (this.callback != null) {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of subscribeToChanges: the ActivityRegistrarSubscription struct under id 0. Null
     * means absent both when written and when read.
     */
    public static final class SubscribeToChangesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public ActivityRegistrarSubscription success;

        public SubscribeToChangesResult() {
        }

        public SubscribeToChangesResult(ActivityRegistrarSubscription success) {
            this();
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Only a struct-typed id 0 fills success. Any other type leaves it null,
                        // and the client call then fails with an unknown result.
                        this.success = new ActivityRegistrarSubscription();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("subscribeToChanges_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of renewSubscriptions, the same single-callback shape as
     * SubscribeToChangesArgs.
     */
    public static final class RenewSubscriptionsArgs implements Serializable {
        private static final TField CALLBACK_FIELD_DESC = new TField("callback", (byte) 12, (short) 1);
        public DeviceCallback callback;

        public RenewSubscriptionsArgs() {
        }

        public RenewSubscriptionsArgs(DeviceCallback callback) {
            this();
            this.callback = callback;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.callback = new DeviceCallback();
                        this.callback.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("renewSubscriptions_args"));
            if (this.callback != null) {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of renewSubscriptions, the same shape as SubscribeToChangesResult under the
     * struct name renewSubscriptions_result.
     */
    public static final class RenewSubscriptionsResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public ActivityRegistrarSubscription success;

        public RenewSubscriptionsResult() {
        }

        public RenewSubscriptionsResult(ActivityRegistrarSubscription success) {
            this();
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = new ActivityRegistrarSubscription();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("renewSubscriptions_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of cancelSubscriptions, again the single DeviceCallback under id 1.
     */
    public static final class CancelSubscriptionsArgs implements Serializable {
        private static final TField CALLBACK_FIELD_DESC = new TField("callback", (byte) 12, (short) 1);
        public DeviceCallback callback;

        public CancelSubscriptionsArgs() {
        }

        public CancelSubscriptionsArgs(DeviceCallback callback) {
            this();
            this.callback = callback;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.callback = new DeviceCallback();
                        this.callback.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSubscriptions_args"));
            if (this.callback != null) {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body of cancelSubscriptions: only the stop field is written, and any incoming
     * field is skipped.
     */
    public static final class CancelSubscriptionsResult implements Serializable {

        public CancelSubscriptionsResult() {
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSubscriptions_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of changeActivityAccessLevel. origin (id 1), source (id 2) and activityKey (id
     * 3) are structs, and accessLevel (id 4) is an i32 (type 8). origin and source are both
     * Devices told apart only by their ids, so the ids in read and write must stay paired.
     */
    public static final class ChangeActivityAccessLevelArgs implements Serializable {
        private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", (byte) 8, (short) 4);
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 3);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 2);
        public ActivityAccessType accessLevel;
        public BasicActivityKey activityKey;
        public Device origin;
        public Device source;

        public ChangeActivityAccessLevelArgs() {
        }

        public ChangeActivityAccessLevelArgs(Device origin, Device source, BasicActivityKey activityKey, ActivityAccessType accessLevel) {
            this();
            this.origin = origin;
            this.source = source;
            this.activityKey = activityKey;
            this.accessLevel = accessLevel;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.source = new Device();
                        this.source.read(iprot);
                        break;
                    case (short) 3:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    case (short) 4:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The enum travels as the integer from getValue and is mapped back here by
                        // findByValue.
                        this.accessLevel = ActivityAccessType.findByValue(iprot.readI32());
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Written in id order 1 to 4, whatever the declaration order, and each null field is left
         * out.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("changeActivityAccessLevel_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                this.source.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.accessLevel != null) {
                oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
                oprot.writeI32(this.accessLevel.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of changeActivityAccessLevel: the ActivityResult enum sent as an i32 under id 0.
     */
    public static final class ChangeActivityAccessLevelResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 8, (short) 0);
        public ActivityResult success;

        public ChangeActivityAccessLevelResult() {
        }

        public ChangeActivityAccessLevelResult(ActivityResult success) {
            this();
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // success stays null unless an i32 arrives under id 0, and Client then
                        // reports an unknown result.
                        this.success = ActivityResult.findByValue(iprot.readI32());
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("changeActivityAccessLevel_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                // The enum is sent as its integer value, and a null success writes only the stop
                // field.
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
