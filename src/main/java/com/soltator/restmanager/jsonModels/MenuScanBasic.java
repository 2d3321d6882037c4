/*
 * The id of a menu scan; it is the only field read from it.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MenuScanBasic implements Serializable {

    public Long id;
    public Long getId() {
        return id;
    }
}
