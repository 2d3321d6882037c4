package com.soltator.databasemanager.othermodels;

/**
 * Upload state of a label scan image, stored by constant name.
 */
public enum UploadStatus {
    Completed,
    Failed
}
