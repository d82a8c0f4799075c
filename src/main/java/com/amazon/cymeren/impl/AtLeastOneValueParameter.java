package com.amazon.cymeren.impl;

import com.amazon.calbedor.discovery.FilterKey;

/**
 * Class to represent a discovery filter parameter which can accept multiple
 * values but must have at least one.
 *
 * @param <I>
 *            Parameterized type of the filter key represents data type of the
 *            key values.
 */
public class AtLeastOneValueParameter<I> implements FilterKey<I> {
    private final String key;

    public AtLeastOneValueParameter(String key) {
        this.key = key;
    }

    private String getIterableAsString(Iterable<I> valuesAsList) {
        // Joins values with "," in iteration order and no trailing separator, e.g. [1, 2, 3]
        // becomes "1,2,3"; an empty iterable gives "".
        StringBuffer buffer = new StringBuffer();
        for (I value : valuesAsList) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(value);
        }
        return buffer.toString();
    }

    @Override
    public String getName() {
        return this.key;
    }

    @Override
    public Iterable<I> validateAndHandleDefaults(Iterable<I> input)
            throws IllegalArgumentException {
        // Rejects both null and an iterable with no elements, so callers always get back at least
        // one value; the input is returned unchanged, with no defaults added.
        if (input == null || (!input.iterator().hasNext())) {
            throw new IllegalArgumentException(key
                    + " must have at least one value");
        }
        return input;
    }

    @Override
    public String valueToString(Iterable<I> values) {
        return getIterableAsString(values);
    }

}
