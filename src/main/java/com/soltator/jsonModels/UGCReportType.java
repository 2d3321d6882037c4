/*
 * A serializable JSON model that holds only a report type's description text.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class UGCReportType implements Serializable {

    public String description;
}
