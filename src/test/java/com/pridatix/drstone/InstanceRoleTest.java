// InstanceRole: strict parse of -Ddrstone.role, every unknown or blank value falling back to SHARD.
package com.pridatix.drstone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class InstanceRoleTest {
    @Test
    void parse() {
        assertEquals(List.of(InstanceRole.HUB, InstanceRole.SHARD, InstanceRole.SHARD, InstanceRole.SHARD, InstanceRole.SHARD),
                List.of(InstanceRole.parse(" Hub "), InstanceRole.parse("shard"), InstanceRole.parse(null), InstanceRole.parse(""),
                        InstanceRole.parse("hubb")));
    }
}
