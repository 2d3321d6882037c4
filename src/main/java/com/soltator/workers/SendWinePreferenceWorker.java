package com.soltator.workers;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;

/** Sending a wine preference to the server is queued as unique work under buildWorkName. */
public final class SendWinePreferenceWorker {
    private SendWinePreferenceWorker() {
    }

    /** One name per preference: the object it is about and the group it puts that object in. */
    public static String buildWorkName(ObjectTypeId objectTypeId, long objectId, WinePreferenceGroup group) {
        return "sendWinePreference_" + objectTypeId + "_" + objectId + "_" + group;
    }
}
