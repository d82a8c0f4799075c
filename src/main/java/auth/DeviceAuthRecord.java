/*
 * Models a device's authentication record as a Thrift struct with no declared fields. Reading
 * consumes and discards whatever the stream carries, and writing emits an empty struct. A record
 * therefore round-trips no data, and every instance is interchangeable with every other.
 */
package auth;

import java.io.Serializable;
import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Thrift struct stored for each known device by the authentication data store, one serialized
 * record per device uuid. No field of it is read here: every incoming field is skipped and only
 * the stop field is written.
 */
public class DeviceAuthRecord implements TBase, Serializable {

    public DeviceAuthRecord() {
    }

    public DeviceAuthRecord(DeviceAuthRecord other) {
    }

    public DeviceAuthRecord deepCopy() {
        return new DeviceAuthRecord(this);
    }

    public void clear() {
    }

    /**
     * Orders records only by class name, so any two DeviceAuthRecords compare equal, and a null
     * argument throws a NullPointerException from getClass.
     */
    public int compareTo(Object otherObject) {
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the Thrift stop marker that ends the struct. Every other field, whatever
            // its id or type, is skipped, so the stream stays positioned at the next field.
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                return;
            }
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("DeviceAuthRecord"));
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "DeviceAuthRecord()";
    }
}
