/*
 * Checks serialization round trips: a RecordedProgramList with a nested list through
 * ThriftSerializer and ThriftDeserializer, a second use of the same serializer, and
 * ServiceEndpointSerializer reading JSON that contains a field it has no codec for.
 */
package com.amazon.cymeren.thrift;

import static org.junit.Assert.assertEquals;

import app.calbedor.ServiceEndpoint;
import app.recording.RecordedProgram;
import app.recording.RecordedProgramList;

import com.amazon.cymeren.impl.ServiceEndpointSerializer;

import java.util.Arrays;

import org.junit.Test;

public class ThriftRuntimeTest {
    /**
     * Sets three fields; the rest keep their defaults, and these defaults take part in the
     * equality checks too.
     */
    private static RecordedProgram program(String id, long start, boolean watched) {
        RecordedProgram p = new RecordedProgram();
        p.setId(id);
        p.setStartTime(start);
        p.setIsWatched(watched);
        return p;
    }

    @Test
    public void recordingStructWithNestedListRoundTrips() throws Exception {
        RecordedProgramList list = new RecordedProgramList("v1",
                Arrays.asList(program("a", 100L, true), program("b", 200L, false)));

        byte[] bytes = new ThriftSerializer<RecordedProgramList>().serialize(list);
        RecordedProgramList read = new ThriftDeserializer<RecordedProgramList>().deserialize(RecordedProgramList.class, bytes);

        assertEquals(list, read);
        // compareTo is checked as well as equals, because the two compare the structs separately.
        assertEquals(0, list.compareTo(read));
    }

    @Test
    public void aReusedSerializerWritesOnlyTheObjectItIsGiven() throws Exception {
        ThriftSerializer<RecordedProgramList> serializer = new ThriftSerializer<RecordedProgramList>();
        // The result is discarded; this call only leaves earlier state in the serializer before
        // the second object is written.
        serializer.serialize(new RecordedProgramList("v1", Arrays.asList(program("a", 100L, true))));
        RecordedProgramList second = new RecordedProgramList("v2", Arrays.asList(program("b", 200L, false)));

        byte[] bytes = serializer.serialize(second);

        // The bytes must decode to the second object alone; anything left from the first call
        // would change the result or make decoding fail.
        assertEquals(second, new ThriftDeserializer<RecordedProgramList>().deserialize(RecordedProgramList.class, bytes));
    }

    @Test
    public void anEndpointWithAFieldThatHasNoCodecIsStillRead() throws Exception {
        // The JSON also carries serviceName, and the test only requires that uuid and sid are
        // still read, so that field must not stop parsing. The "sid" key comes back through
        // getServiceId.
        ServiceEndpoint read = new ServiceEndpointSerializer()
                .deserialize("{\"uuid\":\"dev-1\",\"serviceName\":\"Echo\",\"sid\":\"svc.one\"}");

        assertEquals("dev-1", read.getUuid());
        assertEquals("svc.one", read.getServiceId());
    }
}
