package com.soltator.restmanager.jsonModels;

import com.soltator.jsonModels.BasicUser;
import java.io.Serializable;
import java.util.Date;

public class CommentBasic implements Serializable {

    public BasicUser user;
    public Long id;
    public String text;
    public Date created_at;
}
