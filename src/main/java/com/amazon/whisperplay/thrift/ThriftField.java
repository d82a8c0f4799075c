package com.amazon.whisperplay.thrift;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a reflectively marshalled struct. ThriftMarshalHelper reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ThriftField {
    /** The field id on the wire. */
    short id();

    /**
     * Slot of a primitive field in the struct's {@code boolean[] __isset_vector}; -1 for an object
     * field, which is set when it is not null.
     */
    int isSetIndex() default -1;
}
