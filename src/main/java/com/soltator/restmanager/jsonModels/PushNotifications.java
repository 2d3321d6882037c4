package com.soltator.restmanager.jsonModels;

import com.soltator.jsonModels.Notification;
import java.io.Serializable;

public class PushNotifications implements Serializable {

    public static class Parameters implements Serializable {
    }
    public static class Notification implements Serializable {
    }
}
