package com.fenvetix.library.request;

/**
 * One request parameter: a name with a string value, or with an object (a JSON value) instead.
 */
public class ParamEntry {

    private final String name;
    private final String value;
    private final Object object;

    public ParamEntry(String name, String value) {
        this(name, value, null);
    }

    public ParamEntry(String name, String value, Object object) {
        this.name = name;
        this.value = value;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Object getObject() {
        return object;
    }
}
