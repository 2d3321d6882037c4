/*
 * Models one notification type on the settings screen: its group, type and group ids, description,
 * and the email and device delivery choices. Both delivery flags are Boolean with three states.
 * Null means the channel is not offered, so its checkbox is hidden, while true or false is the
 * user's choice.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Notification implements Serializable {

    /** The settings group a notification type is listed under. */
    public static class Group implements Serializable {
        public int id;
        public String name;
        public String description;

        public int getId() {
            return id;
        }
        public String getName() {
            return name;
        }
        public String getDescription() {
            return description;
        }
    }

    /**
     * Gson maps deliver_email, deliver_device, type_id and group_id onto these camelCase fields.
     */
    @SerializedName("deliver_email")
    public Boolean deliverEmail;
    @SerializedName("deliver_device")
    public Boolean deliverDevice;
    public Group group;
    @SerializedName("type_id")
    public Long typeId;
    @SerializedName("group_id")
    public Long groupId;
    public String description;
    /** A channel the backend leaves out (null) is not offered for this notification type. */
    public boolean displayEmailNotificationCheckbox() {
        return deliverEmail != null;
    }
    public boolean displayDeviceNotificationCheckbox() {
        return deliverDevice != null;
    }
    public boolean isDeliverEmail() {
        // Boolean.TRUE.equals reads a null flag as off without unboxing it, because unboxing null
        // would throw NullPointerException.
        return Boolean.TRUE.equals(deliverEmail);
    }
    public void setDeliverEmail(boolean deliverEmail) {
        // The argument is autoboxed, so after this call the field is never null and
        // displayEmailNotificationCheckbox returns true.
        this.deliverEmail = deliverEmail;
    }
    public boolean isDeliverDevice() {
        return Boolean.TRUE.equals(deliverDevice);
    }
    public void setDeliverDevice(boolean deliverDevice) {
        // After this call the device checkbox also shows, since the field is no longer null.
        this.deliverDevice = deliverDevice;
    }
    public Group getGroup() {
        return group;
    }
    public Long getTypeId() {
        return typeId;
    }
    public void setTypeId(long typeId) {
        // The setter takes a primitive, so it cannot put the id back to null.
        this.typeId = typeId;
    }
    public Long getGroupId() {
        return groupId;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public String getDescription() {
        return description;
    }
}
