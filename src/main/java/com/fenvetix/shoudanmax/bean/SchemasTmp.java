package com.fenvetix.shoudanmax.bean;

import java.io.Serializable;

//schemas 和 pfx 类
public class SchemasTmp implements Serializable {
    /**
     * schemas 名称
     */
    private String schemaName;
    /**
     * pfx
     */
    private String schemapfx;


    /**
     * Prints both fields, and a null field shows as the text null. Anything that logs this string
     * also shows the schemapfx value.
     */
    @Override
    public String toString() {
        return "SchemasTmp{" +
                "schemaName='" + schemaName + '\'' +
                ", schemapfx='" + schemapfx + '\'' +
                '}';
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getSchemapfx() {
        return schemapfx;
    }

    public void setSchemapfx(String schemapfx) {
        this.schemapfx = schemapfx;
    }

}
