package com.fenvetix.shoudanmax.activity.payment.base;

import com.common.ui.bean.TransferInfoEntity;

/**
 * One label/value row of the older trade screens (confirm, result and record details): the row type that
 * com.common.ui.component.VerticalListView shows. A hint stands where the value is still empty; a value that
 * is not single-line may wrap (bank name and account on two lines).
 */
public class DetailItem extends TransferInfoEntity {

    public DetailItem(String name, String value) {
        super(name, value);
        singleLine = true;
    }

    public DetailItem(String name, String value, boolean highlight) {
        super(name, value, highlight);
        singleLine = true;
    }

    public DetailItem(String name, String value, String valueHint) {
        this(name, value);
        this.valueHint = valueHint;
    }

    public DetailItem setHighlight(boolean highlight) {
        this.highlight = highlight;
        return this;
    }

    public DetailItem setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }
}
