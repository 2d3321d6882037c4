package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.UploadStatus;

/**
 * Stores a UploadStatus column as the constant name.
 */
public class UploadStatusConverter extends EnumNameConverter<UploadStatus> {

    public UploadStatusConverter() {
        super(UploadStatus.class);
    }
}
