package com.amazon.whisperplay.thrift;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a reflectively served Thrift service. ThriftClientFactory and
 * ReflectiveTProcessor read it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ThriftMethodMeta {
    /** No reply is written or read. */
    boolean oneway() default false;

    /** The argument field ids, in parameter order. */
    short[] ids();

    /** The reply field ids of the declared exceptions, in the order of the throws list. */
    short[] exceptionIds() default {};
}
