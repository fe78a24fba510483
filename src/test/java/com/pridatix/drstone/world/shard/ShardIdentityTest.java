// ShardIdentity: the property wins over the stamp, blanks and BOMs are cleaned; SharedStorage: the shared folder's root.
package com.pridatix.drstone.world.shard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pridatix.drstone.data.SharedStorage;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class ShardIdentityTest {
    @Test
    void propertyWinsAndValuesAreCleaned() {
        // The property comes first and the stamp second; a property that is not blank wins after
        // trimming.
        assertEquals("east", ShardIdentity.resolve(" east ", "west"));
        // A blank property falls through to the stamp, which loses leading BOMs, spaces and line
        // ends; a stamp of only BOMs and whitespace yields null.
        assertEquals("west", ShardIdentity.resolve(" \t", "\uFEFF west\r\n"));
        assertNull(ShardIdentity.resolve(null, "\uFEFF \uFEFF\n"));
        assertEquals("a b", ShardIdentity.clean("\uFEFF\uFEFF a b "));
    }

    @Test
    void sharedRootFromPropertyElseServerFolder() {
        Path server = Path.of("srv");
        // A null or blank property gives drstone-shared under the server folder; otherwise the
        // trimmed property is the root.
        assertEquals(server.resolve("drstone-shared"), SharedStorage.root(null, server));
        assertEquals(server.resolve("drstone-shared"), SharedStorage.root("  ", server));
        assertEquals(Path.of("/data"), SharedStorage.root(" /data ", server));
    }
}
