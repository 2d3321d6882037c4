/*
 * Keeps a weighted record of the section types a user interacts with. Each recorded interaction
 * either inserts a row with weight 1 for a new type, or adds 1 to the existing row's weight.
 * Either way, it stamps the current time.
 */
package com.soltator.helpers;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import database.DatabaseHelper;
import app.useranalysis.SectionType2;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;

import java.util.Date;
import java.util.List;

public final class WineBandInteractionHelper {

    /**
     * Records a user interaction with a section type, creating
     * its entry or increasing its weight.
     *
     * @param viewType      The {@link SectionType2} which
     *                      the user interacted with.
     */
    public static synchronized void recordInteraction(SectionType2 viewType) {
        // The method is synchronized on the class. Two concurrent calls for one type cannot both
        // find no row and insert twice.
        QueryBuilder queryBuilder = DatabaseHelper.getDaoSession()
                .getWineBandInteractionDao()
                .queryBuilder();

        queryBuilder.where(WineBandInteractionDao.Properties.ViewType.eq(viewType), new WhereCondition[0]);
        // Only the first matching row is read and updated.
        queryBuilder.limit(1);

        List<WineBandInteraction> interactionList = queryBuilder.list();
        WineBandInteraction interaction = null;

        if (interactionList.isEmpty()) {
            interaction = new WineBandInteraction();
            interaction.setViewType(viewType);
            interaction.setWeight(1);
            interaction.setLastInteracted(new Date());
            DatabaseHelper.getDaoSession().getWineBandInteractionDao().insert(interaction);
        } else {
            interaction = interactionList.get(0);
            // For example, a weight of 4 becomes 5.
            interaction.setWeight(interaction.getWeight() + 1);
            interaction.setLastInteracted(new Date());
            // Entities loaded by the query belong to the session, so update() writes the new
            // weight and time back.
            interaction.update();
        }
    }
}
