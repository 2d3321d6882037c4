package com.soltator.restmanager.jsonModels;

import com.soltator.jsonModels.BasicUser;
import java.io.Serializable;
import java.util.Date;

public class LikeBasic implements Serializable {

    public BasicUser user;
    public Long id;
    public Date created_at;
}
