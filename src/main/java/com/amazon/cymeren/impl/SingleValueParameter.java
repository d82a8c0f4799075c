package com.amazon.cymeren.impl;

import com.amazon.calbedor.discovery.FilterKey;

import java.util.Iterator;

/**
 * Class to represent a discovery filter parameter which can only accept a
 * single value.
 *
 * @param <T>
 *            Parameterized type of the filter key represents data type of the
 *            key values.
 */
public class SingleValueParameter<T> implements FilterKey<T> {
    private final String key;

    public SingleValueParameter(String key) {
        this.key = key;
    }

    @Override
    public String getName() {
        return this.key;
    }

    @Override
    public Iterable<T> validateAndHandleDefaults(Iterable<T> input)
            throws IllegalArgumentException {
        // Null and empty input are rejected with different messages, so callers can tell which
        // case occurred.
        if (input == null) {
            throw new IllegalArgumentException(key + " can not be null");
        }
        Iterator<T> it = input.iterator();
        if (it.hasNext()) {
            // skip the first value to check whether a second one follows
            it.next();
        } else {
            throw new IllegalArgumentException(key + " can not be empty");
        }
        // Returns the input only when exactly one element exists; a second element is rejected
        // below.
        if (!it.hasNext()) {
            return input;
        }
        throw new IllegalArgumentException(key
                + " can only take a single value");
    }

    @Override
    public String valueToString(Iterable<T> values) {
        // Expects at least one value, as validateAndHandleDefaults ensures; an empty iterable
        // throws here, and values after the first are ignored.
        return values.iterator().next().toString();
    }
}
