// Rule tests for ProxyRouting's BungeeCord payloads: byte layout and GetServer replies.
package com.pridatix.drstone.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Optional;
import org.junit.jupiter.api.Test;

class ProxyRoutingTest {
    @Test
    void payloadsAreLengthPrefixedUtfStrings() {
        // Each string is a two-byte big-endian length followed by its bytes, so Connect is 0, 7
        // and then seven letters, with the server name after the subchannel.
        assertArrayEquals(new byte[] {0, 7, 'C', 'o', 'n', 'n', 'e', 'c', 't', 0, 2, 'h', 'i'}, ProxyRouting.connectPayload("hi"));
        assertArrayEquals(new byte[] {0, 9, 'G', 'e', 't', 'S', 'e', 'r', 'v', 'e', 'r'}, ProxyRouting.subchannelPayload("GetServer"));
    }

    @Test
    void getServerRepliesAreParsedAndEverythingElseIgnored() {
        // A reply is the GetServer subchannel followed by the server name.
        byte[] reply = {0, 9, 'G', 'e', 't', 'S', 'e', 'r', 'v', 'e', 'r', 0, 4, 'm', 'a', 'i', 'n'};
        assertEquals(Optional.of("main"), ProxyRouting.parseGetServer(reply));
        // Another subchannel, a missing name, a length of 8 with one byte left, and an empty array
        // all yield empty rather than throw.
        assertEquals(Optional.empty(), ProxyRouting.parseGetServer(ProxyRouting.connectPayload("main")));
        assertEquals(Optional.empty(), ProxyRouting.parseGetServer(ProxyRouting.subchannelPayload("GetServer")));
        assertEquals(Optional.empty(), ProxyRouting.parseGetServer(new byte[] {0, 9, 'G', 'e', 't', 'S', 'e', 'r', 'v', 'e', 'r', 0, 8, 'm'}));
        assertEquals(Optional.empty(), ProxyRouting.parseGetServer(new byte[0]));
    }
}
