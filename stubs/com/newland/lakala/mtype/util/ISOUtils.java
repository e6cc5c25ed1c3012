// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.util.ISOUtils): the same BCD/hex helpers as the com.newland.mtype.util.ISOUtils stand-in.
package com.newland.lakala.mtype.util;

public class ISOUtils extends com.newland.mtype.util.ISOUtils {
}
