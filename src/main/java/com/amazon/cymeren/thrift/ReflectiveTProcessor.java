/*
 * Serves Thrift calls by reflection. The constructor indexes the service interface's methods by
 * name, pairing each with the implementation's matching public method, its ThriftMethodMeta
 * annotation and its declared exception types. process reads one message and looks up those
 * entries by the message name. It decodes the arguments with ThriftMarshalHelper using the
 * annotation's field ids, then invokes the implementation. Unless the method is one-way, it writes
 * a REPLY struct holding either the return value as field 0 or a declared exception under its
 * mapped field id. Failures are answered with a TApplicationException message that carries the
 * caller's sequence id.
 */
package com.amazon.cymeren.thrift;

import app.serial.EndpointSerializer;
import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TException;
import org.apache.thrift.TApplicationException;
import com.amazon.whisperplay.thrift.ThriftMethodMeta;
import org.apache.thrift.protocol.TProtocolException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class ReflectiveTProcessor<T> implements TProcessor {
    private static final String TAG = "TProcessorImpl";
    /**
     * Declared exception types per method name, in declaration order. process uses the same index
     * into the annotation's exceptionIds, so both arrays must list their entries in the same
     * order.
     */
    private Map<String, Class[]> mExceptionListMap = new HashMap();
    private T mClientImpl;
    private Class<T> mClientType;
    private EndpointSerializer mEndpointSerializer;
    /**
     * Keyed by name only, so for overloaded interface methods the last one returned by getMethods
     * wins.
     */
    private Map<String, Method> mMethodMap = new HashMap();
    private Map<String, ThriftMethodMeta> mAnnotMap = new HashMap();
    
    public ReflectiveTProcessor(Class<T> type, T impl, EndpointSerializer endpointSerializer) {
        this.mClientType = type;
        this.mClientImpl = impl;
        this.mEndpointSerializer = endpointSerializer;
        for (Method method : this.mClientType.getMethods()) {
            String methodName = method.getName();
            try {
                // Stored before the getMethod lookup below, so when that lookup fails the
                // annotation entry remains but no method entry does, and process then answers the
                // name as unknown. Interface methods without the annotation map to null.
                this.mAnnotMap.put(methodName, method.getAnnotation(ThriftMethodMeta.class));
                this.mMethodMap.put(methodName, this.mClientImpl.getClass().getMethod(methodName, method.getParameterTypes()));
                this.mExceptionListMap.put(methodName, method.getExceptionTypes());
            } catch (Exception e) {
                WpLog.error(TAG, "Exception getting methods for service", e);
            }
        }
    }
    
    @Override
    public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
        TMessage msg = iprot.readMessageBegin();
        int seqId = msg.seqid;
        WpLog.debug(TAG, "process called for " + this.mClientImpl.getClass().getName());
        ThriftMethodMeta methodMeta = null;
        boolean handledInboundMsg = false;
        Object response = null;
        Method method = null;
        
        try {
            // A null here covers both a name the interface lacks and a method the implementation
            // class could not supply with the same parameter types.
            method = this.mMethodMap.get(msg.name);
            if (method == null) {
                // The argument struct is skipped unread so the input stays aligned with the
                // message boundary. Returning true lets the caller keep serving.
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                writeAppException(oprot, TApplicationException.UNKNOWN_METHOD, msg.name, seqId, "Invalid method name: '" + msg.name + "'");
                return true;
            }
            methodMeta = this.mAnnotMap.get(msg.name);
            if (methodMeta == null) {
                WpLog.error(TAG, "Cannot get annotation on method in ProcessImpl");
                iprot.readMessageEnd();
                writeAppException(oprot, TApplicationException.INTERNAL_ERROR, msg.name, seqId, "Bad Annotation");
                // False is returned here, unlike the unknown-method case above.
                return false;
            }
            short[] fieldIds = methodMeta.ids();
            short[] exceptionFieldIds = methodMeta.exceptionIds();
            Class<?>[] exceptionTypes = this.mExceptionListMap.get(msg.name);
            WpLog.debug(TAG, "reading arguments for " + msg.name);
            // Annotation field ids are paired with the implementation's generic parameter types by
            // position, so ids() must list one id per parameter, in parameter order.
            Object[] arguments = ThriftMarshalHelper.readFields(iprot, fieldIds, method.getGenericParameterTypes(), this.mEndpointSerializer);
            iprot.readMessageEnd();
            // Records that readMessageEnd has already run, so the catch blocks below do not call
            // it a second time.
            handledInboundMsg = true;
            Throwable exception = null;
            int exceptionIndex = -1;
            try {
                WpLog.info(TAG, "calling method " + msg.name + "from class " + this.mClientImpl.getClass().getName());
                // A void method yields null, which leads to a result struct with no fields.
                response = method.invoke(this.mClientImpl, arguments);
            } catch (InvocationTargetException ite) {
                WpLog.error(TAG, "Exception impl call in ProcessImpl.", ite);
                Throwable cause = ite.getCause();
                Class<?> causeType = cause.getClass();
                // Only exceptions declared by the service method are sent back as a result field
                int i;
                // Matching uses exact class equality, so an exception whose class is a subclass of
                // a declared type does not match and takes the INTERNAL_ERROR path instead of a
                // typed exception field.
                for (i = 0; i < exceptionTypes.length; i++) {
                    if (causeType.equals(exceptionTypes[i])) {
                        exception = cause;
                        break;
                    }
                }
                if (exception == null) {
                    // The rethrown cause is handled by the catch blocks below and becomes an
                    // application exception reply.
                    throw cause;
                }
                // i is the matched position, used below to pick both the exception's field id and
                // its type.
                exceptionIndex = i;
            }
            // One-way calls write nothing, even when the implementation threw a declared
            // exception.
            if (methodMeta.oneway()) {
                WpLog.debug(TAG, "no result for one way method " + msg.name);
            } else {
                WpLog.info(TAG, "writing result for " + msg.name);
                // Struct results (TType 12) get their validate method run before any output is
                // written, so a TException from it leads to an exception reply instead of a
                // half-written result.
                if (response != null && ThriftMarshalHelper.classToTType(method.getGenericReturnType()) == TType.STRUCT) {
                    validateStruct(response);
                }
                oprot.writeMessageBegin(new TMessage(method.getName(), TMessageType.REPLY, seqId));
                oprot.writeStructBegin(new TStruct(method.getName() + "_result"));
                if (response != null) {
                    ThriftMarshalHelper.writeField(oprot, (short) 0, method.getGenericReturnType(), response, "success", false, this.mEndpointSerializer);
                } else if (exception != null) {
                    ThriftMarshalHelper.writeField(oprot, exceptionFieldIds[exceptionIndex], exceptionTypes[exceptionIndex], exception, "exception", false, this.mEndpointSerializer);
                }
                oprot.writeFieldStop();
                oprot.writeStructEnd();
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
            return true;
        } catch (TProtocolException e) {
            WpLog.error(TAG, "Protocol Exception:", e);
            // If decoding failed before readMessageEnd ran, it is called here so the inbound
            // message is closed before any reply.
            if (!handledInboundMsg) {
                iprot.readMessageEnd();
            }
            // No reply is sent while the annotation is unknown or when the method is one-way.
            if (methodMeta != null && !methodMeta.oneway()) {
                writeAppException(oprot, TApplicationException.PROTOCOL_ERROR, msg.name, seqId, e.getMessage());
            }
            return false;
        } catch (Throwable t) {
            WpLog.error(TAG, "ProcessingImpl Exception:", t);
            if (!handledInboundMsg) {
                iprot.readMessageEnd();
            }
            if (methodMeta != null && !methodMeta.oneway()) {
                writeAppException(oprot, TApplicationException.INTERNAL_ERROR, msg.name, seqId, t.getMessage());
            }
            return false;
        }
    }
    
    /**
     * Writes a complete EXCEPTION message with the caller's sequence id and flushes it, so the
     * reply goes out even though process then returns.
     */
    private void writeAppException(TProtocol oprot, int type, String methodName, int seqId, String messageString) throws TException {
        TApplicationException appException = new TApplicationException(type, messageString);
        oprot.writeMessageBegin(new TMessage(methodName, TMessageType.EXCEPTION, seqId));
        appException.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
    }
    
    /**
     * Calls a public no-argument validate method if the struct has one; only a TException
     * thrown by it is passed on, and other failures are logged and ignored.
     */
    private void validateStruct(Object s) throws TException {
        try {
            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // validate ends in that catch below.
            Method validate = s.getClass().getMethod("validate", new Class[0]);
            if (validate != null) {
                validate.invoke(s, new Object[0]);
            }
        } catch (SecurityException e) {
            WpLog.error(TAG, "Exception calling validate.  data unvalidated");
        } catch (NoSuchMethodException e2) {
            WpLog.warning(TAG, "No validate method, data unvalidated");
        } catch (IllegalArgumentException | IllegalAccessException e3) {
            WpLog.error(TAG, "Exception calling validate.  data unvalidated", e3);
        } catch (InvocationTargetException ite) {
            // The TException reaches process before any result is written. There a
            // TProtocolException produces a PROTOCOL_ERROR reply, and any other TException an
            // INTERNAL_ERROR reply.
            if (ite.getCause() instanceof TException) {
                throw ((TException) ite.getCause());
            }
            WpLog.error(TAG, "Exception calling validate.  data unvalidated", ite);
        }
    }
}
