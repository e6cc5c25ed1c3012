/*
 * Serializable holder for a single detail text, readable only through its getter.
 */
package com.fenvetix.shoudanmax.activityMax.records;

import java.io.Serializable;

public class TransDetail implements Serializable {

    private String detailText;

    public String getDetailText() {
        return detailText;
    }


}
