/*
 * Has no state at all, so the copy constructor, deepCopy and clear have nothing to copy or reset.
 * Every instance reads, writes and prints the same.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Thrift struct for the current user of a device, as returned by getCurrentUserInfo. No field of
 * it is read here: every incoming field is skipped and only the stop field is written.
 */
public class UserInfo implements TBase, Serializable {

    public UserInfo() {
    }

    public UserInfo(UserInfo other) {
    }

    public UserInfo deepCopy() {
        return new UserInfo(this);
    }

    public void clear() {
    }

    public int compareTo(Object otherObject) {
        // Orders by class name alone, so any two UserInfo objects compare as equal. A null
        // argument throws NullPointerException from getClass.
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                return;
            }
            // Skipping by type also consumes nested lists, maps and structs, so whatever a peer
            // puts inside UserInfo, the input ends up just past the struct.
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("UserInfo"));
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "UserInfo()";
    }
}
