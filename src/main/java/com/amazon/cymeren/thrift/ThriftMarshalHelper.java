/*
 * Marshals Java values to and from a Thrift TProtocol by reflection, without generated code.
 * classToTType maps a declared Java type to a wire type code; writers dispatch on that code for
 * the declared type, readers on the code read from the wire, and both compare the two to decide
 * whether a field is read or skipped. Reads enter through readFields or readElement and recurse
 * through maps, sets, lists and structs; writes enter through writeField or writeElement and
 * mirror that path. Structs that extend TBase or are DeviceCallback serialize themselves; others
 * are walked field by field through ThriftField annotations and an optional __isset_vector array.
 * The optional EndpointSerializer is used only at the top-level call, not for nested elements.
 */
package com.amazon.cymeren.thrift;

import app.serial.EndpointSerializer;
import app.calbedor.ServiceEndpoint;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Has no instance state; every method is static and works only on the protocol and values passed
 * in.
 */
public final class ThriftMarshalHelper {

	private static final String TAG = "MarshalHelper";

	/*
	 * Maps a Java type to its Thrift TType code (1 void, 2 bool, 3 byte,
	 * 4 double, 6 i16, 8 i32, 10 i64, 11 string, 12 struct, 13 map, 14 set,
	 * 15 list); returns -1 for unsupported types.
	 */
	public static byte classToTType(Type clazz) {
		if (Void.class.equals(clazz) || void.class.equals(clazz)) {
			return TType.VOID;
		} else if (Boolean.class.equals(clazz) || boolean.class.equals(clazz)) {
			return TType.BOOL;
		} else if (Byte.class.equals(clazz) || byte.class.equals(clazz)) {
			return TType.BYTE;
		} else if (Double.class.equals(clazz) || double.class.equals(clazz)) {
			return TType.DOUBLE;
		} else if (Short.class.equals(clazz) || short.class.equals(clazz)) {
			return TType.I16;
		} else if (Integer.class.equals(clazz) || int.class.equals(clazz)) {
			return TType.I32;
		} else if (Long.class.equals(clazz) || long.class.equals(clazz)) {
			return TType.I64;
		} else if (String.class.equals(clazz)) {
			return TType.STRING;
		} else if (byte[].class.equals(clazz)) {
			// byte[] and ServiceEndpoint share the STRING code with String, so readElement and
			// writeElement tell them apart by the declared type or the runtime value.
			return TType.STRING;
		} else if (ServiceEndpoint.class.equals(clazz)) {
            return TType.STRING;
		} else if ((clazz instanceof GenericArrayType)
				&& (((GenericArrayType) clazz).getGenericComponentType().equals(byte.class) ||
                ((GenericArrayType) clazz).getGenericComponentType().equals(Byte.class))) {
			return TType.STRING;
		} else if (clazz instanceof ParameterizedType
				&& (((ParameterizedType) clazz).getRawType()
						.equals(List.class))) {
			// Only the interfaces List, Map and Set match, and only when parameterized: a raw List
			// is a Class and falls to STRUCT below, and ArrayList<String> reaches the unknown
			// branch.
			return TType.LIST;
		} else if (clazz instanceof ParameterizedType
				&& (((ParameterizedType) clazz).getRawType()
						.equals(Map.class))) {
			return TType.MAP;
		} else if (clazz instanceof ParameterizedType
				&& (((ParameterizedType) clazz).getRawType()
						.equals(Set.class))) {
			return TType.SET;
		} else if (clazz instanceof Class
				&& Enum.class.isAssignableFrom((Class<?>) clazz)) {
			// Enums must be tested before the general Class case, or they would be treated as
			// structs; they travel as their i32 value.
			return TType.I32;
		} else if (clazz instanceof Class) {
			return TType.STRUCT;
		} else {
			// Reached for type variables, wildcards and parameterized types other than List, Map
			// or Set; the returned -1 equals no standard field type, so readers skip such fields
			// and writeElement writes nothing for them.
			WpLog.info(TAG, "Unknown Type " + clazz
					+ " is NOT Class instance, but is:" + clazz.getClass());
			if (clazz instanceof ParameterizedType) {
				WpLog.info(TAG, "Unknown Type "
						+ clazz
						+ " is a parameterized type with raw type "
						+ ((ParameterizedType) clazz).getRawType());
			}
			WpLog.error(TAG, "classToTType: Cannot convert to TType.  "
					+ "Type to convert:" + clazz);
			return -1;
		}
	}

	/**
	 * Reads one struct whose fields are call arguments, matched by id: results[i] receives the
	 * value for fieldIds[i], decoded as fieldTypes[i], so both arrays must be the same length.
	 * Slots whose field is absent, unknown or of another wire type stay null, even for primitive
	 * types. For example, with fieldIds {1, 2} and fieldTypes {String, int}, an incoming field 2
	 * of type 8 fills results[1] with an Integer while results[0] stays null.
	 */
	public static Object[] readFields(TProtocol iprot, short[] fieldIds,
			Type[] fieldTypes, EndpointSerializer epSrl) throws TException {
		/* Setup the array to return */
		Object[] results = new Object[fieldIds.length];

		iprot.readStructBegin();
		TField curField;

		for (;;) {

			curField = iprot.readFieldBegin();

			/* fields are streamed until we read a STOP field (type=0) */
			if (curField.type == TType.STOP) {
				break;
			}

			int pos = -1;

			/* See if the field is one we care to read */
			for (int i = 0; i < fieldIds.length; i++) {
				// The first matching index wins if fieldIds repeats an id; if the stream repeats a
				// field, the later value overwrites the earlier.
				if (fieldIds[i] == curField.id) {
					pos = i;
					break;
				}
			}

			boolean read = true;
			Type type = null;

			if (pos == -1) {
				read = false;
			} else {
				type = fieldTypes[pos];
				/*
				 * Skipped if the type does not match TType of expected Type[]
				 */
				if (curField.type != classToTType(type)) {
					read = false;
				}
			}

			if (read) {
				results[pos] = readElement(iprot, curField.type, type, epSrl);
			} else {
				/*
				 * Using Thrift's TProtocolUtil to skip this type. Simple
				 * Strings, ints etc are WAY easier to handle.
				 */
				TProtocolUtil.skip(iprot, curField.type);
			}

			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		return results;
	}

	public static Object readElement(TProtocol iprot, int fieldType, Type resultType)
			throws TException {
		return readElement(iprot, fieldType, resultType, null);
	}

	@SuppressWarnings("unchecked")
	public static Object readElement(TProtocol iprot, int ttype, Type resultType,
			EndpointSerializer epSrl) throws TException {
		// Dispatches on the wire type, trusting the caller to have checked it against resultType;
		// collection readers pass the element types from their headers unchecked.
		switch (ttype) {
		case TType.BOOL:
			return iprot.readBool();
		case TType.BYTE:
			return iprot.readByte();
		case TType.DOUBLE:
			return iprot.readDouble();
		case TType.I16:
			return iprot.readI16();
		case TType.I32:
			if (resultType.equals(Integer.TYPE) || resultType.equals(Integer.class)) {
					return iprot.readI32();
			} else {
				// The i32 is consumed before the lookup, so a failed enum conversion returns null
				// without desynchronizing the stream. resultType must be a Class with a public
				// static findByValue(int); for wire value 2 the result is findByValue(2), and any
				// reflection error yields null.
				int value = iprot.readI32();
				try {
					Method m = ((Class<Object>) resultType)
							.getMethod("findByValue", Integer.TYPE);
					if (m == null) {
						return null;
					}
					return m.invoke(null, new Integer(value));
				} catch (Exception e3) {
					WpLog.error(TAG, "Exception reading enum", e3);
					return null;
				}
			}
		case TType.I64:
			return iprot.readI64();
		case TType.STRING:
			// A String type reads text; a ServiceEndpoint with a serializer is decoded from the
			// text, an IOException becoming a TException. Everything else, including a
			// ServiceEndpoint without a serializer once the error is logged, falls through to raw
			// bytes returned as byte[].
			if (resultType.equals(String.class)) {
				return iprot.readString();
			} else if (resultType.equals(ServiceEndpoint.class)) {
				if (epSrl != null) {
					try {
						return epSrl.deserialize(iprot.readString());
					} catch (IOException e) {
						throw new TException("Could not "
								+ "deserialize service endpoint");
					}
				} else {
					WpLog.error(TAG, "Trying to deserialize endpoint "
							+ "without providing mechanism");
				}
			}
			return org.apache.thrift.TBaseHelper.byteBufferToByteArray(iprot.readBinary());
		case TType.STRUCT:
			// Structs and containers need resultType itself, not just the wire code, to recover
			// the class or the type arguments.
			return readStruct(iprot, resultType);
		case TType.MAP:
			return readMap(iprot, resultType);
		case TType.SET:
			return readSet(iprot, resultType);
		case TType.LIST:
			return readList(iprot, resultType);
		default:
			// Other codes such as VOID read nothing and return null.
			return null;
		}
	}

	private static Map<Object, Object> readMap(TProtocol iprot, Type resultType)
			throws TException {
		Type[] params = null;
		if (resultType instanceof ParameterizedType) {
			params = ((ParameterizedType) resultType).getActualTypeArguments();
		}
		// The declared type must be a parameterized Map so each key and value can be decoded; a
		// raw Map fails here.
		if ((params == null) || params.length != 2) {
			throw new TException("Map expects too many types, or is not "
					+ "parameterized");
		}

		TMap mapMsg = iprot.readMapBegin();
		if (mapMsg.size < 0) {
			throw new TException("Negative map size: " + mapMsg.size);
		}
		// Entries are read with the key and value codes from the map header; a repeated key on the
		// wire keeps the last value.
		Map<Object, Object> dataMap = new HashMap<Object, Object>();
		for (int i = 0; i < mapMsg.size; i++) {
			Object k = readElement(iprot, mapMsg.keyType, params[0]);
			Object v = readElement(iprot, mapMsg.valueType, params[1]);
			dataMap.put(k, v);
		}
		iprot.readMapEnd();
		return dataMap;
	}

	private static Set<Object> readSet(TProtocol iprot, Type resultType)
			throws TException {
		Type[] params = null;
		if (resultType instanceof ParameterizedType) {
			params = ((ParameterizedType) resultType).getActualTypeArguments();
		}
		if ((params == null) || params.length != 1) {
			throw new TException("Set expects too many types, or is not "
					+ "parameterized");
		}

		TSet listMsg = iprot.readSetBegin();
		if (listMsg.size < 0) {
			throw new TException("Negative set size: " + listMsg.size);
		}
		// A HashSet drops repeated elements, so the set may be smaller than the header size.
		Set<Object> dataSet = new HashSet<Object>();
		for (int i = 0; i < listMsg.size; i++) {
			Object elem = readElement(iprot, listMsg.elemType, params[0]);
			dataSet.add(elem);
		}
		iprot.readSetEnd();
		return dataSet;
	}

	private static List<Object> readList(TProtocol iprot, Type resultType)
			throws TException {
		Type[] params = null;
		if (resultType instanceof ParameterizedType) {
			params = ((ParameterizedType) resultType).getActualTypeArguments();
		}
		if ((params == null) || params.length != 1) {
			throw new TException("List expects too many types, or is not "
					+ "parameterized");
		}

		TList listMsg = iprot.readListBegin();
		if (listMsg.size < 0) {
			throw new TException("Negative list size: " + listMsg.size);
		}
		// Unlike the set reader, order and duplicates from the wire are kept.
		List<Object> dataList = new ArrayList<Object>();
		for (int i = 0; i < listMsg.size; i++) {
			Object elem = readElement(iprot, listMsg.elemType, params[0]);
			dataList.add(elem);
		}
		iprot.readListEnd();
		return dataList;
	}

	private static Object readStruct(TProtocol iprot, Type resultType)
			throws TException {
		// DeviceCallback is tested by declared type and decodes itself before any reflection.
		if (resultType.equals(DeviceCallback.class)) {
			WpLog.debug(TAG, "legacy DeviceCallback readStruct marshaling");
			DeviceCallback rval = new DeviceCallback();
			rval.read(iprot);
			return rval;
		}

		Field isSetVectorField = null;
		boolean[] isSet = null;
		Object rval = null;

        @SuppressWarnings("unchecked")
		Class<Object> struct = (Class<Object>) resultType;
        try {
            rval = struct.newInstance();
        } catch (Exception e1) {
            WpLog.error(TAG, "Exception reading struct - cannot create class:" + struct);
            throw new TException("Cannot instanciate " + struct);
        }
        // Generated structs keep their isset flags in __isset_bitfield, which the reflection below
        // cannot see: they read and write themselves.
        if (rval instanceof org.apache.thrift.TBase) {
            ((org.apache.thrift.TBase<?, ?>) rval).read(iprot);
            return rval;
        }

		// Only fields declared on this class are seen, not inherited ones; fields without
		// ThriftField get a null annotation and never match an id.
		Field[] flds = struct.getDeclaredFields();
		ThriftField[] annotations = new ThriftField[flds.length];
		for (int i = 0; i < flds.length; i++) {
			annotations[i] = flds[i].getAnnotation(ThriftField.class);
			if (isSetVectorField == null) {
				if (flds[i].getName().equals("__isset_vector")) {
					isSetVectorField = flds[i];
				}
			}
		}

		if (isSetVectorField != null) {
			// Only the isset array is made accessible; annotated fields are set without
			// setAccessible, so assigning one this class may not access, such as a private one,
			// fails, is logged, and keeps its default.
			isSetVectorField.setAccessible(true);
			try {
				// isSet is the object's own array reference, so marking it below updates the
				// object directly.
				isSet = (boolean[]) isSetVectorField.get(rval);
			} catch (Exception e2) {
				WpLog.error(TAG,
						"Exception reading struct - cannot get isSet vector");
			}
		}

		iprot.readStructBegin();
		TField curField;
		for (;;) {

			curField = iprot.readFieldBegin();
			if (curField.type == TType.STOP) {
				break;
			}

			/* look for the field */
			int pos = -1;
			for (int i = 0; i < annotations.length; i++) {
				ThriftField tf = annotations[i];
				if (tf != null) {
					if (tf.id() == curField.id) {
						pos = i;
						break;
					}
				}
			}

			boolean read = true;
			Type type = null;
			if (pos == -1) {
				read = false;
			} else {
				type = flds[pos].getGenericType();
				if (curField.type != classToTType(type)) {
					read = false;
				}
			}

			if (read) {
				Object rslt = readElement(iprot, classToTType(type), type);
				// The field end is read before the reflective set, so a failed assignment leaves
				// the stream aligned.
				iprot.readFieldEnd();
				try {
					flds[pos].set(rval, rslt);
					// An isSetIndex of -1 means the field has no isset flag and is tracked by
					// nullness alone, matching writeStruct.
					int isSetIndex = annotations[pos].isSetIndex();
					if (isSetIndex >= 0) {
						if (isSet != null) {
							isSet[isSetIndex] = true;
						}
					}
				} catch (Exception e) {
					WpLog.error(TAG, "Exception reading struct - cannot set "
							+ "field:" + flds[pos].getName());
				}
			} else {
				TProtocolUtil.skip(iprot, curField.type);
				iprot.readFieldEnd();
			}
		}
		if (isSet != null) {
			try {
				isSetVectorField.set(rval, isSet);
			} catch (Exception e) {
				WpLog.error(TAG, "Exception reading struct - cannot set "
						+ "isSet vector");
			}
		}
		iprot.readStructEnd();
		// Validation runs after the whole struct is consumed; a TException from validate aborts
		// the read.
		validateStruct(rval, struct);

		return rval;
	}

	public static void writeField(TProtocol oprot, short argIndex,
			Type argType, Object argInst, String methName) throws TException {
		// Writes a method argument as field argIndex, naming it methName followed by the index, so
		// "send" and 3 give "send3".
		writeField(oprot, argIndex, argType, argInst, methName, true, null);
	}

	public static void writeField(TProtocol oprot, short fieldId,
			Type argType, Object argInst, String prefix, boolean dovalidate,
			EndpointSerializer epSrl) throws TException {
        TField fld;
        // An endpoint marked to serialize as DeviceCallback is replaced by a DeviceCallback struct
        // holding the local device and a ServiceDescription with the endpoint's service id,
        // written with code STRUCT.
        if (argInst instanceof ServiceEndpoint) {
            ServiceEndpoint se = (ServiceEndpoint) argInst;
            if (se.getSerializeAs().equals("DeviceCallback")) {
				WpLog.info(TAG, "Writing ServiceEndpoint as DeviceCallback");
				Device device = CymeRenUtil.getLocalDevice(false);
                ServiceDescription service = new ServiceDescription();
                service.setSid(se.getServiceId());
                DeviceCallback dc = new DeviceCallback();
                dc.setDevice(device);
                dc.setCallbackService(service);
                // Switching argType routes writeElement to writeStruct's DeviceCallback branch.
                argType = DeviceCallback.class;
                argInst = dc;
                fld = new TField(prefix + fieldId,
                        TType.STRUCT, fieldId);
            } else {
                fld = new TField(prefix + fieldId,
                        classToTType(argType), fieldId);
				WpLog.debug(TAG, "Writing Field. Type=" + argType + "  TType=" + classToTType(argType));
            }
        } else {
            fld = new TField(prefix + fieldId,
                    classToTType(argType), fieldId);
			WpLog.debug(TAG, "Writing Field. Type=" + argType + "  TType=" + classToTType(argType));
        }
        //skip nulls
		if (argInst != null) {
			oprot.writeFieldBegin(fld);
			writeElement(oprot, argType, argInst, true, epSrl);
			oprot.writeFieldEnd();
		}
	}

	public static void writeElement(TProtocol oprot, Type argType,
			Object argInst) throws TException {
		writeElement(oprot, argType, argInst, true);
	}

	public static void writeElement(TProtocol oprot, Type argType,
			Object argInst, boolean doValidate) throws TException {
		writeElement(oprot, argType, argInst, doValidate, null);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
    public static void writeElement(TProtocol oprot, Type type,
                                    Object value, boolean dovalidate, EndpointSerializer epSrl) throws TException {
        // Dispatches on the declared type, not the runtime class; the value must be the matching
        // wrapper, so an Integer passed for a long type fails with ClassCastException.
        switch (classToTType(type)) {
            case TType.BOOL:
                oprot.writeBool((Boolean) value);
                break;
            case TType.BYTE:
                oprot.writeByte((Byte) value);
                break;
            case TType.DOUBLE:
                oprot.writeDouble((Double) value);
                break;
            case TType.I16:
                oprot.writeI16((Short) value);
                break;
            case TType.I32:
                // Non-Integer values in TType 8 are enums written through getValue(); if that
                // fails, a TException is thrown.
                if (value instanceof Integer) {
                    oprot.writeI32((Integer) value);
                } else {
                    try {
                        Method m = ((Class<Object>) type).getMethod("getValue");
                        if (m != null) {
                            oprot.writeI32(((Integer) m.invoke(value)).intValue());
                        }
                    } catch (Exception e2) {
                        WpLog.error(TAG, "Exception reading enum", e2);
                        throw new TException("Could not write enum value", e2);
                    }
                }
                break;
            case TType.I64:
                oprot.writeI64((Long) value);
                break;
            case TType.STRING:
                // Among the three STRING kinds the runtime value decides; anything not byte[] or
                // ServiceEndpoint is cast to String.
                if (value instanceof byte[]) {
                    oprot.writeBinary(java.nio.ByteBuffer.wrap((byte[]) value));
                } else if (value instanceof ServiceEndpoint) {
                    if (epSrl != null) {
                        try {
                            oprot.writeString(epSrl.serialize((ServiceEndpoint) value));
                        } catch (IOException e) {
                            WpLog.error(TAG, "We couldn't write JSON, something went REALLY wrong");
                            throw new TException("Could not serialize service endpoint");
                        }
                    } else {
                        // Without a serializer the endpoint cannot be written, so the write fails.
                        WpLog.error(TAG, "Trying to serialize endpoint without providing mechanism");
                        throw new TException("Could not serialize service endpoint");
                    }
                } else {
                    oprot.writeString((String) value);
                }
                break;
            case TType.STRUCT:
                // Only structs receive dovalidate; collections write their elements through the
                // three-argument overload, which always validates and has no serializer, so a
                // ServiceEndpoint inside a List fails with TException.
                writeStruct(oprot, type, value, dovalidate);
                break;
            case TType.MAP:
                writeMap(oprot, type, (Map) value);
                break;
            case TType.LIST:
                writeList(oprot, type, (List) value);
                break;
            case TType.SET:
                writeSet(oprot, type, (Set) value);
                break;
            default:
                // VOID and the -1 of an unsupported type write nothing.
                break;
        }
    }

	private static void writeMap(TProtocol oprot, Type argType,
			Map<?, ?> argInst) throws TException {
		Type[] params = null;
		if (argType instanceof ParameterizedType) {
			params = ((ParameterizedType) argType).getActualTypeArguments();
		}
		if ((params == null) || params.length != 2) {
			throw new TException("Map has too many types, or is not "
					+ "parameterized");
		}

		// The header takes element codes from the declared type arguments and the size from the
		// map, so Map<String, Integer> with two entries gives codes 11 and 8 and size 2; entries
		// follow the map's iteration order and null keys or values are not skipped.
		oprot.writeMapBegin(new TMap(classToTType((Type) params[0]),
				classToTType((Type) params[1]), argInst.size()));
		Iterator<?> it = argInst.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<?, ?> pairs = (Map.Entry<?, ?>) it.next();
			writeElement(oprot, params[0], pairs.getKey());
			writeElement(oprot, params[1], pairs.getValue());
		}
		oprot.writeMapEnd();
	}

	private static void writeSet(TProtocol oprot, Type argType,
			Set<?> argInst) throws TException {
		Type[] params = null;
		if (argType instanceof ParameterizedType) {
			params = ((ParameterizedType) argType).getActualTypeArguments();
		}
		if ((params == null) || params.length != 1) {
			throw new TException("Set has too many types, or is not "
					+ "parameterized");
		}

		// Same scheme as writeMap with a single element code.
		oprot.writeSetBegin(new TSet(classToTType((Type) params[0]),
				argInst.size()));
		Iterator<?> it = argInst.iterator();
		while (it.hasNext()) {
			Object pairs = it.next();
			writeElement(oprot, params[0], pairs);
		}
		oprot.writeSetEnd();
	}

	private static void writeList(TProtocol oprot, Type argType,
			List<?> argInst) throws TException {
		Type[] params = null;
		if (argType instanceof ParameterizedType) {
			params = ((ParameterizedType) argType).getActualTypeArguments();
		}
		if ((params == null) || params.length != 1) {
			WpLog.debug(TAG, "List parameters not preserved");
			throw new TException("List has too many types, or is not "
					+ "parameterized");
		}

		oprot.writeListBegin(new TList(classToTType((Type) params[0]),
				argInst.size()));
		Iterator<?> it = argInst.iterator();
		while (it.hasNext()) {
			Object pairs = it.next();
			writeElement(oprot, params[0], pairs);
		}
		oprot.writeListEnd();
	}

	@SuppressWarnings("unchecked")
	private static void writeStruct(TProtocol oprot, Type argType,
			Object argInst, boolean doValidate) throws TException {

		// DeviceCallback is copied through its copy constructor and the copy writes itself.
		if (argType.equals(DeviceCallback.class)) {
			WpLog.debug(TAG, "legacy DeviceCallback writeStruct marshaling");
			DeviceCallback dc2;
            DeviceCallback dc = (DeviceCallback)argInst;
            dc2 = new DeviceCallback(dc);
			dc2.write(oprot);
			return;
		}
		if (argInst instanceof org.apache.thrift.TBase) {
			((org.apache.thrift.TBase<?, ?>) argInst).write(oprot);
			return;
		}

		Object rval;
		rval = argInst;
		Field isSetVectorField = null;
		boolean[] isSet = null;

		Class<Object> struct = (Class<Object>) argType;
		Field[] flds = struct.getDeclaredFields();
		ThriftField[] annotations = new ThriftField[flds.length];

		// Validation runs before any byte of the struct is written, so a TException from validate
		// leaves no partial struct.
		if (doValidate) {
			validateStruct(rval, struct);
		}

		for (int i = 0; i < flds.length; i++) {
			annotations[i] = flds[i].getAnnotation(ThriftField.class);
			if (isSetVectorField == null) {
				if (flds[i].getName().equals("__isset_vector")) {
					isSetVectorField = flds[i];
				}
			}
		}

		if (isSetVectorField != null) {
			isSetVectorField.setAccessible(true);
			try {
				isSet = (boolean[]) isSetVectorField.get(rval);
			} catch (Exception e2) {
				WpLog.error(TAG,
						"Exception writing struct - cannot get isSet vector");
			}
		}

		oprot.writeStructBegin(new TStruct(struct.getSimpleName()));

		for (int i = 0; i < annotations.length; i++) {
			if (annotations[i] == null) {
				continue;
			}
			int isSetIndex = annotations[i].isSetIndex();
			Object rslt = null;
			try {
				// Reading a field this class may not access, such as a private one, fails here and
				// is logged; the value stays null and the field is not written.
				rslt = flds[i].get(rval);
			} catch (Exception e) {
				WpLog.error(TAG, "Exception writing struct - cannot get field:"
						+ flds[i].getName());
			}

			// A field without isset index is written when non-null; one with an index only when
			// its flag in __isset_vector is true, and writeField still drops it if null. For
			// example, isSetIndex 0 with isSet[0] false is omitted even when its value is present.
			boolean set = (isSetIndex == -1) && (rslt != null);

			if (set
					|| (isSet != null && isSetIndex >= 0 && isSet[isSetIndex])) {
				// Passing the field name as prefix makes the TField name the field name followed
				// by its id.
				writeField(oprot, annotations[i].id(), flds[i].getGenericType(),
						rslt, flds[i].getName());
			}

		}
		// The STOP marker ends the field loop that readStruct runs.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Calls a public no-arg validate() if the class has one; a missing method only logs a warning.
	 * Only a TException thrown from inside validate propagates; any other failure, such as an
	 * IllegalStateException it throws, is logged and the data passes.
	 */
	private static void validateStruct(Object struct, Class<?> obType)
			throws TException {
		Method m;
		try {
			m = obType.getMethod("validate");
			if (m != null) {
				m.invoke(struct);
			}
		} catch (SecurityException e1) {
			WpLog.error(TAG, "Exception calling validate.  data unvalidated");
		} catch (NoSuchMethodException e1) {
			WpLog.warning(TAG, "No validate method, data unvalidated");
		} catch (IllegalArgumentException e) {
			WpLog.error(TAG, "Exception calling validate.  data unvalidated",
					e);
		} catch (IllegalAccessException e) {
			WpLog.error(TAG, "Exception calling validate.  data unvalidated",
					e);
		} catch (InvocationTargetException e) {
			Throwable re = e.getCause();
			if (re != null && re instanceof TException) {
				throw (TException) re;
			}
			WpLog.error(TAG, "Exception calling validate.  data unvalidated",
					e);
		}
	}
}
