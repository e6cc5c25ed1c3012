// Stand-in for the Newland card-reader SDK's EmvTag (com.newland.mtypex.module.common.emv, not on Maven Central):
// one EMV tag description.
package com.newland.mtypex.module.common.emv;

import com.newland.mtype.module.common.emv.EmvTagValueType;

public class EmvTag {
    public final int tag;
    public final String name;
    public final int length;
    public final EmvTagValueType valueType;

    public EmvTag(int tag, String name, int length, EmvTagValueType valueType) {
        this.tag = tag;
        this.name = name;
        this.length = length;
        this.valueType = valueType;
    }
}
