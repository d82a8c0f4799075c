/*
 * Fits self-reading structs into libthrift's TBase: every field-by-id accessor defaults to
 * throwing UnsupportedOperationException, so only read and write can be used on them.
 */
package com.amazon.whisperplay.thrift;

import org.apache.thrift.TFieldIdEnum;

/**
 * The struct type of the older generated code, which reads and writes itself but has no field
 * enum. Lets libthrift's serializers, which only call read and write, take these structs.
 */
@SuppressWarnings("rawtypes")
public interface TBase extends org.apache.thrift.TBase {
    /**
     * Any caller that looks fields up by id or enum fails here at run time.
     */
    @Override
    default TFieldIdEnum fieldForId(int fieldId) {
        throw new UnsupportedOperationException();
    }

    @Override
    default boolean isSet(TFieldIdEnum field) {
        throw new UnsupportedOperationException();
    }

    @Override
    default Object getFieldValue(TFieldIdEnum field) {
        throw new UnsupportedOperationException();
    }

    @Override
    default void setFieldValue(TFieldIdEnum field, Object value) {
        throw new UnsupportedOperationException();
    }
}
