package com.common.ui.bean;

import java.io.Serializable;

/**
 * One label/value row of a transfer confirm, bill or result page. highlight marks the amount row;
 * needDevider draws a divider below the row; singleLine keeps the value on one line.
 */
public class TransferInfoEntity implements Serializable {
    public String name;
    public String value;
    public String valueHint;
    public int valueColor = 0xff999999;
    public boolean highlight;
    public boolean needDevider = true;
    public boolean singleLine;

    public TransferInfoEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public TransferInfoEntity(String name, String value, boolean highlight) {
        this(name, value);
        this.highlight = highlight;
    }

    public TransferInfoEntity setNeedDevider(boolean needDevider) {
        this.needDevider = needDevider;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValueHint() {
        return valueHint;
    }

    public int getValueColor() {
        return valueColor;
    }
}
