package com.soltator.databasemanager.othermodels;

/**
 * Kind of user content that can be reported, with the entity name analytics events carry.
 */
public enum UGCReportObjectType {
    COMMENT("Comment"),
    USER("User");

    private final String entityNameForTracking;

    UGCReportObjectType(String entityNameForTracking) {
        this.entityNameForTracking = entityNameForTracking;
    }

    public String getEntityNameForTracking() {
        return entityNameForTracking;
    }
}
