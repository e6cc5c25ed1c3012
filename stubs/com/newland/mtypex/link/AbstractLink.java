// Stand-in for the Newland ME-series SDK (com.newland.mtypex.link.AbstractLink): base of a device link; finds a command's codec and packs/unpacks bodies through it.
package com.newland.mtypex.link;

import com.newland.mtypex.protocol.Command;
import com.newland.mtypex.protocol.Response2;
import com.newland.mtypex.protocol.TransportException;
import com.newland.mtypex.protocol.codec.CommandCodec;

import java.io.IOException;

public abstract class AbstractLink {
    public AbstractLink(TransportException transportException) {
    }

    public abstract Response2 invoke(Command command, long timeout) throws IOException, InterruptedException;

    public abstract Response2 invokeWithCallback(Command command, ResponseCallback callback, long timeout)
            throws IOException, InterruptedException;

    public abstract boolean isClosed();

    public abstract void close();

    public CommandCodec resolveCodec(Command command) {
        return command.getCodec();
    }

    public byte[] encodeBody(Command command) {
        return resolveCodec(command).encode(command);
    }

    public Response2 unpackResponse(Command command, byte[] data) {
        return resolveCodec(command).decode(data);
    }

    public Response2 decodeResponse(Command command, byte[] data) {
        return unpackResponse(command, data);
    }
}
