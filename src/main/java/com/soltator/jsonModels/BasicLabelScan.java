/*
 * Reports a label scan's processing id, status, and a count in milliseconds.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class BasicLabelScan implements Serializable {

    public String processing_id;
    public String status;
    public int matches_after_msec;
}
