/*
 * Base for market bands that fill a horizontal list with vintages of one wine style.
 * loadStyleBands tries candidate styles in random order. For each, it runs an explore job filtered
 * by a price window from the user's own wines. The first style that yields vintages becomes a
 * BandItem, which bindItem later attaches to the row's RecyclerView. Subclasses supply the title
 * format and prepareBand, and a static pool hands each new band a background drawable.
 */
package market;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.market.bands.BaseBand;
import app.market.bands.BaseBandAdapter;
import app.market.bands.VisibleBandsScrollListener;
import callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.feed2.VintageListAdapter;
import app.helpers2.HashHelper;
import app.helpers2.UserConditions;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.jobs.ExploreVintagesJob;
import app.market.ElbeVikBinder;
import app.useranalysis.SectionType2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class MarketBandBase extends BaseBand
{
	/**
	 * A pool shared by every band instance, so picks made by one band reduce what the next can
	 * draw.
	 */
	public static ArrayList<Integer>						drawableIds;
	@NonNull
	public final FragmentActivity							activity;
	@NonNull
	public final AnalyticsEvent								bandType;
	public final int										drawableId;
	public String											topStyleName, currentStyleName;

	public MarketBandBase(final EnumMapBindAdapter context, @NonNull final FragmentActivity activity, final boolean inverted)
	{
		super(context, inverted);
		this.activity = activity;
		this.bandType = AnalyticsEvent.MARKET_ACTION_BAND;

		// The drawable is fixed once, at construction, so the band keeps the same image across
		// rebinds.
		drawableId = pickDrawableId();
	}

	public abstract void prepareBand();

	@NonNull
	public abstract String formatTitle(String name);

	/**
	 * Lazily creates and refills the pool. It adds nothing while the pool still holds ids, so a
	 * partly used pool is never topped up.
	 */
	public static void loadDrawableIds()
	{
		if (drawableIds == null)
			drawableIds = new ArrayList<Integer>();

		if (drawableIds.isEmpty())
		{
			drawableIds.add(Integer.valueOf(R.drawable.landscape_1));
			drawableIds.add(Integer.valueOf(R.drawable.landscape_2));
			drawableIds.add(Integer.valueOf(R.drawable.landscape_3));
			drawableIds.add(Integer.valueOf(R.drawable.landscape_4));
			drawableIds.add(Integer.valueOf(R.drawable.landscape_5));
		}
	}

	// Image link for the band, if any
	@Nullable
	public String getLinkUrl()
	{
		return null;
	}

	/**
	 * Draws without replacement so that consecutive bands differ. With five ids, five picks empty
	 * the pool; it is then refilled and the id just returned is removed, leaving four. The next
	 * pick cannot repeat the previous one.
	 */
	public int pickDrawableId()
	{
		loadDrawableIds();

		final Random random = new Random();
		final int index = random.nextInt(drawableIds.size());
		final int drawableId = drawableIds.get(index);
		drawableIds.remove(index);

		if (drawableIds.isEmpty())
		{
			loadDrawableIds();
			drawableIds.remove(Integer.valueOf(drawableId));
		}

		return drawableId;
	}

	/**
	 * Reports exactly one result: onSuccess for the first style that loads, or onError if the list
	 * is null or empty or every style fails.
	 */
	public final void loadStyleBands(@NonNull final ResultCallback callback, final List<Long> styleIds, final SectionType2 sectionType)
	{
		boolean hasStyle = false;

		if (styleIds == null || styleIds.isEmpty())
		{
			callback.onError();
			return;
		}

		// This reorders the caller's list in place, so the style tried first differs from call to
		// call.
		Collections.shuffle(styleIds);

		// Computed once before the loop. The same price window, or none, applies to every style
		// tried.
		PriceRange range = getUserPriceRange();

		for (final long id : styleIds)
		{
			// Get corresponding style.
			final QueryBuilder styleQuery = DatabaseHelper.getWineStyleDao2().queryBuilder();
			styleQuery.where(WineStyleDao.Properties.Id.eq(Long.valueOf(id)), new WhereCondition[0]);
			final WineStyle style = (WineStyle)styleQuery.unique();
			// Set before the job runs, so after an all-failing run it holds the name of the last
			// style tried.
			currentStyleName = style != null ? style.getName() : null;

			// One page of up to 50 available vintages, requiring at least 5 records.
			final ExploreVintagesJob vintageExploreJob = new ExploreVintagesJob(null, Long.valueOf(id), null, null, null);

			vintageExploreJob.pageOffset = 0;
			vintageExploreJob.pageSize = 50;
			vintageExploreJob.minRecords = 5;
			vintageExploreJob.onlyAvailable = true;

			// Without a derived range the job runs with no price bounds.
			if (range != null && range.defaults != null)
			{
				vintageExploreJob.minPrice = (float) range.defaults.minimum;
				vintageExploreJob.maxPrice = (float) range.defaults.maximum;
			}

			try
			{
				vintageExploreJob.execute();

				final List<Vintage> vintages = vintageExploreJob.matchedVintages;

				// A null result skips to the next style. A non-null but empty list is still
				// accepted.
				if (vintages == null)
					continue;

				// Picks the related style the current user rated most often on average: more than
				// 3 ratings, highest average first, one row. Ids are numeric and concatenated
				// directly.
				final String sql = "SELECT USER_WINE_STYLE.* FROM USER_WINE_STYLE WHERE " + UserWineStyleDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + " AND " + UserWineStyleDao.Properties.Ratings_count.columnName + " > 3 AND " + UserWineStyleDao.Properties.Style_id.columnName + " IN (SELECT WINE_STYLE_RELATED." + WineStyleRelatedDao.Properties.Related_id.columnName + " FROM WINE_STYLE_RELATED WHERE " + WineStyleRelatedDao.Properties.Style_id.columnName + " = " + id + ") ORDER BY " + UserWineStyleDao.Properties.Ratings_average.columnName + " DESC LIMIT 1";

				final Cursor cursor = DatabaseHelper.rawQuery(sql, null);
				Long styleId = null;

				try
				{
					// A failure in this lookup only loses the related style; the band is still
					// built with a null styleId.
					cursor.moveToFirst();

					final List<UserWineStyle> userStyles = DatabaseHelper.getUserWineStyleDao2().loadAllDeepFromCursor(cursor);

					if (!userStyles.isEmpty())
					{
						final UserWineStyle wineStyle = userStyles.get(0);

						if (wineStyle != null)
						{
							// Feeds the "because you like" subtitle in getTitle3.
							topStyleName = wineStyle.getWineStyle().getName();
							styleId = wineStyle.getStyle_id();
						}
					}
				}
				catch (Exception e)
				{
					Log.e("c", "Exception: " + e);
					styleId = null;
				}
				finally
				{
					try
					{
						cursor.close();
					}
					catch (Exception ignored)
					{
					}
				}

				final VintageListAdapter adapter = new VintageListAdapter(activity, bandType, getTracker(), activity.getSupportFragmentManager(), sectionType);
				adapter.setVintages(vintages);
				adapter.bandType = getBandType();

				// Called after the adapter is set up but before refresh, so subclass preparation
				// can rely on the names set above.
				prepareBand();

				adapter.footerTitle = null;
				adapter.showPrices = true;
				adapter.refresh();
				// Selection starts at the header count.
				adapter.selectedPosition = getHeaderCount();

				// Found vintages are also cached for other explore screens.
				ExploreCache.cacheVintages(vintages);

				callback.onSuccess(new BandItem(adapter, styleId));
				hasStyle = true;
				// Stops at the first success, so later styles are never queried.
				break;
			}
			catch (IOException e)
			{
				// Try the next style
			}
		}
		if (!hasStyle)
			callback.onError();
	}

	/** The scan source the band's cards report; bands override this or getScanSource. */
	public ScanSource getTracker()
	{
		return getScanSource();
	}

	public ScanSource getScanSource()
	{
		return null;
	}

	@Nullable
	@Override
	public String getTitle()
	{
		return formatTitle(currentStyleName);
	}

	@Nullable
	@Override
	public String getTitle3()
	{
		// Only ExploreSomethingNewBand gets a subtitle, and only when a related top style was
		// found.
		if (this instanceof ExploreSomethingNewBand && !TextUtils.isEmpty(topStyleName))
			return activity.getString(R.string.because_you_like_wine, topStyleName);
		else
			return null;
	}

	@Override
	public int getMaxItems()
	{
		return drawableId;
	}

	@Override
	public Uri getImageUri()
	{
		// getLinkUrl is called twice; the base returns null, so the base band has no image URI.
		if (getLinkUrl() != null)
			return Uri.parse(getLinkUrl());
		else
			return null;
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder vh, int i)
	{
		// Each band item carries its own adapter, so binding only swaps adapters rather than
		// rebuilding lists.
		final ElbeVikBinder.BandViewHolder holder = (ElbeVikBinder.BandViewHolder)vh;
		final BandItem bandItem = (BandItem)getItem(i);

		holder.recyclerView.setAdapter(bandItem.adapter);
		final List<Vintage> vintages = bandItem.adapter.getVintages();

		VisibleBandsScrollListener scrollListener = new VisibleBandsScrollListener(this, bandItem.adapter, vintages);

		// Recycled views keep their old listener in the tag. Removing it before adding the new one
		// stops scroll events from reporting vintages of a previously bound band.
		if (holder.recyclerView.getTag() instanceof VisibleBandsScrollListener)
			holder.recyclerView.removeOnScrollListener((VisibleBandsScrollListener)holder.recyclerView.getTag());
		holder.recyclerView.setTag(scrollListener);
		holder.recyclerView.addOnScrollListener(scrollListener);

		// Counts the leading items, positions 0 to 3, as visible at bind time, since no scroll has
		// happened yet.
		BaseBandAdapter.refreshVisibleItems(0, 3, bandItem.adapter, vintages, null);

		// noinspection unchecked
		trackBandShown(getHeaderCount(), "Style_id", bandItem.styleId, "Layout", "Perfect Bottles");
	}

	/**
	 * The adapter and the related style id found during loading, kept together so binding and
	 * tracking use the same pair.
	 */
	public static final class BandItem
	{
		@NonNull
		public final VintageListAdapter	adapter;
		@Nullable
		public final Long				styleId;

		public BandItem(@NonNull VintageListAdapter adapter, @Nullable Long styleId)
		{
			this.adapter = adapter;
			this.styleId = styleId;
		}
	}

	/**
	 * Derives a price window from the median of recent wines. It first uses the vintages behind
	 * the user's 5 newest reviews. If none has a price, it falls back to the 5 highest-id user
	 * vintages whose label scan matched. It returns null when neither yields a price.
	 */
	public static PriceRange getUserPriceRange()
	{
		final QueryBuilder reviewQuery = DatabaseHelper.getReviewDao2().queryBuilder();
		reviewQuery.where(UserConditions.forUser(ReviewDao.Properties.UserId), new WhereCondition[0]);
		reviewQuery.orderDesc(ReviewDao.Properties.Created_at);
		reviewQuery.limit(5);
		final List<Review> reviews = reviewQuery.list();

		final ArrayList<Long> localReviewIds = new ArrayList<Long>();

		if (reviews != null && !reviews.isEmpty())
			for (final Review review : reviews)
				localReviewIds.add(review.getLocal_id());

		// Restricts user vintages to those whose review id is among the recent reviews' local ids.
		final QueryBuilder reviewVintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
		reviewVintageQuery.where(UserConditions.forUser(UserVintageDao.Properties.User_id), new WhereCondition[] { HashHelper.queryWithList(UserVintageDao.Properties.Review_id, localReviewIds) });
		final List<UserVintage> reviewUserVintages = reviewVintageQuery.list();

		PriceRange range = rangeFromVintages(reviewUserVintages);

		if (range != null)
			return range;

		final QueryBuilder<UserVintage> builder = DatabaseHelper.getUserVintageDao2().queryBuilder();

		builder.where(UserConditions.forUser(UserVintageDao.Properties.User_id));
		// The join keeps only vintages from scans whose match status is Matched.
		builder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));

		builder.orderDesc(UserVintageDao.Properties.Id);
		builder.limit(5);

		range = rangeFromVintages(builder.list());

		return range;
	}

	/**
	 * Returns a window of half to one and a half times the median positive price, truncated to
	 * int. Vintages with no median price or a non-positive one are skipped, and null is returned
	 * if none remain.
	 */
	public static PriceRange rangeFromVintages(List<UserVintage> userVintages)
	{
		if (userVintages != null && !userVintages.isEmpty())
		{
			ArrayList<Float> prices = new ArrayList<Float>();

			for (UserVintage userVintage : userVintages)
			{
				final Vintage vintage = userVintage.getLocal_vintage();

				if (vintage == null || vintage.getPriceAvailability() == null || vintage.getPriceAvailability().getMedian() == null || !(vintage.getPriceAvailability().getMedian().getAmount() > 0f))
					continue;

				prices.add(Float.valueOf(vintage.getPriceAvailability().getMedian().getAmount()));
			}

			if (!prices.isEmpty())
			{
				Collections.sort(prices);
				// Integer division gives the upper-middle index for even sizes and the exact
				// middle for odd sizes.
				float med = prices.size() / 2;

				float medFloat;
				if (prices.size() % 2 == 0)
				{
					// For 10, 20, 30, 40: index 2 and index 1 give (30 + 20) / 2 = 25. For 10, 20,
					// 30 the odd branch takes index 1, giving 20.
					medFloat = (prices.get((int)med).floatValue() + prices.get((int)med - 1)) / 2;
				}
				else
				{
					medFloat = prices.get((int)med).floatValue();
				}

				PriceRange range = new PriceRange();
				range.defaults = new Range();

				// A median of 25 gives (int) 12.5 = 12 and (int) 37.5 = 37. A median of 20 gives
				// 10 to 30.
				range.defaults.minimum = (int)(medFloat - 0.5f * medFloat);
				range.defaults.maximum = (int)(medFloat + 0.5f * medFloat);

				return range;
			}
		}

		return null;
	}
}
