// Stand-in for the Newland ME-series SDK (com.newland.mtypex.serializer.Serializer): members the codecs implement.
package com.newland.mtypex.serializer;

public interface Serializer {
    Object deserialize(byte[] data, int index, int len) throws Exception;

    byte[] serialize(Object v) throws Exception;
}
