// Stand-in for the Newland ME-series SDK (com.newland.mtypex.protocol.TransportException): transport failure handed to a link.
package com.newland.mtypex.protocol;

public class TransportException extends Exception {
}
