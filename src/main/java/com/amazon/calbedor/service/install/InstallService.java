/*
 * Defines the Thrift RPC contract for installing apps and reading installed package versions. It
 * has a blocking Client for callers, a Processor that dispatches requests to an
 * InstallServiceIface on the hosting device, and args and result structs that carry each method's
 * values. A client call writes a CALL message holding the args struct and flushes it, then reads
 * either a REPLY holding the result struct or an EXCEPTION holding a TApplicationException. The
 * Processor mirrors this: it reads one CALL, invokes the implementation, and returns a declared
 * InstallException inside the result struct, while any other failure becomes an INTERNAL_ERROR
 * exception message. Both sides match on method names, field ids and Thrift type codes, so a
 * change to any of them must be made on both sides.
 */
package com.amazon.calbedor.service.install;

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

/**
 * The remote install service (sid {@link InstallServiceConstants#INSTALL_SERVICE_ID}) that runs on
 * an install-capable device: it installs an app by its product id and reports the installed
 * version of a package.
 */
public class InstallService
  {
    /**
     * Blocking client for InstallService. Each call writes one request and then reads its reply on
     * the same pair of protocols, so calls on one instance must not overlap.
     */
    public static class Client implements TServiceClient, InstallService.InstallServiceIface
      {
        /**
         * The two protocols may be the same object, as the Factory's one-argument getClient makes
         * them. The Client never opens or closes their transport itself.
         */
        public Client (TProtocol iprot, TProtocol oprot)
          {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
          }

        protected TProtocol iprot_;

        protected TProtocol oprot_;

        /**
         * Sequence id of the last request sent; pre-incremented before every request and compared
         * with each reply.
         */
        protected int seqid_;

        @Override
        public TProtocol getInputProtocol ()
          {
            return this.iprot_;
          }

        @Override
        public TProtocol getOutputProtocol ()
          {
            return this.oprot_;
          }

        @Override
        public void installByProductId (final String productId)
          throws InstallException, TException
          {
            // Message type 1 is CALL. The seqid is incremented before it is written, so the first
            // call on a new client sends 1, and the reply must echo 1.
            this.oprot_.writeMessageBegin(new TMessage("installByProductId", (byte) 1,
                    ++this.seqid_));
            new InstallService.InstallByProductIdArgs(productId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Flushing pushes the buffered request out before the client blocks on the reply;
            // otherwise a buffered transport could hold the request while this read waits forever.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 is a Thrift EXCEPTION reply, read after this block.
            if (msg.type != (byte) 3)
              {
                // A reply whose seqid differs from the one just sent, for example 2 after sending
                // 3, is rejected with BAD_SEQUENCE_ID (4) before its body is read.
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "installByProductId failed: out of sequence response");
                  }
                else
                  {
                    // The result struct has only the optional ie field, so an empty struct decodes
                    // to ie == null.
                    InstallService.InstallByProductIdResult res = new InstallService.InstallByProductIdResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // Void call: the absence of ie is the success signal.
                    if (null != res.ie)
                      {
                        throw res.ie;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            // The body here is a TApplicationException, such as INTERNAL_ERROR (6) from the
            // server's catch-all or UNKNOWN_METHOD (1). The seqid of an EXCEPTION reply is not
            // compared.
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        @Override
        public String getInstalledPackageVersion (final String packageName)
          throws InstallException, TException
          {
            // Same exchange as installByProductId under its own message name. The seqid counter is
            // shared by both methods, so alternating calls still number 1, 2, 3.
            this.oprot_.writeMessageBegin(new TMessage("getInstalledPackageVersion",
                    (byte) 1, ++this.seqid_));
            new InstallService.GetInstalledPackageVersionArgs(packageName).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "getInstalledPackageVersion failed: out of sequence response");
                  }
                else
                  {
                    InstallService.GetInstalledPackageVersionResult res = new InstallService.GetInstalledPackageVersionResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // Object result: a null version with no exception is sent as an empty reply,
                    // which comes back here as a missing result (code 5).
                    if (null != res.success)
                        return res.success;
                    // A declared failure from the server arrives as field 1 and is rethrown here
                    // as the same InstallException type.
                    if (null != res.ie)
                        throw res.ie;
                    else
                        throw new TApplicationException(5,
                                "getInstalledPackageVersion failed: unknown result");
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Builds clients for a connection. The one-argument form reads and writes on the same
         * protocol.
         */
        public static class Factory implements TServiceClientFactory<InstallService.Client>
          {
            public Factory ()
              {

              }

            @Override
            public InstallService.Client getClient(TProtocol prot)
              {
                // One protocol serves both directions, which suits a transport that reads and
                // writes on the same connection.
                return new InstallService.Client(prot, prot);
              }

            @Override
            public InstallService.Client getClient(TProtocol iprot,
                                                       TProtocol oprot)
              {
                return new InstallService.Client(iprot, oprot);
              }
          }
      }

    /**
     * Server-side dispatcher, for the device that hosts the install service. Each process call
     * reads exactly one request message and writes at most one reply.
     */
    public static class Processor<I extends InstallService.InstallServiceIface>
      implements TProcessor
      {
        /**
         * The implementation is kept for the processor's lifetime and is called on whatever thread
         * calls process.
         */
        public Processor (InstallService.InstallServiceIface iface)
          {
            this.iface_ = iface;
          }

        private InstallService.InstallServiceIface iface_;

        @Override
        public boolean process (
                final TProtocol iprot,
                final TProtocol oprot
        )
          throws TException
          {
            // The header is read first so that its name and seqid can be echoed in every reply,
            // including the error replies below.
            final TMessage msg = iprot.readMessageBegin();
            final int seqid = msg.seqid;
            try
              {
                // Dispatch is by exact, case-sensitive method name.
                if (msg.name.equals("installByProductId"))
                  {
                    final InstallService.InstallByProductIdArgs args = new InstallService.InstallByProductIdArgs();
                    args.read(iprot);
                    // The whole request is consumed before the implementation runs, so the input
                    // sits at the next message whatever the call does.
                    iprot.readMessageEnd();
                    final InstallService.InstallByProductIdResult result = new InstallService.InstallByProductIdResult();
                    try
                      {
                        // Catching InstallException puts it back inside a normal REPLY, so the
                        // client rethrows it as itself. Any other Throwable, including a
                        // RuntimeException or an Error, becomes an INTERNAL_ERROR (6) message
                        // instead.
                        this.iface_.installByProductId(args.productId);
                      }
                    catch (final InstallException ie)
                      {
                        result.ie = ie;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing installByProductId");
                        oprot.writeMessageBegin(new TMessage("installByProductId",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        // Returns false only after the error reply has been flushed. The normal
                        // path below returns true.
                        return false;
                      }
                    // Message type 2 is REPLY. Its struct is empty on success and holds ie when
                    // the implementation threw.
                    oprot.writeMessageBegin(new TMessage("installByProductId", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("getInstalledPackageVersion"))
                  {
                    final InstallService.GetInstalledPackageVersionArgs args = new InstallService.GetInstalledPackageVersionArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final InstallService.GetInstalledPackageVersionResult result = new InstallService.GetInstalledPackageVersionResult();
                    try
                      {
                        // If the implementation returns null without throwing, both result fields
                        // stay null and the reply carries an empty struct.
                        result.success = this.iface_.getInstalledPackageVersion(args.packageName);
                      }
                    catch (final InstallException ie)
                      {
                        result.ie = ie;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing getInstalledPackageVersion");
                        oprot.writeMessageBegin(new TMessage(
                                "getInstalledPackageVersion", (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("getInstalledPackageVersion",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else
                  {
                    // Unknown method: skip the argument struct and reply with UNKNOWN_METHOD (1)
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    // An unknown name answered this way still leads to a true return once the
                    // exception reply is flushed.
                    final TApplicationException x = new TApplicationException(1,
                            "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3,
                            msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
              }
            catch (final TProtocolException e)
              {
                // Code 7 is PROTOCOL_ERROR.
                iprot.readMessageEnd();
                // A protocol error raised while reading the arguments is sent back under the
                // original name and seqid, and then false is returned.
                final TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3,
                        seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
              }
            // Reached after every answered request, including one that returned an
            // InstallException result and one with an unknown method name.
            return true;
          }

      }

    /**
     * Wire form of installByProductId's parameter: a struct named installByProductId_args whose
     * field 1, productId, has type string (11).
     */
    public static final class InstallByProductIdArgs implements Serializable
      {
        /**
         * May be null. A null value is left off the wire, so the receiving side also reads null.
         */
        public String productId;

        public InstallByProductIdArgs ()
          {
            super();
          }

        public InstallByProductIdArgs (final String productId)
          {
            super();
            this.productId = productId;
          }

        /**
         * Reads until the stop field (type 0). Field 1 is accepted only with type string; any
         * other id, or field 1 with another type, is skipped so that decoding can go on.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 11)
                  {
                    this.productId = iprot.readString();
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(InstallService.InstallByProductIdArgs.__STRUCT_DESC);
            // Omitting the field is how null is encoded, and the reader then leaves productId at
            // its default of null.
            if (null != this.productId)
              {
                oprot.writeFieldBegin(InstallService.InstallByProductIdArgs.__PRODUCT_ID_FIELD_DESC);
                oprot.writeString(this.productId);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        /**
         * The reader matches fields on id and type, not on these names.
         */
        private static final TStruct __STRUCT_DESC = new TStruct(
                "installByProductId_args");
        private static final TField __PRODUCT_ID_FIELD_DESC = new TField(
                "productId", (byte) 11, (short) 1);

      }

    /**
     * Result of a void call. An empty struct means success, and field 1 carries an
     * InstallException.
     */
    public static final class InstallByProductIdResult implements Serializable
      {
        /**
         * Null means success. The Processor sets it only when the implementation throws its
         * declared exception.
         */
        public InstallException ie;

        public InstallByProductIdResult ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                // Type 12 is a struct, so the exception is decoded in place as a nested struct.
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    // A new InstallException is built for each occurrence, so if field 1 appears
                    // twice, the last one wins.
                    this.ie = new InstallException();
                    this.ie.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(InstallService.InstallByProductIdResult.__STRUCT_DESC);
            if (null != this.ie)
              {
                oprot.writeFieldBegin(InstallService.InstallByProductIdResult.__IE_FIELD_DESC);
                this.ie.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "installByProductId_result");
        private static final TField __IE_FIELD_DESC = new TField("ie",
                (byte) 12, (short) 1);

      }

    /**
     * Wire form of getInstalledPackageVersion's parameter: field 1, packageName, with type string
     * (11). It is encoded and decoded under the same rules as InstallByProductIdArgs.
     */
    public static final class GetInstalledPackageVersionArgs implements Serializable
      {
        public String packageName;

        public GetInstalledPackageVersionArgs ()
          {
            super();
          }

        public GetInstalledPackageVersionArgs (final String packageName)
          {
            super();
            this.packageName = packageName;
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                // A field 1 that arrives with a type other than string is skipped, which leaves
                // packageName null.
                if (__field.id == 1 && __field.type == (byte) 11)
                  {
                    this.packageName = iprot.readString();
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(InstallService.GetInstalledPackageVersionArgs.__STRUCT_DESC);
            if (null != this.packageName)
              {
                oprot.writeFieldBegin(InstallService.GetInstalledPackageVersionArgs.__PACKAGE_NAME_FIELD_DESC);
                oprot.writeString(this.packageName);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getInstalledPackageVersion_args");
        private static final TField __PACKAGE_NAME_FIELD_DESC = new TField(
                "packageName", (byte) 11, (short) 1);

      }

    /**
     * Union-like reply. Field 0 holds the version and field 1 holds the declared exception. The
     * writer sends at most one of them.
     */
    public static final class GetInstalledPackageVersionResult implements Serializable
      {
        /**
         * Field 0, the return value. It reads as null both when it is absent and when the
         * implementation returned null.
         */
        public String success;
        public InstallException ie;

        public GetInstalledPackageVersionResult ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                // Matches on id first and then on type. Field 0 must be a string and field 1 a
                // struct; anything else is skipped and its field stays null.
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 11)
                        {
                          this.success = iprot.readString();
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ie = new InstallException();
                          this.ie.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(InstallService.GetInstalledPackageVersionResult.__STRUCT_DESC);
            // success takes priority: if both fields are set, only success is written and ie is
            // dropped, so the client sees a normal return.
            if (null != this.success)
              {
                oprot.writeFieldBegin(InstallService.GetInstalledPackageVersionResult.__SUCCESS_FIELD_DESC);
                oprot.writeString(this.success);
                oprot.writeFieldEnd();
              }
            else if (null != this.ie)
              {
                oprot.writeFieldBegin(InstallService.GetInstalledPackageVersionResult.__IE_FIELD_DESC);
                this.ie.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getInstalledPackageVersion_result");
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 11, (short) 0);
        private static final TField __IE_FIELD_DESC = new TField("ie",
                (byte) 12, (short) 1);

      }

    /**
     * Implemented on the hosting device and passed to Processor. Client implements it as well, so
     * a caller can hold either a local implementation or a remote proxy through this one type.
     */
    public static interface InstallServiceIface {

        /**
         * Installs the app with the given product id on this device.
         */
        public void installByProductId (String productId)
          throws InstallException, TException;

        /**
         * Returns the installed version of the package, or
         * {@link InstallServiceConstants#PACKAGE_NOT_INSTALLED} when it is not installed.
         */
        public String getInstalledPackageVersion (String packageName)
          throws InstallException, TException;

    }

}
