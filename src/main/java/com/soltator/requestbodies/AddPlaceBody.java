package com.soltator.requestbodies;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign.Type;
import java.io.Serializable;

public class AddPlaceBody implements Serializable {

    public String external_reference_type;
    public Long external_reference_id;
    public static class Type implements Serializable {
    }
}
