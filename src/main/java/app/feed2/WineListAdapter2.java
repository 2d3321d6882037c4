/*
 * Backs the wine list RecyclerView with a database cursor of the user's USER_VINTAGE rows. Its
 * Filter does the loading: performFiltering rebuilds baseQuery from the current sort, country,
 * region, user and flag fields, optionally narrows it to rows found by a multi-table full-text
 * search, and runs the SQL. publishResults then swaps in the new cursor, closes the old one,
 * updates the highlight words and reports the row count to callbacks. Rows are bound by mapping
 * the cursor through UserVintageCursorMapper into ReviewViewBinder, while payload binds patch only
 * like and comment counts or the checkbox. Callers set the filter fields first and then call
 * filter.filter to apply them.
 */
package app.feed2;

import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.workers.AddCellarRecordWorker;

import app.callbacks2.PositionClickListener;
import app.callbacks2.ViewClickDispatcher;
import app.callbacks5.VintageListCallbacks;
import app.clicks2.DispatchClickListener;
import app.clicks2.DispatchingClickListener;
import database.DatabaseHelper;
import app.defaults.UserHelper;
import app.di2.CellarQueries;
import app.di2.UserVintageCursorMapper;
import app.rating.ReviewViewBinder;
import reporting.ErrorReporter;
import sorting.SortOption;
import app.ui3.MultiClickListener;
import app.views.ViewInflater;

import org.greenrobot.greendao.Property;

import java.text.Normalizer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

/**
 * CursorRecyclerAdapter holds the cursor; this class supplies it through the Filter and binds rows
 * in bindCursor and the payload overload of onBindViewHolder.
 */
public final class WineListAdapter2 extends CursorRecyclerAdapter implements Filterable, FastScrollRecyclerView.SectionedAdapter {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Overwritten on every performFiltering run, so the constructor value lasts only until the
     * first filter.
     */
    public String baseQuery;
    /** The active filters as an SQL condition over the list's aliases, set before the list reloads. */
    public String staleWhere = "";
    /** The wines last handed over by the list's view model. */
    public java.util.List<?> wines = java.util.Collections.emptyList();
    public final FragmentActivity activity;
    /**
     * Read by performFiltering to build the query and by getSectionName to choose the fast-scroll
     * label.
     */
    public SortOption sortType = SortOption.LATEST_WINES;
    public final Filter filter;
    public final VintageListCallbacks callbacks;
    /**
     * Stored when filtering starts so postDelayedRefresh can run the same search again.
     */
    public CharSequence lastQuery;
    /**
     * Built once in the constructor; it holds 12 "?" placeholders.
     */
    public final String localIdQuery;
    /**
     * Empty means no country restriction is passed to buildCellarQuery; regionFilter works the
     * same way.
     */
    public String countryFilter = "";
    public UserVintageUnified.ActionType actionType;
    public String regionFilter = "";
    public final String sourceName;
    public final ScanSource userSession;
    public final PremiumBillingManager userManager;
    public final Resources resources;
    public boolean showActions;
    /**
     * When not empty, appended as ORDER BY to both query forms; the text goes into the SQL
     * unchanged.
     */
    public String sortOrder;
    public long userId;
    public boolean cellarQueryFlag = true;
    /**
     * Words of the query whose cursor is on screen, handed to ReviewViewBinder on every bind; null
     * after an empty query.
     */
    public String[] queryWords;
    /**
     * Set only in onAttachedToRecyclerView; postAfterShortAnimation throws NullPointerException if
     * it runs before then.
     */
    public RecyclerView recyclerView;
    public final UserVintageCursorMapper cursorMapper = new UserVintageCursorMapper();

    public WineListAdapter2(FragmentActivity activity, Resources resources, String baseQuery, ScanSource scanSource, String sourceName, PremiumBillingManager soltatorAccountManager, VintageListCallbacks vintageListCallbacks) {
        // No cursor exists until the first filter result is published.
        super(null);
        this.activity = activity;
        this.resources = resources;
        this.baseQuery = baseQuery;
        userSession = scanSource;
        this.sourceName = sourceName;
        // loadUserVintage uses a holder's item id as the key for a USER_VINTAGE load.
        setHasStableIds(true);
        StringBuilder builder = new StringBuilder(2500);
        // Each UNION branch selects this greenDAO local id column.
        Property property = UserVintageDao.Properties.Local_id;
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        // Each branch joins USER_VINTAGE to a full-text table through rowid and matches one
        // placeholder against it.
        builder.append(" JOIN virt_USER_VINTAGE ON virt_USER_VINTAGE.rowid = uv.rowid WHERE virt_USER_VINTAGE MATCH (?) ");
        // UNION drops duplicate ids, so a wine found in several tables appears once in the IN
        // list.
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id JOIN virt_VINTAGE ON virt_VINTAGE.rowid = v.rowid WHERE virt_VINTAGE MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id JOIN WINE w ON v.wine_id = w.id JOIN virt_WINE ON virt_WINE.rowid = w.rowid WHERE virt_WINE MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id JOIN WINE w ON v.wine_id = w.id ");
        builder.append("JOIN WINERY r ON w.winery_id = r.id ");
        builder.append("JOIN virt_WINERY ON virt_WINERY.rowid = r.rowid WHERE virt_WINERY MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id ");
        builder.append("JOIN FOOD_TO_WINE f2w ON v.wine_id = f2w.wine_id ");
        builder.append("JOIN FOOD f ON f2w.food_id = f.id ");
        builder.append("JOIN virt_FOOD ON virt_FOOD.rowid = f.rowid WHERE virt_FOOD MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        // Places are searched twice: through the scan location here and through the price's
        // location in the next branch.
        builder.append(" JOIN PLACE p ON uv.scan_location_id = p.local_id JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid WHERE virt_PLACE MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN PRICE pr ON uv.price_id = pr._id ");
        builder.append("JOIN PLACE p ON p.local_id == pr.location_id ");
        builder.append("JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid WHERE virt_PLACE MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id ");
        builder.append("JOIN WINE w ON v.wine_id = w.id ");
        builder.append("JOIN REGION r ON w.region_id = r.id ");
        builder.append("JOIN virt_REGION ON virt_REGION.rowid = r.rowid WHERE virt_REGION MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id ");
        builder.append("JOIN WINE w ON v.wine_id = w.id ");
        builder.append("JOIN REGION r ON w.region_id = r.id ");
        builder.append("JOIN COUNTRY co ON co.code = r.country ");
        // Countries are searched through the wine's region here and through the row's corrections
        // in the next branch.
        builder.append("JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid WHERE virt_COUNTRY MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id ");
        builder.append("JOIN COUNTRY co ON co.code = c.country ");
        builder.append("JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid WHERE virt_COUNTRY MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id ");
        builder.append("JOIN virt_CORRECTIONS ON virt_CORRECTIONS.rowid = c.rowid WHERE virt_CORRECTIONS MATCH (?) ");
        builder.append(" UNION ");
        builder.append("SELECT uv.");
        builder.append(property.columnName);
        builder.append(" FROM USER_VINTAGE uv");
        builder.append(" JOIN REVIEW r ON uv.review_id = r.local_id ");
        builder.append("JOIN virt_REVIEW ON virt_REVIEW.rowid = r.rowid WHERE virt_REVIEW MATCH (?) ");
        // Twelve branches give twelve placeholders, and the argument array in performFiltering
        // must have the same count.
        this.localIdQuery = builder.toString();
        this.userManager = soltatorAccountManager;
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread; both methods lock this Filter object.
        filter = new Filter() {
            @Override
            public final synchronized FilterResults performFiltering(CharSequence charSequence) {
                int i = WineListAdapter2.DEFAULT_POSITION;
                Objects.toString(charSequence);
                WineListAdapter2.this.lastQuery = charSequence;
                Resources res = WineListAdapter2.this.resources;
                SortOption sort = WineListAdapter2.this.sortType;
                String country = WineListAdapter2.this.countryFilter;
                String region = WineListAdapter2.this.regionFilter;
                long user = WineListAdapter2.this.userId;
                boolean flag = WineListAdapter2.this.cellarQueryFlag;
                boolean premium = false;
                // premium stays false unless a current user is loaded.
                if (UserHelper.loadCurrentUser() != null) {
                    UserHelper.loadCurrentUser().getId().longValue();
                    premium = WineListAdapter2.this.userManager.isPremium();
                }
                // Rebuilt from the current fields on each run, so changes to sortType,
                // countryFilter, regionFilter, userId or cellarQueryFlag apply at the next filter
                // call.
                WineListAdapter2.this.baseQuery = CellarQueries.buildCellarQuery(res, sort, country, region, user, flag, premium);
                FilterResults filterResults = new FilterResults();
                // A null query is handled as an empty one.
                String query = charSequence != null ? charSequence.toString() : "";
                Cursor cursor;
                if (!"".equals(query)) {
                    // The search text is recorded with ErrorReporter under "qstr" before the query
                    // runs.
                    ErrorReporter.getInstance().put("qstr", query);
                    // NFD splits accented letters and the regex strips the marks, so "Rosé"
                    // becomes "Rose"; splitting on one space turns double spaces into empty words.
                    String[] words = Normalizer.normalize(query, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ");
                    // Full-text prefix pattern built from the words longer than one character.
                    StringBuilder stringBuilder = new StringBuilder(100);
                    stringBuilder.append("*");
                    for (String word : words) {
                        if (word.length() > 1) {
                            stringBuilder.append(word);
                            stringBuilder.append("*");
                        }
                    }
                    // Words of one character or fewer are dropped: "Château x Margaux" gives
                    // "*Chateau*Margaux*", and "a b" gives just "*".
                    String match = stringBuilder.toString();
                    // baseQuery must end where a HAVING clause can follow; the id filter goes
                    // after it and ORDER BY comes last.
                    String sql = new StringBuilder().append(WineListAdapter2.this.baseQuery).append(" HAVING UV.")
                            .append(UserVintageDao.Properties.Local_id.columnName).append(" IN (")
                            .append(WineListAdapter2.this.localIdQuery).append(")")
                            .append(!TextUtils.isEmpty(WineListAdapter2.this.sortOrder) ? " ORDER BY " + WineListAdapter2.this.sortOrder : "")
                            .toString();
                    System.currentTimeMillis();
                    // The same pattern is bound to all twelve placeholders of localIdQuery.
                    cursor = DatabaseHelper.rawQuery(sql, new String[]{match, match, match, match, match, match, match, match, match, match, match, match});
                    System.currentTimeMillis();
                } else {
                    // A null or empty query lists baseQuery without the text match.
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append(WineListAdapter2.this.baseQuery);
                    String order = " ORDER BY " + WineListAdapter2.this.sortOrder;
                    if (TextUtils.isEmpty(WineListAdapter2.this.sortOrder)) {
                        order = "";
                    }
                    stringBuilder4.append(order);
                    // This form has no placeholders, so no arguments are passed.
                    cursor = DatabaseHelper.rawQuery(stringBuilder4.toString(), null);
                }
                // A null cursor yields count 0 and null values, and publishResults then keeps the
                // current cursor.
                if (cursor != null) {
                    cursor.getCount();
                    filterResults.count = cursor.getCount();
                    filterResults.values = cursor;
                } else {
                    filterResults.count = 0;
                    filterResults.values = null;
                }
                return filterResults;
            }

            @Override
            public final synchronized void publishResults(CharSequence charSequence, FilterResults filterResults) {
                int i = WineListAdapter2.DEFAULT_POSITION;
                // When values is null, the cursor, queryWords and callbacks are all left
                // untouched.
                if (filterResults.values != null) {
                    // The highlight words follow the query of the cursor shown; a null or empty
                    // query clears them.
                    String query = charSequence != null ? charSequence.toString() : "";
                    WineListAdapter2.this.queryWords = "".equals(query) ? null
                            : Normalizer.normalize(query, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ");
                    Cursor cursor = (Cursor) filterResults.values;
                    // swapCursor returns the previous cursor, closed here; the adapter now owns
                    // the new one.
                    Cursor swapCursor = WineListAdapter2.this.swapCursor(cursor);
                    if (swapCursor != null) {
                        swapCursor.close();
                    }
                    if (WineListAdapter2.this.callbacks != null) {
                        // Receives the new total row count after every published result, whatever
                        // the change was.
                        WineListAdapter2.this.callbacks.onItemRemoved(filterResults.count);
                    }
                }
            }
        };
        // The filter reads callbacks only when publishing, which cannot happen before the
        // constructor returns.
        this.callbacks = vintageListCallbacks;
    }

    /**
     * Builds one ORDER BY term: ("w.name", true, true, false) gives "CASE WHEN w.name IS NOT NULL
     * AND w.name IS NOT '' THEN w.name COLLATE NOCASE ELSE 1 END,". With collate false, rows with
     * a value get 0 and missing ones get 1, so an ascending sort puts missing values last. A
     * trailing comma is added unless last is true.
     */
    public static String buildSortExpression(String column, boolean checkEmpty, boolean collate, boolean last) {
        StringBuilder sb = new StringBuilder();
        sb.append("CASE WHEN ");
        sb.append(column);
        sb.append(" IS NOT NULL ");
        sb.append(checkEmpty ? "AND " + column + " IS NOT ''" : "");
        sb.append(" THEN ");
        sb.append(collate ? column + " COLLATE NOCASE" : "0");
        sb.append(" ELSE 1 END");
        sb.append(!last ? "," : "");
        return sb.toString();
    }

    /** Shows the menu entry with this id. */
    /** Takes the wines the view model loaded; the rows redraw unless [animate] asks for item animations. */
    public void submitWines(java.util.List<?> wines, boolean animate) {
        // A null list is stored as an empty list.
        this.wines = wines != null ? wines : java.util.Collections.emptyList();
        if (!animate) {
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike showMenuItem, a null menu throws NullPointerException here; an id not in the menu is
     * ignored.
     */
    public void setMenuItemVisible(int itemId, android.view.Menu menu) {
        android.view.MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(true);
        }
    }

    /** Runs the current query again shortly, once pending local changes have been written. */
    public void postDelayedRefresh() {
        // After 300 ms on the main looper the filter runs again with the current fields; a null
        // lastQuery runs as an empty query.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> filter.filter(lastQuery), 300);
    }

    /**
     * Looks up the USER_VINTAGE row keyed by the holder's item id; greenDAO's load returns null
     * when no row has that key.
     */
    public static UserVintage loadUserVintage(WineListViewHolder wineListViewHolder) {
        return DatabaseHelper.getUserVintageDao2().load(wineListViewHolder.getItemId());
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    public final String getSectionName(int position) {
        String section = null;
        // Any exception while reading the row, such as a failed substring or a null drinking
        // window, is swallowed and the label becomes empty.
        try {
            // This moves the adapter's shared cursor to the given position.
            cursor.moveToPosition(position);
            UserVintageUnified unified = this.cursorMapper.fromCursor(cursor);
            // The cases key on SortOption ordinals, so reordering the SortOption constants changes
            // which label each sort shows. Ordinals not listed, including 0 and 3, fall back to
            // the creation date.
            switch (this.sortType.ordinal()) {
                case 1:
                case 2:
                    section = String.valueOf(unified.getPriceAmountUni());
                    break;
                case 4:
                    section = String.valueOf(unified.getAvgRating());
                    break;
                case 5:
                    section = String.valueOf(unified.getReviewRating());
                    break;
                case 6:
                    // First character of the winery name, so "Abbey" gives "A"; an empty name
                    // throws and ends as "".
                    section = unified.getWineryName().substring(0, 1);
                    break;
                case 7:
                    section = String.valueOf(unified.getDrinkingWindow().getStart_year());
                    break;
                case 8:
                    section = unified.getVintageYear();
                    break;
                default:
                    // Numeric date of creation, formatted for the activity's locale.
                    section = DateUtils.formatDateTime(this.activity, unified.getCreatedAt().getTime(), DateUtils.FORMAT_NUMERIC_DATE);
                    break;
            }
        } catch (Exception ignored) {
        }
        // A null or empty label is returned as "".
        return TextUtils.isEmpty(section) ? "" : section;
    }

    public final void postAfterShortAnimation() {
        // Waits for the platform's short animation time before running; needs recyclerView to be
        // attached.
        this.recyclerView.postDelayed(new androidx.appcompat.widget.x0_2(this, 19),
                this.resources.getInteger(android.R.integer.config_shortAnimTime));
    }

    /**
     * Null-safe for both the menu and the item; only shows the item and never hides it.
     */
    public final void showMenuItem(int itemId, android.view.Menu menu) {
        if (menu != null) {
            MenuItem item = menu.findItem(itemId);
            if (item != null) {
                item.setVisible(true);
            }
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for postAfterShortAnimation, which posts through this view.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // Maps the current row and passes the action type, highlight words and the billing
        // manager's loading state to the binder.
        ReviewViewBinder.bind((WineListViewHolder) viewHolder, this.cursorMapper.fromCursor(cursor), this.actionType, this.queryWords, this.userManager.isLoading());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        WineListViewHolder wineListViewHolder = (WineListViewHolder) viewHolder;
        // An empty payload list asks for a full bind from the adapter's cursor.
        if (list.isEmpty()) {
            ReviewViewBinder.bind(wineListViewHolder, this.cursorMapper.fromCursor(this.cursor), this.actionType, this.queryWords, this.userManager.isLoading());
            return;
        }
        list.size();
        Iterator it = list.iterator();
        boolean selected;
        while (it.hasNext()) {
            Object next = it.next();
            ActivityItemBase activityItem;
            ActivityStatistics statistics;
            // Like and comment counts change only when above zero; a count of zero leaves the old
            // text in place.
            if (next instanceof ReviewBackend) {
                activityItem = ((ReviewBackend) next).activity;
                if (!(activityItem == null || activityItem.statistics == null)) {
                    statistics = activityItem.statistics;
                    if (statistics.getLikes_count() > 0) {
                        wineListViewHolder.likesText.setText(String.valueOf(statistics.getLikes_count()));
                    }
                    if (statistics.getComments_count() > 0) {
                        wineListViewHolder.commentsText.setText(String.valueOf(statistics.getComments_count()));
                    }
                }
            } else if (next instanceof Boolean) {
                selected = ((Boolean) next).booleanValue();
                wineListViewHolder.checkBox.setChecked(selected);
            }
        }
    }

    /**
     * The count text always changes, but the database is written only when the vintage has a
     * vintage id. For i = 5 the text shows "5", cellar_count becomes 5, and one history row with
     * count 1 and the given type is inserted and handed to AddCellarRecordWorker. Without a
     * vintage id the shown number and the stored count can differ. The writes run on the calling
     * thread.
     */
    public static void updateCellarCount(WineListViewHolder wineListViewHolder, final int i, final CellarHistoryType cellarHistoryType) {
        wineListViewHolder.countText.setText(String.valueOf(i));
        final UserVintage userVintage = loadUserVintage(wineListViewHolder);
        if (userVintage.getVintage_id() != null) {
            userVintage.setCellar_count(i);
            userVintage.update();
            final UserCellar userCellar = new UserCellar();
            // The history row is keyed by the vintage id, not by the USER_VINTAGE local id.
            userCellar.setLocal_cellar_id(userVintage.getVintage_id());
            userCellar.setType(cellarHistoryType);
            userCellar.setCreated_at(new Date());
            userCellar.setCount(1);
            DatabaseHelper.getUserCellarDao2().insert(userCellar);
            AddCellarRecordWorker.addCellarRecordLocally(userCellar, userVintage, true);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        WineListViewHolder wineListViewHolder = new WineListViewHolder(ViewInflater.inflate(viewGroup, R.layout.wine_list_item, viewGroup, false));
        // Every listener is created once per holder and gets the adapter and holder; the leading
        // integers are passed to the listener classes as they stand.
        wineListViewHolder.itemView.setOnClickListener(new VintageClickListener2(this, wineListViewHolder));
        wineListViewHolder.detailsButton.setOnClickListener(new DispatchClickListener(3, this, wineListViewHolder));
        wineListViewHolder.addButton.setOnClickListener(new DispatchingClickListener(3, this, wineListViewHolder));
        wineListViewHolder.removeButton.setOnClickListener(new com.google.android.exoplayer2.ui.i_2(4, this, wineListViewHolder));
        wineListViewHolder.shareButton.setOnClickListener(new MultiClickListener(6, this, wineListViewHolder));
        wineListViewHolder.editReviewButton.setOnClickListener(new PositionClickListener(1, this, wineListViewHolder));
        wineListViewHolder.moreButton.setOnClickListener(new ActionClickListener(2, this, wineListViewHolder));
        // Read only when a holder is created, so a later change affects only new holders; when
        // true, the add and remove buttons show and the checkbox hides.
        if (this.showActions) {
            wineListViewHolder.addButton.setVisibility(View.VISIBLE);
            wineListViewHolder.removeButton.setVisibility(View.VISIBLE);
            wineListViewHolder.checkBox.setVisibility(View.GONE);
        }
        // The listener is set on the card's animator, so it also applies to later animations run
        // through animate() on this card.
        wineListViewHolder.cardView.animate().setListener(new FadeAnimatorListener(wineListViewHolder));
        wineListViewHolder.checkBox.setOnClickListener(new ViewClickDispatcher(3, this, wineListViewHolder));
        wineListViewHolder.likesText.setOnClickListener(new com.stripe.android.view.w_2(4, this, wineListViewHolder));
        return wineListViewHolder;
    }
}
