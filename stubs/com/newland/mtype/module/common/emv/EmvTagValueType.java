// Stand-in for the Newland card-reader SDK's EmvTagValueType (com.newland.mtype.module.common.emv, not on Maven
// Central): the kind of value an EMV tag holds.
package com.newland.mtype.module.common.emv;

public enum EmvTagValueType {
}
