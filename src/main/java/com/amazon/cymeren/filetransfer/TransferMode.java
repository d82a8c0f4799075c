/*
 * Thrift enum written as a class with two shared instances, READ with value 0 and WRITE with value
 * 1. The constructor is private and both lookups return those same instances, so they can be
 * compared with ==. An unknown name or value yields null rather than an exception.
 */
package com.amazon.cymeren.filetransfer;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class TransferMode
        implements TEnum, Serializable {
    public static final TransferMode READ = new TransferMode(0);
    public static final TransferMode WRITE = new TransferMode(1);
    private final int value;

    private TransferMode(int value) {
        this.value = value;
    }

    public static TransferMode findByName(String name) {
        if ("READ".equals(name)) {
            return READ;
        }
        if ("WRITE".equals(name)) {
            return WRITE;
        }
        return null;
    }

    /**
     * For example, value 2 or the name "read" in lower case returns null, so callers must check
     * for null.
     */
    public static TransferMode findByValue(int value) {
        switch (value) {
            case 0:
                return READ;
            case 1:
                return WRITE;
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
