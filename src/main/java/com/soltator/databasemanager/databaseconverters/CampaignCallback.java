package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.FlavorGroup;

/**
 * Stores a detection rule's flavor group by constant name.
 */
public class CampaignCallback extends EnumNameConverter<FlavorGroup> {

    public CampaignCallback() {
        super(FlavorGroup.class);
    }

    public static String getDatabaseValue(FlavorGroup flavorGroup) {
        return flavorGroup == null ? null : flavorGroup.name();
    }
}
