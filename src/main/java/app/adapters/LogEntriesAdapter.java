/*
 * Builds the log section of a vintage page: a header row that hosts a nested RecyclerView. The
 * nested StableIdAdapter stacks two sections, detail rows from LogEntryAdapter and then the
 * current user's reviews. Each add method reads a UserVintage or Vintage, and for cellar history
 * also the local database, and inserts a DetailRow into itemBuilder.items. Most insert at index 0,
 * so a later call lands above earlier ones, while addPlace and addPrice append to the end. None of
 * the add methods or setReviews notify; refreshAll notifies both sections.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.PositionClickListener;
import app.clicks2.DispatchClickListener;
import app.clicks2.DispatchingClickListener;
import app.clicks2.ClickDispatcher;
import database.DatabaseHelper;
import app.feed2.ClickListener;
import app.feed2.StableIdAdapter;
import app.callbacks.PriceFormatter;
import app.helpers2.RequestStatus;
import app.locale.LocaleManager;
import app.ui3.MultiClickListener;

import adapters.BaseAdapter2;

import app.views.ViewInflater;

import app.util.ComposeNodeUpdater;

import com.google.android.exoplayer2.ui.i_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.Common;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.views.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public final class LogEntriesAdapter extends BaseRegionBinder {
    /**
     * Nested adapter; the order of the addSection calls in the constructor puts detail rows above
     * reviews.
     */
    public final StableIdAdapter entryAdapter;
    public final LogEntryAdapter itemBuilder;
    public final CurrentUserReviewAdapter reviewAdapter;
    // The same row and review lists, as VintageUtils fills them.
    public final adapters.DetailRowsAdapter rowsAdapter;
    public final adapters.ReviewsAdapter reviewsAdapter;

    /**
     * The two list adapters are handed the same list objects that the sections bind from:
     * itemBuilder.items and reviewAdapter.reviews.
     */
    public LogEntriesAdapter(BaseAdapter2 parent, AppCompatActivity activity, boolean isCurrentUser) {
        super(parent);
        this.entryAdapter = new StableIdAdapter();
        this.itemBuilder = new LogEntryAdapter(entryAdapter, activity);
        entryAdapter.addSection(itemBuilder);
        this.reviewAdapter = new CurrentUserReviewAdapter(entryAdapter, activity, isCurrentUser);
        entryAdapter.addSection(reviewAdapter);
        this.rowsAdapter = new adapters.DetailRowsAdapter(activity, itemBuilder.items);
        this.reviewsAdapter = new adapters.ReviewsAdapter(reviewAdapter.reviews);
    }

    /**
     * Adds a cellar history row when the user has bottles of this vintage. The first query finds a
     * UserVintage for the vintage id with cellar_count above zero, plus a condition built from the
     * User_id property. A null vintage, no match, or a history type other than add or consume adds
     * nothing. Example: 3 bottles and a newest history entry "add" of 2 give the
     * cellar_history_added text with the plural label for 3, the count 2 and the entry's formatted
     * date.
     */
    public final void addCellarHistory(UserVintage userVintage, Vintage vintage) {
        ClickHandler clickHandler = new ClickHandler(0, itemBuilder, vintage, userVintage);
        if (vintage != null) {
            long vintageId = vintage.getId();
            QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
            WhereCondition condition = UserVintageDao.Properties.Cellar_count.gt(0);
            
            WhereCondition[] conditions = new WhereCondition[2];
            conditions[0] = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id);
            conditions[1] = UserVintageDao.Properties.Vintage_id.eq(vintageId);
            
            queryBuilder.where(condition, conditions);
            // greenDAO's unique() fails when more than one row matches, so the limit keeps several
            // matching rows from throwing.
            queryBuilder.limit(1);
            UserVintage cellarVintage = (UserVintage) queryBuilder.unique();

            String historyText = null;
            if (cellarVintage != null) {
                int bottleCount = cellarVintage.getCellar_count();
                AppCompatActivity activity = itemBuilder.activity;
                Resources resources = activity.getResources();
                Object[] formatArgs = new Object[1];
                formatArgs[0] = bottleCount;
                // The count both picks the plural form and fills the format argument.
                String bottleLabel = resources.getQuantityString(R.plurals.bottle, bottleCount, formatArgs);

                QueryBuilder cellarQuery = DatabaseHelper.getUserCellarDao2().queryBuilder();
                WhereCondition vintageIdCond = UserCellarDao.Properties.Local_cellar_id.eq(vintageId);
                
                cellarQuery.where(vintageIdCond, new WhereCondition[0]);
                // Takes the single newest UserCellar entry for this vintage id, ordered by
                // Created_at descending.
                UserCellar history = (UserCellar) ComposeNodeUpdater.findFirst(cellarQuery, " DESC", new Property[]{UserCellarDao.Properties.Created_at}, 1);

                if (history != null) {
                    int count = history.getCount();
                    Date createdAt = history.getCreated_at();

                    if (CellarHistoryType.add.equals(history.getType())) {
                        // The history count picks the plural form; the arguments are the bottle
                        // label, the count and the entry date.
                        historyText = activity.getResources().getQuantityString(R.plurals.cellar_history_added, count, bottleLabel, Integer.valueOf(count), Common.dateFormat.format(createdAt));
                    } else if (CellarHistoryType.consume.equals(history.getType())) {
                        historyText = activity.getResources().getQuantityString(R.plurals.cellar_history_drank, count, bottleLabel, Integer.valueOf(count), Common.dateFormat.format(createdAt));
                    }
                }
            }

            if (historyText != null) {
                // Index 0 puts the history at the top of the detail rows.
                itemBuilder.items.add(0, new DetailRow(5, R.drawable.ic_cellar_front_16dp, historyText, clickHandler, null, null, null));
            }
        }
    }

    /**
     * Shows the row only for a vintage that was cellared before and now has zero bottles. The text
     * is HTML markup: the main message, a line break, then the second line wrapped in a grey font
     * tag.
     */
    public final void addPreviousOwnership(UserVintage userVintage) {
        if (userVintage != null && userVintage.getCellared_at() != null && userVintage.getCellar_count() == 0) {
            ArrayList items = itemBuilder.items;
            Context context = itemBuilder.activity;
            ClickListener listener = new ClickListener(2, itemBuilder, userVintage);
            String message = context.getString(R.string.none_left_in_you_cellar);
            String hadBefore = context.getString(R.string.you_had_this_before);
            String prefix = "<font color=\"#a8a5a3\">";
            String suffix = "</font>";
            hadBefore = prefix + hadBefore + suffix;
            String fullMessage = message + "<br/>" + hadBefore;
            items.add(0, new DetailRow(6, R.drawable.ic_cellar_front_16dp, fullMessage, listener, null, null, null));
        }
    }

    /**
     * Example: a window from 2020 to 2030 gives the row text "2020 - 2030", and the listener gets
     * both years. A null userVintage or a missing window adds nothing.
     */
    public final void addDrinkingWindow(UserVintage userVintage) {
        DrinkingWindow drinkingWindow = null;
        if (userVintage != null) {
            drinkingWindow = userVintage.getDrinkingWindow();
        }

        if (drinkingWindow != null) {
            int startYear = drinkingWindow.getStart_year();
            int endYear = drinkingWindow.getEnd_year();
            String rangeText = startYear + " - " + endYear;
            DrinkingWindowClickListener listener = new DrinkingWindowClickListener(itemBuilder, startYear, endYear);
            itemBuilder.items.add(0, new DetailRow(11, R.drawable.ic_date_24, rangeText, listener, null, null, null));
        }
    }

    /**
     * Only a count of 2 or more adds a row; 0 or 1 adds nothing.
     */
    public final void addOtherUsersCount(Vintage vintage, int count) {
        LogEntryAdapter adapter = itemBuilder;
        if (count >= 2) {
            String text = adapter.activity.getResources().getQuantityString(R.plurals.x_other_user_vintage_in_my_wines, count, Integer.valueOf(count));
            DispatchClickListener listener = new DispatchClickListener(4, adapter, vintage);
            adapter.items.add(0, new DetailRow(7, R.drawable.ic_bottles_16dp, text, listener, null, null, null));
        }
    }

    /**
     * Adds the note row even when the note is null; userVintage must not be null. The same
     * listener serves both the row tap and the edit action.
     */
    public final void addPersonalNote(UserVintage userVintage) {
        i_2 listener = new i_2(7, itemBuilder, userVintage);
        itemBuilder.items.add(0, new DetailRow(4, R.drawable.ic_paperclip_16dp, userVintage.getPersonal_note(), listener, Integer.valueOf(R.drawable.ic_edit), Integer.valueOf(R.string.edit), listener));
    }

    /**
     * Appended rather than put at the top; userVintage must not be null.
     */
    public final void addPlace(UserVintage userVintage) {
        Place place = userVintage.getPlace();
        if (place != null) {
            ClickDispatcher dispatcher = new ClickDispatcher(5, itemBuilder, userVintage);
            itemBuilder.items.add(new DetailRow(3, R.drawable.ic_location_16dp, place.getName(), dispatcher, null, null, null));
        }
    }

    /**
     * Builds the date and price row. The date is the local price's created_at, or the user
     * vintage's own created_at when there is no price. A price whose local location has a name
     * gives the four-part text with that name and the price. A price with no location gives the
     * price-only text. No price gives only the date and no listener. The time is upper-cased with
     * Locale.ENGLISH so the result does not change with the device's casing rules.
     */
    public final void addPrice(UserVintage userVintage) {
        Date date;
        if (userVintage.getLocal_price() != null) {
            date = userVintage.getLocal_price().getCreated_at();
        } else {
            date = userVintage.getCreated_at();
        }
        
        String timeStr = TextUtils.getTime(date, LocaleManager.getInstance().getLocale(), CoreApplication.instance);
        String text = null;
        MultiClickListener clickListener = new MultiClickListener(8, itemBuilder, userVintage);
        PositionClickListener positionListener = new PositionClickListener(3, itemBuilder, userVintage);
        
        View.OnClickListener listener = null;
        Context context = itemBuilder.activity;

        boolean hasLocalLocation = userVintage.getLocal_price() != null && 
                                   userVintage.getLocal_price().getLocal_location() != null && 
                                   !android.text.TextUtils.isEmpty(userVintage.getLocal_price().getLocal_location().getName());

        if (hasLocalLocation) {
            String locationName = userVintage.getLocal_price().getLocal_location().getName();
            text = context.getString(R.string.date_location_price_placeholder_for_log_4, timeStr.toUpperCase(Locale.ENGLISH), locationName, PriceFormatter.formatPrice(userVintage.getLocal_price().getAmount(), userVintage.getLocal_price().getCurrency()));
            listener = positionListener;
        } else if (userVintage.getLocal_price() != null && userVintage.getLocal_price() != null && userVintage.getLocal_price().getLocal_location() != null) {
            String placeName = userVintage.getPlace().getName();
            text = context.getString(R.string.date_location_price_placeholder_for_log_4, timeStr.toUpperCase(Locale.ENGLISH), placeName, PriceFormatter.formatPrice(userVintage.getLocal_price().getAmount(), userVintage.getLocal_price().getCurrency()));
            listener = clickListener;
        } else if (userVintage.getLocal_price() != null && userVintage.getLocal_price().getLocal_location() != null) {
            String placeName = userVintage.getPlace().getName();
            text = context.getString(R.string.date_location_price_placeholder_for_log_2, timeStr.toUpperCase(Locale.ENGLISH), placeName);
            listener = clickListener;
        } else if (userVintage.getLocal_price() != null) {
            text = context.getString(R.string.date_location_price_placeholder_for_log_3, timeStr.toUpperCase(Locale.ENGLISH), PriceFormatter.formatPrice(userVintage.getLocal_price().getAmount(), userVintage.getLocal_price().getCurrency()));
            listener = positionListener;
        } else {
            text = context.getString(R.string.date_location_price_placeholder_for_log_1, timeStr.toUpperCase(Locale.ENGLISH));
            listener = null;
        }

        // Appended after any rows added at index 0.
        itemBuilder.items.add(new DetailRow(2, R.drawable.ic_price_16dp, text, listener, null, null, null));
    }

    /**
     * The result is returned so the caller can act on it. The row has no tap listener, only the
     * remove action.
     */
    public final boolean addWishlist(UserVintage userVintage, Vintage vintage) {
        boolean isWishlisted = VintageSyncHelper.isWishlisted(userVintage, vintage);
        
        if (isWishlisted) {
            DispatchingClickListener listener = new DispatchingClickListener(5, userVintage, vintage);
            itemBuilder.items.add(0, new DetailRow(1, R.drawable.ic_wishlist_16dp, itemBuilder.activity.getString(R.string.wish_listed), null, Integer.valueOf(R.drawable.btn_trash_small), Integer.valueOf(R.string.remove), listener));
        }
        return isWishlisted;
    }

    public final void refreshAll() {
        itemBuilder.notifyChanged();
        reviewAdapter.notifyChanged();
    }

    public final void refreshCellar() {
        // Removes item 2 from the detail rows.
        itemBuilder.removeItem(2);
    }

    /**
     * Runs under the review adapter's lock, which its bind and getItemCount also take; it does not
     * notify, so refreshAll must follow.
     */
    public final void setReviews(List<Review> reviews) {
        synchronized (reviewAdapter) {
            reviewAdapter.reviews.clear();
            reviewAdapter.reviews.addAll(reviews);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LogHeaderViewHolder holder = (LogHeaderViewHolder) viewHolder;
        int itemCount = entryAdapter.getItemCount();
        int visibility;
        if (itemCount > 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        holder.headerText.setVisibility(visibility);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = ViewInflater.inflate(viewGroup, R.layout.log_entry_v2, viewGroup, false);
        LogHeaderViewHolder holder = new LogHeaderViewHolder(view);
        // The nested adapter is attached once per holder. A non-fixed size lets the inner
        // RecyclerView re-measure when rows are added or removed.
        holder.logEntries.setAdapter(entryAdapter);
        holder.logEntries.setHasFixedSize(false);
        return holder;
    }

    @Override
    public final int getItemViewType() {
        return 1;
    }

    public static final class LogHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView headerText;
        public final RecyclerView logEntries;

        public LogHeaderViewHolder(View itemView) {
            super(itemView);
            this.headerText = (TextView) itemView.findViewById(R.id.header_text);
            this.logEntries = (RecyclerView) itemView.findViewById(R.id.log_entries);
        }
    }
}
