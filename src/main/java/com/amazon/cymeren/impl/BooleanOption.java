/*
 * Filter key for an option that takes exactly one boolean value and defaults to true.
 * validateAndHandleDefaults normalizes or rejects the supplied values. valueToString then renders
 * only the first value.
 */
package com.amazon.cymeren.impl;

import com.amazon.calbedor.discovery.FilterKey;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BooleanOption implements FilterKey<Boolean> {

    private final String key;

    public BooleanOption(String key) {
        this.key = key;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public Iterable<Boolean> validateAndHandleDefaults(Iterable<Boolean> values)
            throws IllegalArgumentException {
        // Null and empty input are handled the same way: each returns a new set holding only TRUE.
        if (values == null) {
            Set<Boolean> set = new HashSet<>();
            set.add(Boolean.TRUE);
            return set;
        }
        
        Iterator<Boolean> it = values.iterator();
        if (!it.hasNext()) {
            Set<Boolean> set = new HashSet<>();
            set.add(Boolean.TRUE);
            return set;
        }

        // The first element is consumed only to test whether a second one follows. For example,
        // [true] is returned as given, while [true, false] throws.
        it.next();

        if (it.hasNext()) {
            throw new IllegalArgumentException(key + " requires a single boolean value");
        }

        return values;
    }

    @Override
    public String valueToString(Iterable<Boolean> values) {
        // Reads only the first value. An empty iterable throws NoSuchElementException, so this
        // expects input that has already passed validateAndHandleDefaults.
        return values.iterator().next().toString();
    }
}
