package com.amazon.cymeren.thrift;

import static org.junit.Assert.assertEquals;

import app.recording.RecordedProgram;
import app.recording.RecordedProgramList;

import java.util.Arrays;

import org.junit.Test;

public class ThriftRuntimeTest {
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
        assertEquals(0, list.compareTo(read));
    }
}
