package com.soltator.databasemanager.othermodels;

/**
 * State of a label scan, stored by constant name in LABEL_SCAN.MATCH_STATUS.
 */
public enum MatchStatus {
    None,
    Created,
    Offline,
    InProgress,
    Analyzing,
    Matched,
    NotFound,
    WineLabelNotFound,
    NotWine,
    Unusable,
    UnusableBlurry,
    UnusableDark,
    DuplicateWineScanned,
    Failed,
    RetryFailedUpload
}
