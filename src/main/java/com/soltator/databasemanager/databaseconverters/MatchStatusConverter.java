package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.MatchStatus;

/**
 * Stores a MatchStatus column as the constant name.
 */
public class MatchStatusConverter extends EnumNameConverter<MatchStatus> {

    public MatchStatusConverter() {
        super(MatchStatus.class);
    }
}
