package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserNotification;
import java.io.Serializable;

public class UserNotificationBackend extends UserNotification implements Serializable {

}
