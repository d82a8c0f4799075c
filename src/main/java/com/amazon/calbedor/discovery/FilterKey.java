/*
 * A named filter key that validates and defaults its values and renders them as text.
 */
package com.amazon.calbedor.discovery;

public interface FilterKey<V> {

  String getName();

  Iterable<V> validateAndHandleDefaults(Iterable<V> values) throws IllegalArgumentException;

  String valueToString(Iterable<V> values);
}
