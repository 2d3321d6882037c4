package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import java.io.Serializable;
import java.util.Date;

public class ActivityItemBase implements Serializable {

    public String object_type;
    public String context;
    public Long id;
    public ActivityStatistics statistics;
    public Object object;
    public UserContext user_context;
    public Long subject_id;
    public Long object_id;
    public Date occurred_at;
    public Object getObject() {
        return object;
    }
}
