package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign.Type;
import java.io.Serializable;
import java.util.Date;

public class ActivityItem implements Serializable {

    public String object_type;
    public Date occurred_at;
    public Long subject_id;
    public Long id;
    public Object object;
    public String context;
    public String verb;
    public Long object_id;
    public String plan;
    public Type type;
    public ActivityStatistics statistics;
    public static class Type implements Serializable {
    }
    public Object getObject() {
        return object;
    }
    public void setObject(Object object) {
        this.object = object;
    }
    public String getPlan() {
        return plan;
    }
    public Type getType() {
        return type;
    }
}
