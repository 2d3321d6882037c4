/*
 * Stores top lists received from the backend in the local database. saveTopList saves one list
 * inside a transaction it opens only when none is active. It links the list's image and author to
 * local records, fills its null fields from the stored row, then reloads the row. saveTopLists
 * saves a batch in one transaction with its own image handling and without merging old fields.
 */
package com.soltator.helpers;

import android.database.sqlite.SQLiteConstraintException;

import database.DatabaseHelper;
import app.defaults.UserHelper;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.List;

public final class TopListBackendSaver {
    public static TopList saveTopList(TopListBackend topList) {
        // Joins a caller's open transaction and leaves commit and end to that caller; otherwise
        // this method owns the whole transaction.
        boolean wasInTransaction = DatabaseHelper.isInTransaction();
        if (!wasInTransaction) {
            DatabaseHelper.beginNonExclusiveTransaction();
        }
        try {
            if (topList.image != null) {
                if (topList.image.variations != null) {
                    AppHelpers.copyVariations(topList.image);
                    try {
                        topList.setImage_id(topList.image.getLocation());
                    } catch (SQLiteConstraintException e) {
                    }
                }
            }
            // The backend author is replaced by the locally synced user record.
            if (topList.author != null) {
                topList.setLocalAuthor(UserHelper.syncUser(topList.author));
            }
            // With an id, null fields are filled from the stored row before the replace, so a
            // partial payload keeps the saved values.
            if (topList.getId() != null) {
                TopList savedList = DatabaseHelper.getTopListDao2().load(topList.getId());
                if (savedList != null) {
                    copyMissingFields(savedList, topList);
                }
            }
            // insertOrReplace writes the whole row. detach then drops the entity from the DAO's
            // identity scope, so the load below reads from the database rather than returning this
            // object.
            DatabaseHelper.getTopListDao2().insertOrReplace(topList);
            DatabaseHelper.getTopListDao2().detach(topList);
            if (!wasInTransaction) {
                DatabaseHelper.setTransactionSuccessful();
            }
        } finally {
            if (!wasInTransaction) {
                DatabaseHelper.endTransaction();
            }
        }
        // Runs after the transaction block and returns whatever the DAO loads for this id.
        return DatabaseHelper.getTopListDao2().load(topList.getId());
    }

    public static void saveTopLists(List<TopListBackend> topLists) {
        // Opens a transaction unconditionally, so a null list still commits an empty one.
        DatabaseHelper.beginNonExclusiveTransaction();
        try {
            org.greenrobot.greendao.AbstractDao topListDao = DatabaseHelper.getTopListDao2();
            if (topLists != null) {
                for (TopListBackend list : topLists) {
                    if (list.image != null) {
                        if (list.image.variations != null) {
                            // Copies the four variation URLs onto the image entity's own columns
                            // before it is stored.
                            list.image.setVariation_large(list.image.variations.large);
                            list.image.setVariation_medium(list.image.variations.medium);
                            list.image.setVariation_medium_square(list.image.variations.medium_square);
                            list.image.setVariation_small_square(list.image.variations.small_square);
                            try {
                                // A constraint failure on the image row is ignored, and the list
                                // is still linked to the image location.
                                DatabaseHelper.getWineImageDao2().insertOrReplace(list.image);
                            } catch (SQLiteConstraintException e) {
                            }
                            list.setImage_id(list.image.getLocation());
                        }
                    }
                    if (list.author != null) {
                        list.setLocalAuthor(UserHelper.syncUser(list.author));
                    }
                    // There is no merge with the stored row here, so null fields in the payload
                    // overwrite saved values.
                    topListDao.insertOrReplace(list);
                }
            }
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }

    /**
     * Fills each null field of the incoming list from the saved row, while non-null incoming
     * values win: a null description with a saved one keeps the saved text.
     */
    public static void copyMissingFields(TopList savedList, TopListBackend topList) {
        if (topList.getName() == null) {
            topList.setName(savedList.getName());
        }
        if (topList.getSeo_name() == null) {
            topList.setSeo_name(savedList.getSeo_name());
        }
        if (topList.getDescription() == null) {
            topList.setDescription(savedList.getDescription());
        }
        if (topList.getShort_description() == null) {
            topList.setShort_description(savedList.getShort_description());
        }
        if (topList.getCountry() == null) {
            topList.setCountry(savedList.getCountry());
        }
        if (topList.getState() == null) {
            topList.setState(savedList.getState());
        }
        if (topList.getLevel() == null) {
            topList.setLevel(savedList.getLevel());
        }
        // Image and author are judged by the backend objects being absent, and the saved local
        // records are copied across.
        if (topList.image == null) {
            topList.setWineImage(savedList.getWineImage());
        }
        if (topList.author == null) {
            topList.setLocalAuthor(savedList.getLocalAuthor());
        }
    }
}
