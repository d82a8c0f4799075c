/*
 * Converts endpoints to and from a flat JSON object through a table of per-field codecs keyed by
 * JSON field name. Deserializing reads each name, looks up its codec, and lets that codec read the
 * value and set the matching field on a ServiceEndpointImpl.Builder; the endpoint is built once
 * the object has been read. Serializing walks the same table, and each codec writes its own name
 * and value. Only uuid, sid, accessLevel, security, flags, version and appData are carried, so the
 * service name and other extended info are not written and a decoded endpoint has a null service
 * name.
 */
package com.amazon.cymeren.impl;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import app.serial.EndpointSerializer;
import app.calbedor.ServiceEndpoint;

import com.amazon.cymeren.impl.ServiceEndpointImpl.Builder;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializes a ServiceEndpoint to and from a JSON string.
 */
public class ServiceEndpointSerializer implements EndpointSerializer {
    /**
     * Pairs one JSON field name with how its value is read into a Builder and written from an
     * endpoint.
     */
    private static interface FieldCodec {
        /** Returns the name of the field that this codec is responsible for. */
        String getName();

        /**
         * Must consume exactly one JSON value, so that the next nextName call in deserialize lands
         * on a field name.
         */
        void decode(JsonReader reader, ServiceEndpointImpl.Builder builder)
            throws IOException;

        /**
         * Writes both the field name and its value; the caller only opens and closes the enclosing
         * object.
         */
        void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
            throws IOException;
    }

    /**
     * Keys come from each codec's getName. Adding a field means adding a codec here. Names must be
     * unique, because createCodecMap lets a later codec with the same name replace an earlier one.
     */
    private static final Map<String, FieldCodec> ENDPOINT_CODECS
            = createCodecMap(
                new UuidCodec(),
                new ServiceIdCodec(),
                new AccessLevelCodec(),
                new SecurityCodec(),
                new FlagsCodec(),
                new VersionCodec(),
                new AppDataCodec());

    /**
     * Accumulates a Map from the names of the given codecs to those codecs.
     * <p>
     * The resulting Map is unmodifiable.
     */
    private static Map<String, FieldCodec> createCodecMap(FieldCodec... codecs) {
        // A HashMap, so serialize emits fields in its iteration order rather than in the order
        // listed in ENDPOINT_CODECS.
        Map<String, FieldCodec> map = new HashMap<String, FieldCodec>();
        for (FieldCodec codec : codecs) {
            map.put(codec.getName(), codec);
        }
        return Collections.unmodifiableMap(map);
    }

    private static class UuidCodec implements FieldCodec {
        @Override
        public String getName() {
            return "uuid";
        }

        @Override
        public void decode(JsonReader reader, Builder builder)
                throws IOException {
            builder.uuid(reader.nextString());
        }

        @Override
        public void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
                throws IOException {
            writer.name(getName()).value(endpoint.getUuid());
        }
    }

    private static class ServiceIdCodec implements FieldCodec {
        @Override
        public String getName() {
            return "sid";
        }

        @Override
        public void decode(JsonReader reader, Builder builder)
                throws IOException {
            builder.serviceId(reader.nextString());
        }

        @Override
        public void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
                throws IOException {
            writer.name(getName()).value(endpoint.getServiceId());
        }
    }

    private static class AccessLevelCodec implements FieldCodec {
        @Override
        public String getName() {
            return "accessLevel";
        }

        @Override
        public void decode(JsonReader reader, Builder builder)
                throws IOException {
            builder.accessLevel(reader.nextInt());
        }

        @Override
        public void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
                throws IOException {
            writer.name(getName()).value(endpoint.getAccessLevel());
        }
    }

    private static class SecurityCodec implements FieldCodec {
        @Override
        public String getName() {
            return "security";
        }

        @Override
        public void decode(JsonReader reader, Builder builder)
                throws IOException {
            builder.security(reader.nextInt());

        }

        @Override
        public void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
                throws IOException {
            writer.name(getName()).value(endpoint.getSecurity());
        }
    }

    private static class FlagsCodec implements FieldCodec {
        @Override
        public String getName() {
            return "flags";
        }

        @Override
        public void decode(JsonReader reader, Builder builder)
                throws IOException {
            builder.flags(reader.nextInt());
        }

        @Override
        public void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
                throws IOException {
            writer.name(getName()).value(endpoint.getFlags());
        }
    }

    private static class VersionCodec implements FieldCodec {
        @Override
        public String getName() {
            return "version";
        }

        @Override
        public void decode(JsonReader reader, Builder builder)
                throws IOException {
            // JSON holds an int, and the cast keeps only its low 16 bits. For example, 70000
            // becomes 70000 - 65536 = 4464.
            builder.version((short) reader.nextInt());
        }

        @Override
        public void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
                throws IOException {
            writer.name(getName()).value(endpoint.getVersion());
        }
    }

    private static class AppDataCodec implements FieldCodec {
        @Override
        public String getName() {
            // The JSON name appdata differs in case from the extended info key appData; decode and
            // encode translate between the two.
            return "appdata";
        }

        @Override
        public void decode(JsonReader reader, Builder builder)
                throws IOException {
            // Unlike the other codecs, this one accepts JSON null. Through the String overload of
            // extendedInfo, it stores null under appData.
            builder.extendedInfo("appData", getNullableString(reader));
        }

        @Override
        public void encode(ServiceEndpointImpl endpoint, JsonWriter writer)
                throws IOException {
            writer.name(getName()).value(
                endpoint.getExtendedInfo().getValue("appData"));
        }
    }

    private static String getNullableString(JsonReader reader)
            throws IOException {
        // A null token has to be consumed with nextNull. Calling nextString on it fails with an
        // exception, and leaving it unread would keep the reader on the value instead of the next
        // name.
        if (reader.peek().equals(JsonToken.NULL)) {
            reader.nextNull();
            return null;
        }
        return reader.nextString();
    }

    @Override
    public ServiceEndpoint deserialize(String serialized) throws IOException {
        ServiceEndpointImpl.Builder builder = new ServiceEndpointImpl.Builder();
        JsonReader jsonReader = new JsonReader(new StringReader(serialized));
        // Input must be a single JSON object. Fields may come in any order, and any field that is
        // absent keeps the Builder default of null or zero.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // A field name with no codec gives null here, and its value is skipped.
            FieldCodec codec = ENDPOINT_CODECS.get(name);
            if (codec == null) {
                jsonReader.skipValue();
                continue;
            }
            codec.decode(jsonReader, builder);
        }
        jsonReader.close();
        return builder.build();
    }

    @Override
    public String serialize(ServiceEndpoint endpoint) throws IOException {
        StringWriter writer = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(writer);
        // The codecs read ServiceEndpointImpl getters, so only that class is handled. Any other
        // ServiceEndpoint falls through to the IOException below.
        if (endpoint instanceof ServiceEndpointImpl) {
            ServiceEndpointImpl e = (ServiceEndpointImpl) endpoint;
            jsonWriter.beginObject();
            // Every codec in the table writes one name and value pair. A null uuid, sid or appData
            // comes out as JSON null.
            for (FieldCodec codec : ENDPOINT_CODECS.values()) {
                codec.encode(e, jsonWriter);
            }
            jsonWriter.endObject();
            jsonWriter.close();
            return writer.toString();
        }
        throw new IOException("No mechanism to serialize non ServiceEndpointImpl objects");
    }
}
