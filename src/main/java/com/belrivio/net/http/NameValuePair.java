/*
 * Name and value pair for request parameters: the two-string constructor stores a text value,
 * while the three-argument one leaves value null and keeps an object, which buildBody puts into
 * the JSON in its place.
 */
package com.belrivio.net.http;

public class NameValuePair implements NameValuePair2 {
    public Object object = null;
    public String name;
    public String value;

    public NameValuePair(String str, String str2) {
        this.name = str;
        this.value = str2;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Object getObject() { return this.object; }

    @Override
    public String getValue() {
        return this.value;
    }

    public NameValuePair(String str, String str2, Object obj) {
        this.name = str;
        this.value = null;
        this.object = obj;
    }

}
