package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.MatchMessage;

/**
 * Stores a MatchMessage column as JSON text.
 */
public class MatchMessageConverter extends GsonPropertyConverter<MatchMessage> {

    public MatchMessageConverter() {
        super(MatchMessage.class);
    }
}
