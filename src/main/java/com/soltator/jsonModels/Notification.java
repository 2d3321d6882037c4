package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Notification implements Serializable {

    @SerializedName("deliver_email")
    public String deliverEmail;
    @SerializedName("deliver_device")
    public String deliverDevice;
    public String group;
    @SerializedName("type_id")
    public Long typeId;
    @SerializedName("group_id")
    public Long groupId;
    public String description;
    public boolean isDeliverEmail() {
        return deliverEmail != null;
    }
    public void setDeliverEmail(String deliverEmail) {
        this.deliverEmail = deliverEmail;
    }
    public boolean isDeliverDevice() {
        return deliverDevice != null;
    }
    public void setDeliverDevice(String deliverDevice) {
        this.deliverDevice = deliverDevice;
    }
    public String getGroup() {
        return group;
    }
    public Long getTypeId() {
        return typeId;
    }
    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }
    public Long getGroupId() {
        return groupId;
    }
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
    public String getDescription() {
        return description;
    }
}
