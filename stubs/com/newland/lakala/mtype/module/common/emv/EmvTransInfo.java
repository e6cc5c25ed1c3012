// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.emv.EmvTransInfo): data of an EMV transaction; the reader code only passes it on.
package com.newland.lakala.mtype.module.common.emv;

public class EmvTransInfo {
}
