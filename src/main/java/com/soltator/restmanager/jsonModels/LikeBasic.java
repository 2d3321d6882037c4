/*
 * A like as the backend returns it: who liked, its id and when.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;
import java.util.Date;

public class LikeBasic implements Serializable {

    public UserBackend user;
    public Long id;
    public Date created_at;
}
