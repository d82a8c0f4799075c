/*
 * Thrift struct holding a required URI string and a required binary image, serialized through one
 * of two schemes chosen by the protocol in use. read and write look up the scheme factory
 * registered in the static block under the protocol's scheme class, then delegate to it. The
 * standard scheme writes tagged fields and skips unknown ones, while the tuple scheme writes both
 * values in a fixed order. Presence is tracked only by null, so the IsSet setters can clear a
 * field but never mark one present. The standard read and write both call validate, which rejects
 * a struct missing either field.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class ImageResponse implements org.apache.thrift.TBase<ImageResponse, ImageResponse.ImageResponseFields>, Serializable, Cloneable {
    /**
     * Struct and field descriptors for the standard scheme: type 11 is Thrift's string type, used
     * for both the URI and the binary image, and the short values are the field ids that read
     * switches on.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LImageResponse");
    private static final org.apache.thrift.protocol.TField URI_FIELD_DESC = new org.apache.thrift.protocol.TField("URI", (byte) 11, (short) 1);
    private static final org.apache.thrift.protocol.TField IMAGE_FIELD_DESC = new org.apache.thrift.protocol.TField("image", (byte) 11, (short) 2);
    /**
     * Filled in the static block with one factory per scheme class; read and write index it by the
     * protocol's getScheme(), so only the standard and tuple schemes have an entry.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap();
    /**
     * Per-field metadata, made unmodifiable and registered with Thrift's global metadata registry
     * in the static block.
     */
    public static final Map<ImageResponseFields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Public fields where null means unset; there are no separate presence flags.
     */
    public String URI;
    public ByteBuffer image;

    private static class ImageResponseStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private ImageResponseStandardSchemeFactory() {
        }

        @Override
        public ImageResponseStandardScheme getScheme() {
            return new ImageResponseStandardScheme();
        }
    }

    private static class ImageResponseStandardScheme extends StandardScheme<ImageResponse> {
        private ImageResponseStandardScheme() {
        }

        /**
         * Reads field headers until a STOP header (type 0). A known id arriving with a type other
         * than 11 is skipped rather than failing, as is any unknown id, so extra fields from a
         * peer are tolerated. validate runs only after struct end, so a missing URI or image
         * surfaces once the whole struct has been consumed.
         */
        public void read(org.apache.thrift.protocol.TProtocol iprot, ImageResponse struct) throws org.apache.thrift.TException {
            iprot.readStructBegin();
            while (true) {
                org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != (byte) 11) {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.URI = iprot.readString();
                        struct.setURIIsSet(true);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 11) {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.image = iprot.readBinary();
                        struct.setImageIsSet(true);
                        break;
                    default:
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * validate runs before anything is written, so an incomplete struct throws before
         * writeStructBegin and nothing partial is emitted; the null checks below therefore only
         * guard fields that validate has already required.
         */
        public void write(org.apache.thrift.protocol.TProtocol oprot, ImageResponse struct) throws org.apache.thrift.TException {
            struct.validate();
            oprot.writeStructBegin(ImageResponse.STRUCT_DESC);
            if (struct.URI != null) {
                oprot.writeFieldBegin(ImageResponse.URI_FIELD_DESC);
                oprot.writeString(struct.URI);
                oprot.writeFieldEnd();
            }
            if (struct.image != null) {
                oprot.writeFieldBegin(ImageResponse.IMAGE_FIELD_DESC);
                oprot.writeBinary(struct.image);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class ImageResponseTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private ImageResponseTupleSchemeFactory() {
        }

        @Override
        public ImageResponseTupleScheme getScheme() {
            return new ImageResponseTupleScheme();
        }
    }

    /**
     * Compact form with no field ids or presence bits: URI then image, in that order, on both
     * sides, so changing the order in one method but not the other misreads every message. write
     * does not call validate, so both fields must be set before it runs.
     */
    private static class ImageResponseTupleScheme extends TupleScheme<ImageResponse> {
        private ImageResponseTupleScheme() {
        }

        public void write(org.apache.thrift.protocol.TProtocol prot, ImageResponse struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            oprot.writeString(struct.URI);
            oprot.writeBinary(struct.image);
        }

        public void read(org.apache.thrift.protocol.TProtocol prot, ImageResponse struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            struct.URI = iprot.readString();
            struct.setURIIsSet(true);
            struct.image = iprot.readBinary();
            struct.setImageIsSet(true);
        }
    }

    /**
     * Maps Thrift field ids and names to the two fields. byName is built once in the static
     * initializer from every constant, so findByName matches exact names such as "URI" or "image"
     * and returns null for anything else.
     */
    public enum ImageResponseFields implements org.apache.thrift.TFieldIdEnum {
        URI((short) 1, "URI"),
        IMAGE((short) 2, "image");
        
        private static final Map<String, ImageResponseFields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            byName = new HashMap();
            Iterator it = EnumSet.allOf(ImageResponseFields.class).iterator();
            while (it.hasNext()) {
                ImageResponseFields field = (ImageResponseFields) it.next();
                byName.put(field.getFieldName(), field);
            }
        }

        public static ImageResponseFields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return URI;
                case 2:
                    return IMAGE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId but throws for unknown ids; for example, id 3 gives
         * IllegalArgumentException "Field 3 doesn't exist!".
         */
        public static ImageResponseFields findByThriftIdOrThrow(int fieldId) {
            ImageResponseFields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static ImageResponseFields findByName(String name) {
            return (ImageResponseFields) byName.get(name);
        }

        private ImageResponseFields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public String getFieldName() {
            return this._fieldName;
        }
    }

    public ImageResponse() {
    }

    public ImageResponse(String URI, ByteBuffer image) {
        this();
        this.URI = URI;
        this.image = image;
    }

    /**
     * The URI string is shared because strings are immutable, while the image bytes go through
     * TBaseHelper.copyBinary, so the copy does not share the source's buffer.
     */
    public ImageResponse(ImageResponse other) {
        if (other.isSetURI()) {
            this.URI = other.URI;
        }
        if (other.isSetImage()) {
            this.image = TBaseHelper.copyBinary(other.image);
        }
    }

    // Java serialization goes through the compact Thrift protocol.
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException e) {
            throw new IOException(e);
        }
    }

    /**
     * Mirrors writeObject, so the stream must hold the compact Thrift encoding; Thrift errors
     * surface as IOException with the original exception as the cause.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException e) {
            throw new IOException(e);
        }
    }

    @Override
    public ImageResponse deepCopy() {
        return new ImageResponse(this);
    }

    @Override
    public void clear() {
        this.URI = null;
        this.image = null;
    }

    public String getURI() {
        return this.URI;
    }

    public ImageResponse setURI(String URI) {
        this.URI = URI;
        return this;
    }

    public void unsetURI() {
        this.URI = null;
    }

    public boolean isSetURI() {
        return this.URI != null;
    }

    /**
     * Passing true has no effect because presence means the field is non-null; the readers call it
     * with true only after they have assigned the value.
     */
    public void setURIIsSet(boolean value) {
        if (!value) {
            this.URI = null;
        }
    }

    /**
     * Right-sizes the stored buffer and stores the result back, so array() returns exactly the
     * image bytes rather than a larger backing array. This call can therefore replace the field,
     * and a buffer obtained earlier from bufferForImage may no longer be the stored one.
     */
    public byte[] getImage() {
        setImage(TBaseHelper.rightSize(this.image));
        return this.image == null ? null : this.image.array();
    }

    /**
     * Returns the stored buffer itself without right-sizing, so callers share it with this struct
     * and see its current position and limit.
     */
    public ByteBuffer bufferForImage() {
        return this.image;
    }

    /**
     * ByteBuffer.wrap does not copy, so later changes to the array show through this struct.
     */
    public ImageResponse setImage(byte[] image) {
        setImage(image == null ? (ByteBuffer) null : ByteBuffer.wrap(image));
        return this;
    }

    public ImageResponse setImage(ByteBuffer image) {
        this.image = image;
        return this;
    }

    public void unsetImage() {
        this.image = null;
    }

    public boolean isSetImage() {
        return this.image != null;
    }

    /**
     * As with the URI, passing true does nothing; only clearing has an effect.
     */
    public void setImageIsSet(boolean value) {
        if (!value) {
            this.image = null;
        }
    }

    @Override
    public void setFieldValue(ImageResponseFields field, Object value) {
        switch (field) {
            case URI:
                if (value == null) {
                    unsetURI();
                    return;
                } else {
                    setURI((String) value);
                    return;
                }
            case IMAGE:
                if (value == null) {
                    unsetImage();
                    return;
                } else {
                    setImage((ByteBuffer) value);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public Object getFieldValue(ImageResponseFields field) {
        switch (field) {
            case URI:
                return getURI();
            case IMAGE:
                return getImage();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean isSet(ImageResponseFields field) {
        if (field != null) {
            switch (field) {
                case URI:
                    return isSetURI();
                case IMAGE:
                    return isSetImage();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ImageResponse) {
            return equals((ImageResponse) that);
        }
        return false;
    }

    /**
     * A field absent on both sides counts as equal, while a field absent on only one side makes
     * the objects differ. The image is compared with ByteBuffer.equals, which looks at the
     * remaining bytes between position and limit, not at the backing arrays.
     */
    public boolean equals(ImageResponse that) {
        if (that == null) {
            return false;
        }
        boolean thisPresentURI = isSetURI();
        boolean thatPresentURI = that.isSetURI();
        if (thisPresentURI || thatPresentURI) {
            if (!thisPresentURI || !thatPresentURI) {
                return false;
            }
            if (!this.URI.equals(that.URI)) {
                return false;
            }
        }
        boolean thisPresentImage = isSetImage();
        boolean thatPresentImage = that.isSetImage();
        if (thisPresentImage || thatPresentImage) {
            if (!thisPresentImage || !thatPresentImage) {
                return false;
            }
            if (!this.image.equals(that.image)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(ImageResponse other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetURI()).compareTo(Boolean.valueOf(other.isSetURI()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetURI()) {
                lastComparison = TBaseHelper.compareTo(this.URI, other.URI);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetImage()).compareTo(Boolean.valueOf(other.isSetImage()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetImage()) {
                lastComparison = TBaseHelper.compareTo(this.image, other.image);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    @Override
    public ImageResponseFields fieldForId(int fieldId) {
        return ImageResponseFields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        ((org.apache.thrift.scheme.SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        ((org.apache.thrift.scheme.SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LImageResponse(");
        sb.append("URI:");
        if (this.URI == null) {
            sb.append("null");
        } else {
            sb.append(this.URI);
        }
        sb.append(", ");
        sb.append("image:");
        if (this.image == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(this.image, sb);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks the URI before the image, so when both are missing only the URI error is reported;
     * the message includes the struct's toString.
     */
    public void validate() throws org.apache.thrift.TException {
        if (this.URI == null) {
            throw new TProtocolException("Required field 'URI' was not present! Struct: " + toString());
        } else if (this.image == null) {
            throw new TProtocolException("Required field 'image' was not present! Struct: " + toString());
        }
    }

    static {
        // These registrations are what read and write look up; class initialization puts them in
        // place before any instance can call either method.
        schemes.put(StandardScheme.class, new ImageResponseStandardSchemeFactory());
        schemes.put(TupleScheme.class, new ImageResponseTupleSchemeFactory());
        Map<ImageResponseFields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(ImageResponseFields.class);
        // Requirement type 1 marks both fields as required, matching validate. The true flag on
        // the image's value metadata records that this string-typed field holds binary data.
        tmpMap.put(ImageResponseFields.URI, new org.apache.thrift.meta_data.FieldMetaData("URI", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(ImageResponseFields.IMAGE, new org.apache.thrift.meta_data.FieldMetaData("image", (byte) 1, new FieldValueMetaData((byte) 11, true)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageResponse.class, metaDataMap);
    }
}
