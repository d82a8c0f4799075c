/*
 * Builds Thrift service clients at run time from a plain Java interface using dynamic proxies.
 * createClientFactory returns a proxy TServiceClientFactory whose getClient creates a proxy client
 * implementing SyntheticClient, TServiceClient, ConnectionHolder and the given interface, then
 * passes the protocols in through setClientProtocol_. Each client's ClientInvocationHandler holds
 * its protocols, optional connection and sequence counter. Calls to interface methods annotated
 * with ThriftMethodMeta are written as CALL messages, and their replies are read back unless the
 * method is one-way. setClientProtocol_ has to run before any service method, because both the
 * interface lookup and the writes use the values it stores.
 */
package com.amazon.cymeren.thrift;

import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TApplicationException;
import com.amazon.whisperplay.thrift.ThriftMethodMeta;
import app.serial.EndpointSerializer;

import java.io.Closeable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public final class ThriftClientFactory {
    private static final String TAG = "ClientFactory";

    // Lets the synthetic factory hand the protocols to a freshly created proxy client
    interface SyntheticClient {
        void setClientProtocol_(Class<?> clientInterface, TProtocol inputProtocol, TProtocol outputProtocol);
    }

    /**
     * Lets callers attach a CymeRenConnection to a proxy client; the client handler stores it,
     * marks it in use around each request and closes it when close is called.
     */
    public interface ConnectionHolder<T> extends Closeable {
        CymeRenConnection<T> getConnection();

        void setConnection(CymeRenConnection<T> connection);
    }

    /**
     * Invocation handler behind the proxy factory; it keeps only the client interface and builds a
     * new proxy client on every getClient call.
     */
    private static class FactoryHandler<T> implements InvocationHandler {
        Class<T> mClientClass;

        FactoryHandler(Class<T> clientClass) {
            this.mClientClass = clientClass;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only getClient with one or two arguments is served; any other factory method call
            // yields null.
            if (!method.getName().equals("getClient") || (args.length != 1 && args.length != 2)) {
                return null;
            }
            WpLog.debug(ThriftClientFactory.TAG, "getClient called on synthetic Factory for " + this.mClientClass);
            Object client = ThriftClientFactory.createClient(this.mClientClass);
            // With a single protocol argument, that protocol serves as both input and output; with
            // two, the first is input and the second output.
            if (args.length == 1) {
                ((SyntheticClient) client).setClientProtocol_(this.mClientClass, (TProtocol) args[0], (TProtocol) args[0]);
                return client;
            }
            ((SyntheticClient) client).setClientProtocol_(this.mClientClass, (TProtocol) args[0], (TProtocol) args[1]);
            return client;
        }
    }

    /**
     * Each call gives a new factory bound to clientInterface; the proxy is cast to the raw type
     * because Proxy returns Object.
     */
    public static <T> TServiceClientFactory<? extends TServiceClient> createClientFactory(Class<T> clientInterface) {
        return (TServiceClientFactory) Proxy.newProxyInstance(ThriftClientFactory.class.getClassLoader(), new Class[]{TServiceClientFactory.class}, new FactoryHandler<>(clientInterface));
    }

    /**
     * The proxy implements the four listed interfaces so that one handler receives protocol setup,
     * connection and service calls through one object; each client gets its own handler and so its
     * own state.
     */
    private static <T> T createClient(Class<T> clientInterface) {
        return (T) Proxy.newProxyInstance(ThriftClientFactory.class.getClassLoader(), new Class[]{SyntheticClient.class, TServiceClient.class, ConnectionHolder.class, clientInterface}, new ClientInvocationHandler<>());
    }

    // Turns calls on the client interface into Thrift messages on the configured protocols
    private static class ClientInvocationHandler<T> extends ObjectMethodHandler {
        private Class<T> mClientIface;
        private TProtocol mIprot;
        private CymeRenConnection<T> mConnection;
        private TProtocol mOprot;
        /**
         * Sequence number of the latest CALL; it is incremented before each write and matched
         * against the reply's seqid, so the first call uses 1.
         */
        private int mSeqid;

        /**
         * Expects args as interface class, input protocol, output protocol; if either protocol is
         * not a TProtocol the call is ignored and earlier settings stay.
         */
        private void setClientProtocol(Object[] args) {
            Object inputProtocol = args[1];
            if ((inputProtocol instanceof TProtocol) && (args[2] instanceof TProtocol)) {
                this.mClientIface = (Class<T>) ((Class) args[0]);
                this.mIprot = (TProtocol) inputProtocol;
                this.mOprot = (TProtocol) args[2];
                WpLog.debug(ThriftClientFactory.TAG, "setClientProtocol called on synthetic Client");
            }
        }

        /**
         * Writes one request: a CALL message named after the method, then a struct named after the
         * method plus _args, whose fields pair each argument with the id at the same position in
         * the annotation. For example, the third call of ping writes seqid 3 and struct ping_args.
         * A field stop, the struct and message ends and a transport flush complete it.
         */
        private void writeInvokationData(Method method, ThriftMethodMeta methodMeta, Object[] args) throws Throwable {
            String name = method.getName();
            Type[] genericParameterTypes = method.getGenericParameterTypes();
            short[] ids = methodMeta.ids();
            CymeRenConnection<T> cymeRenConnection = this.mConnection;
            EndpointSerializer endpointSerializer = null;
            if (cymeRenConnection != null) {
                endpointSerializer = cymeRenConnection.getEndpointSerializer();
            }
            TProtocol outputProtocol = this.mOprot;
            int seqid = this.mSeqid + 1;
            this.mSeqid = seqid;
            outputProtocol.writeMessageBegin(new TMessage(name, TMessageType.CALL, seqid));
            this.mOprot.writeStructBegin(new TStruct(name + "_args"));
            // A method without parameters has null args here, giving an empty struct with only the
            // stop field.
            if (args != null) {
                for (int index = 0; index < args.length; index++) {
                    ThriftMarshalHelper.writeField(this.mOprot, ids[index], genericParameterTypes[index], args[index], name, true, endpointSerializer);
                }
            }
            this.mOprot.writeFieldStop();
            this.mOprot.writeStructEnd();
            this.mOprot.writeMessageEnd();
            this.mOprot.getTransport().flush();
        }

        /**
         * Reads one reply for the latest call. An EXCEPTION message is rethrown as the
         * TApplicationException it carries, and a seqid other than mSeqid fails with
         * BAD_SEQUENCE_ID.
         */
        private Object readResult(Type resultType, Class<?>[] throwsTypes, short[] exceptionIds) throws Throwable {
            TMessage message = this.mIprot.readMessageBegin();
            if (message.type == TMessageType.EXCEPTION) {
                TApplicationException exception = TApplicationException.read(this.mIprot);
                this.mIprot.readMessageEnd();
                throw exception;
            } else if (message.seqid != this.mSeqid) {
                WpLog.debug(ThriftClientFactory.TAG, "mSeqid=" + Integer.toString(this.mSeqid) + " msg seqid= " + Integer.toString(message.seqid) + " msg type=" + Integer.toString(message.type));
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, message.name + " failed: out of sequence response");
            } else {
                Exception error = null;
                Object result = null;
                EndpointSerializer endpointSerializer = this.mConnection != null ? this.mConnection.getEndpointSerializer() : null;
                this.mIprot.readStructBegin();
                // Field id 0 carries the return value unless the method is void; any other field
                // is matched against the declared exception ids, and fields that match nothing are
                // skipped so the stream stays aligned.
                while (true) {
                    TField field = this.mIprot.readFieldBegin();
                    if (field.type == TType.STOP) {
                        this.mIprot.readStructEnd();
                        this.mIprot.readMessageEnd();
                        // A return value takes precedence over a decoded exception; with neither,
                        // null is returned, which invoke accepts only for void methods.
                        if (result != null) {
                            return result;
                        }
                        if (error == null) {
                            return null;
                        }
                        throw error;
                    }
                    if (!Void.class.equals(resultType) && !Void.TYPE.equals(resultType) && field.id == 0) {
                        WpLog.debug(ThriftClientFactory.TAG, "Found successful result, type:" + ((int) field.type) + " resultType:" + resultType);
                        result = ThriftMarshalHelper.readElement(this.mIprot, field.type, resultType, endpointSerializer);
                    } else {
                        WpLog.debug(ThriftClientFactory.TAG, "Found exception, id:" + ((int) field.id));
                        if (exceptionIds == null || exceptionIds.length <= 0 || field.type != TType.STRUCT) {
                            TProtocolUtil.skip(this.mIprot, field.type);
                        } else {
                            // exceptionIds and throwsTypes are paired by position: with ids {1,
                            // 2}, a struct field with id 2 is read as the second declared
                            // exception type.
                            int index = 0;
                            while (true) {
                                if (index >= exceptionIds.length) {
                                    TProtocolUtil.skip(this.mIprot, field.type);
                                    break;
                                } else if (field.id == exceptionIds[index]) {
                                    error = (Exception) ThriftMarshalHelper.readElement(this.mIprot, field.type, throwsTypes[index], endpointSerializer);
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                    this.mIprot.readFieldEnd();
                }
            }
        }

        @Override
        public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            boolean isClose;
            String name = method.getName();
            isClose = false;
            // setClientProtocol_, setConnection, getConnection, getInputProtocol and
            // getOutputProtocol are answered here. A close with no arguments is only flagged, and
            // it and every other call fall through to the interface lookup below.
            if (!name.equals("setClientProtocol_") || args == null || args.length != 3) {
                if (name.equals("setConnection") && args != null && args.length == 1 && (args[0] instanceof CymeRenConnection)) {
                    this.mConnection = (CymeRenConnection) args[0];
                    return null;
                } else if (name.equals("getConnection") && (args == null || args.length == 0)) {
                    return this.mConnection;
                } else {
                    if (name.equals("close") && (args == null || args.length == 0)) {
                        isClose = true;
                    } else if (name.equals("getInputProtocol") && (args == null || args.length == 0)) {
                        return this.mIprot;
                    } else {
                        if (name.equals("getOutputProtocol") && (args == null || args.length == 0)) {
                            return this.mOprot;
                        }
                    }
                }
            } else {
                setClientProtocol(args);
                return null;
            }
            Method interfaceMethod;
            try {
                // Methods not declared by the client interface go to the default handler; a close
                // that the interface does not declare just closes the connection.
                interfaceMethod = this.mClientIface.getMethod(name, method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                if (isClose) {
                    this.mConnection.close();
                    return null;
                }
                WpLog.debug(ThriftClientFactory.TAG, "Calling non-defined name on service - delegating to default handler.  Method:" + name);
                return super.invoke(proxy, method, args);
            }
            CymeRenConnection<T> cymeRenConnection = this.mConnection;
            // A closed connection is reconnected before writing; with no connection attached, the
            // request goes straight to the protocols.
            if (cymeRenConnection != null && cymeRenConnection.isClosed()) {
                WpLog.debug(ThriftClientFactory.TAG, "Connecion was closed. Trying to reconnect.");
                this.mConnection.reconnect();
            }
            WpLog.debug(ThriftClientFactory.TAG, "writing argument data for method: " + name);
            ThriftMethodMeta methodMeta = (ThriftMethodMeta) interfaceMethod.getAnnotation(ThriftMethodMeta.class);
            // Without ThriftMethodMeta there are no field ids to write with, so the call is handed
            // to the default handler, after the connection is closed if this was close.
            if (methodMeta == null) {
                if (isClose) {
                    this.mConnection.close();
                }
                WpLog.info(ThriftClientFactory.TAG, "Metadata not found for method " + name + ", delegating to default handler, see WP-6464");
                return super.invoke(proxy, method, args);
            }
            CymeRenConnection<T> cymeRenConnection2 = this.mConnection;
            // The connection is flagged in use only while a write or a read is in progress, and
            // the flag is reset on both the failure path and the normal path.
            if (cymeRenConnection2 != null) {
                cymeRenConnection2.setInUse(true);
            }
            try {
                writeInvokationData(method, methodMeta, args);
            } catch (Throwable error) {
                CymeRenConnection<T> cymeRenConnection6 = this.mConnection;
                if (cymeRenConnection6 != null) {
                    cymeRenConnection6.setInUse(false);
                }
                throw error;
            }
            CymeRenConnection<T> cymeRenConnection3 = this.mConnection;
            if (cymeRenConnection3 != null) {
                cymeRenConnection3.setInUse(false);
            }
            // One-way methods read no reply and return null, so mSeqid advances with no response
            // checked against it.
            if (methodMeta.oneway()) {
                WpLog.debug(ThriftClientFactory.TAG, "OneWay method called, not waiting for return");
                if (isClose) {
                    this.mConnection.close();
                }
                return null;
            }
            CymeRenConnection<T> cymeRenConnection4 = this.mConnection;
            if (cymeRenConnection4 != null) {
                cymeRenConnection4.setInUse(true);
            }
            Type genericReturnType = method.getGenericReturnType();
            Object result;
            try {
                result = readResult(genericReturnType, method.getExceptionTypes(), methodMeta.exceptionIds());
            } finally {
                CymeRenConnection<T> cymeRenConnection5 = this.mConnection;
                if (cymeRenConnection5 != null) {
                    cymeRenConnection5.setInUse(false);
                }
                if (isClose) {
                    this.mConnection.close();
                }
            }
            // A null result is accepted only for void methods; for any other return type, a reply
            // with neither a value nor a declared exception ends as MISSING_RESULT.
            if (result != null || Void.class.equals(genericReturnType) || Void.TYPE.equals(genericReturnType)) {
                WpLog.debug(ThriftClientFactory.TAG, name + " method returning normally");
                return result;
            }
            throw new TApplicationException(TApplicationException.MISSING_RESULT, name + " failed: unknown result");
        }
    }
}
