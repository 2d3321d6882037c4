package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;

import java.io.Serializable;
import java.util.Date;

/** One entry of an activity feed: who (subject) did what (verb) to which object. */
public class ActivityItemBase implements Serializable {

    public Long id;
    public ActivityObjectType object_type;
    public ActivityVerb verb;
    public Long subject_id;
    public Long object_id;
    public Date occurred_at;
    public ActivityItemContext context;
    public ActivityStatistics statistics;
    /** The current user's like and comment state on the entry. */
    public UserContext user_context;
    /** The object itself, of the class its object_type names. */
    public Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
