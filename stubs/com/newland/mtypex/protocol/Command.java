// Stand-in for the Newland ME-series SDK (com.newland.mtypex.protocol.Command): a device command, which names its codec.
package com.newland.mtypex.protocol;

import com.newland.mtypex.protocol.codec.CommandCodec;

public interface Command {
    CommandCodec getCodec();
}
