/*
 * Search text with a limit and offset for paging; the numbers are boxed, so unset ones stay null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequestPayload implements Serializable {

    public Integer limit;
    public Integer offset;
    public String search;
}
