// Stand-in for the Newland ME-series SDK (com.newland.mtypex.protocol.codec.CommandCodec): a command's two-byte code and its body/reply codec.
package com.newland.mtypex.protocol.codec;

import com.newland.mtypex.protocol.Command;
import com.newland.mtypex.protocol.Response2;

public interface CommandCodec {
    byte[] getCommandCode();

    byte[] encode(Command command);

    Response2 decode(byte[] data);
}
