package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * Body of the flavor detection rules request of a country; nothing in the app reads it yet.
 */
public class DetectionRules implements Serializable {
}
