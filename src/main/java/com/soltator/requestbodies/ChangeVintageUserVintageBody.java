/*
 * Request body holding the one vintage id that a user vintage is changed to, sent under the key
 * vintage_id.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class ChangeVintageUserVintageBody implements Serializable {

    public long vintage_id;

    public ChangeVintageUserVintageBody(long vintageId) {
        this.vintage_id = vintageId;
    }
}
