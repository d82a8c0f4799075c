/*
 * Checks that a FavoritesChange holding lists of Shortcut structs, one of them with a null
 * friendly name, round-trips through both the compact and the tuple Thrift protocols. The result
 * must be an equal struct that also compares as 0, and changing the second list must make it
 * unequal.
 */
package com.amazon.storm.lightning.services.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.Collections;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TTupleProtocol;
import org.junit.Test;

public class LightningStructsTest {
    /**
     * Sets the fields directly, so a null name leaves that field unset, and each encoding must
     * carry it as absent.
     */
    private static Shortcut shortcut(String id, String name) {
        Shortcut s = new Shortcut();
        s.id = id;
        s.friendlyName = name;
        return s;
    }

    @Test
    public void favoritesChangeWithNestedShortcutsSurvivesBothEncodings() throws Exception {
        FavoritesChange change = new FavoritesChange(
                Arrays.asList(shortcut("a", "Alpha"), shortcut("b", null)),
                Collections.singletonList(shortcut("c", "Gamma")));

        for (TProtocolFactory factory : new TProtocolFactory[] {new TCompactProtocol.Factory(), new TTupleProtocol.Factory()}) {
            byte[] bytes = new TSerializer(factory).serialize(change);
            FavoritesChange read = new FavoritesChange();
            new TDeserializer(factory).deserialize(read, bytes);
            assertEquals(change, read);
            assertEquals(0, change.compareTo(read));
        }
        // Reuses the same add list, so only the emptied second list differs; this shows that
        // equals looks at both lists.
        assertNotEquals(change, new FavoritesChange(change.addList, Collections.<Shortcut>emptyList()));
    }
}
