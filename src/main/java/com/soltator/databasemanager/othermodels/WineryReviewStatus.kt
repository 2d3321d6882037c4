/*
 * Lists four winery review states: Undecided, InProgress, Completed and None.
 */
package com.soltator.databasemanager.othermodels

enum class WineryReviewStatus {
    Undecided, InProgress, Completed, None
}
