package com.soltator.jsonModels;

import java.io.Serializable;

public class FlavorKeyword implements Serializable {

    public String name;
    public int count;
    public Long id;

    /** The name with its first letter in upper case; empty when there is no name. */
    public String getCapitalizeName() {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.substring(0, 1).toUpperCase(java.util.Locale.getDefault()) + name.substring(1);
    }
}
