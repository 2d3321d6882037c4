/*
 * Adds a per-interaction weight to a section's SMART_ORDER row when the user interacts with that
 * section. Each interaction type counts at most once per section while the in-memory map holds it.
 * initSmartOrders seeds one row per super-card section behind a preference flag and clears the
 * in-memory record at the same time. Weights are written with a raw UPDATE statement through
 * DatabaseHelper rather than through the DAO.
 */
package com.soltator.helpers;

import android.content.SharedPreferences;

import database.DatabaseHelper;
import app.dispatch3.BitmaskHelper;
import app.feed2.SmartOrderCache;
import app.useranalysis.SectionType2;
import com.android.billingclient.api.h_2;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TrackingEvent2 {
    /**
     * Maps each section to the interaction types already counted for it. It is only used to skip
     * repeats and is emptied only by initSmartOrders.
     */
    public static final HashMap<SectionType2, List<InteractionType>> orderInteractions;

    public enum InteractionType {
        CARD_DISPLAYED(0.25f),
        WINE_TAPPED(0.50f),
        PRICE_TAPPED(0.75f),
        ADD_TO_CART_BUTTON_TAPPED(1f),
        LETS_DO_IT_BUTTON_TAPPED(0.75f),
        SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE(0.75f),
        PREFERENCE_BUTTON_TAPPED(0.75f),
        WHAT_IS_IN_THE_CASE_BUTTON_TAPPED(0.75f),
        PREFERENCE_LIST_ITEM_TAPPED(0.75f);

        /**
         * Amount added to the weight column when this interaction is first recorded for a section,
         * from 0.25 for a shown card up to 1 for an add-to-cart tap.
         */
        private final float weight;

        InteractionType(final float weight) {
            this.weight = weight;
        }

        public static void requireType(InteractionType interactionType) {
            Objects.requireNonNull(interactionType);
        }

        /**
         * A null section is ignored rather than passed on.
         */
        public final void recordFor(SectionType2 sectionType2) {
            if (sectionType2 != null) {
                recordInteraction(this, sectionType2);
            }
        }
    }

    static {
        orderInteractions = new HashMap<>();
    }

    public static void recordInteraction(InteractionType interactionType, SectionType2 sectionType2) {
        // While BitmaskHelper.isSet(1, 1) is true, nothing is recorded, not even in memory.
        if (BitmaskHelper.isSet(1, 1)) {
            return;
        }
        if (sectionType2 != null) {
            SectionType2 sectionType = sectionType2;
            // Only the first occurrence of a type per section reaches the database; repeats return
            // here.
            if (orderInteractions.containsKey(sectionType)) {
                if (orderInteractions.get(sectionType).contains(interactionType)) {
                    return;
                }
                orderInteractions.get(sectionType).add(interactionType);
            } else {
                orderInteractions.put(sectionType, new ArrayList<>());
                orderInteractions.get(sectionType).add(interactionType);
            }
            InteractionType.requireType(interactionType);
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE SMART_ORDER SET ");
            Property weightProperty = SmartOrderDao.Properties.Weight;
            sb.append(weightProperty.columnName);
            sb.append(" = ");
            sb.append(weightProperty.columnName);
            sb.append(" + ");
            sb.append(interactionType.weight);
            // Card displays only raise the weight; every other type also stamps the current time
            // in milliseconds. For example, WINE_TAPPED adds 0.5 to the weight column and sets the
            // interaction date column. It does this for the row whose type column equals the
            // section's enum name.
            sb.append(InteractionType.CARD_DISPLAYED.equals(interactionType) ? "" : ", " + SmartOrderDao.Properties.InteractionDate.columnName + " = " + System.currentTimeMillis());
            sb.append(" WHERE ");
            sb.append(SmartOrderDao.Properties.Type.columnName);
            sb.append(" = ");
            sb.append("\"");
            sb.append(sectionType.name());
            sb.append("\"");
            DatabaseHelper.getInstance().database.execSQL(sb.toString());
        }
    }

    public static void initSmartOrders(DaoSession daoSession, SharedPreferences sharedPreferences) {
        // When the flag is already true, nothing happens.
        if (!sharedPreferences.getBoolean("smart_ordering_initialized", false)) {
            orderInteractions.clear();
            SmartOrderCache.entries.clear();
            // Existing rows are deleted before seeding. The table then holds exactly one row per
            // section whose superCard is set, all sharing one creation date.
            daoSession.getSmartOrderDao().deleteAll();
            ArrayList arrayList = new ArrayList();
            Date date = new Date();
            for (SectionType2 sectionType2 : SectionType2.values()) {
                if (sectionType2.superCard) {
                    arrayList.add(new SmartOrder(date, sectionType2));
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                daoSession.getSmartOrderDao().insert((SmartOrder) it.next());
            }
            h_2.d(sharedPreferences, "smart_ordering_initialized", true);
        }
    }
}
