package com.ralbevex.register.bean;

import java.util.ArrayList;
import java.util.List;

/** A province, city or district of the area dictionary (G_MT_AREA), with its sub-regions. */
public class Region {
    private String code;
    private String name;
    private final List<Region> children = new ArrayList<>();

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<Region> getChildren() { return children; }

    /** The spinners show the name. */
    @Override
    public String toString() { return name; }
}
