/*
 * Builds a carousel of wines that the user's mutual friends rated highly and that have a price.
 * loadData runs blocking network calls: it reads the following list and asks up to five mutual,
 * non-featured friends for their rating activity. It keeps vintages reviewed at 4 or more, drops
 * unpriced ones, saves the rest to the database and picks one review per vintage. The result, a
 * FriendsFavouritesContent, reaches bindItem as an item, and bindItem pours it into the
 * VintageListAdapter found on the holder's recycler view.
 */
package market;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import callbacks.ResultCallback;
import database.DatabaseHelper;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import app.market.ElbeVikBinder;
import app.market.bands.CarouselBand;
import adapters.EnumMapBindAdapter;
import app.useranalysis.SectionType2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.BubblesTextureView;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FriendsFavouritesBand extends CarouselBand {
    public final FragmentActivity activity;

    /**
     * Carries the loaded vintages together with the single review chosen for each vintage id.
     */
    public static final class FriendsFavouritesContent {
        public final LongSparseArray<ReviewBackend> reviewsByVintage;
        public final List<Vintage> vintages;

        public FriendsFavouritesContent(ArrayList<Vintage> arrayList, LongSparseArray<ReviewBackend> longSparseArray) {
            this.vintages = arrayList;
            this.reviewsByVintage = longSparseArray;
        }
    }

    @Override
    public final String getBandType() {
        return "Friends Favourites";
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.RUBY;
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(R.string.your_friends_favorites);
    }

    public FriendsFavouritesBand(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity, boolean z) {
        super(adapterContext, z);
        this.activity = fragmentActivity;
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.FRIENDS_FAVORITES;
    }

    @Override
    public final synchronized void loadData(ResultCallback resultCallback) throws IOException {
        if (!UserHelper.hasMarketFeatures()) {
            resultCallback.onError();
            return;
        }
        // reviewCache maps a vintage id to its VintageBackend, and reviewCache2 maps a vintage id
        // to every qualifying review. arrayList gathers the ids for the price request and may hold
        // the same id more than once.
        ArrayList<Long> arrayList = new ArrayList<>();
        LongSparseArray reviewCache = new LongSparseArray();
        LongSparseArray reviewCache2 = new LongSparseArray();
        // Reads the first 200 followed users in one page; users beyond that are not considered.
        Response execute = ApiClient.getService().getFollowing(CoreApplication.getCurrentUserId(), 0, 200, true).execute();
        if (execute != null && execute.isSuccessful()) {
            if (((List) execute.body()) != null && !((List) execute.body()).isEmpty()) {
                // i counts kept priced vintages and i2 counts mutual friends queried. Both start
                // at 1, so the limits below allow nine vintages and five friends.
                int i = 1;
                int i2 = 1;
                for (UserBackend userBackend2 : (List<UserBackend>) execute.body()) {
                    // Only friendships where both sides follow each other count, and featured
                    // accounts are skipped.
                    if (!userBackend2.getIs_featured() && userBackend2.relationship != null && userBackend2.relationship.getIs_followed_by_me() && userBackend2.relationship.getIs_following_me()) {
                        Response execute2 = ApiClient.getService().getRatingActivities(Long.toString(userBackend2.getId().longValue()), 0, 50, null).execute();
                        if (execute2 != null && execute2.isSuccessful()) {
                            if (((List) execute2.body()) != null && !((List) execute2.body()).isEmpty()) {
                                for (ActivityItem activityItem : (List<ActivityItem>) execute2.body()) {
                                    // Keeps only "reviewed" activities whose object is a user
                                    // vintage, which is the type cast on the next line.
                                    if (!(activityItem == null || !ActivityVerb.reviewed.equals(activityItem.verb) || !ActivityObjectType.user_vintage.equals(activityItem.object_type) || !(activityItem.getObject() instanceof UserVintageBackend))) {
                                        UserVintageBackend userVintageBackend = (UserVintageBackend) activityItem.getObject();
                                        // Reviews rated under 4.0, or missing vintage or review
                                        // data, are ignored; a 3.5 rating, for example, adds
                                        // nothing.
                                        if (!(userVintageBackend.vintage == null || userVintageBackend.review == null || userVintageBackend.review.getRating() < 4.0f)) {
                                            arrayList.add(Long.valueOf(userVintageBackend.vintage.getId()));
                                            reviewCache.put(userVintageBackend.vintage.getId(), userVintageBackend.vintage);
                                            if (reviewCache2.get(userVintageBackend.vintage.getId()) == null) {
                                                reviewCache2.put(userVintageBackend.vintage.getId(), new ArrayList());
                                            }
                                            ((List) reviewCache2.get(userVintageBackend.vintage.getId())).add(userVintageBackend.review);
                                            // The friend and the source activity are attached to
                                            // the review, so a chosen review carries who wrote it
                                            // and where it came from.
                                            userVintageBackend.review.user = userBackend2;
                                            userVintageBackend.review.activity = activityItem;
                                        }
                                    }
                                }
                            }
                        }
                        i2++;
                    }
                    // This check runs after every user, but i2 only grows for mutual friends, so
                    // non-mutual users never end the loop early.
                    if (i2 > 5) {
                        break;
                    }
                }
                // One price request covers all the collected ids, duplicates included.
                PriceAvailabilityResponse fetchPrices = PriceAvailabilityHelper.fetchPrices(arrayList);
                if (!(fetchPrices == null || fetchPrices.vintages == null || fetchPrices.vintages.isEmpty())) {
                    for (Long l : fetchPrices.vintages.keySet()) {
                        PriceAvailabilityBackend priceAvailabilityBackend = fetchPrices.vintages.get(l);
                        // A vintage is dropped when it has no price entry, a price of zero or
                        // less, or when nine are already kept; the cap follows the map's key
                        // order. Ids missing from the price response are not removed by this loop.
                        if (i >= 10 || priceAvailabilityBackend == null || PriceAvailabilityHelper.getPrice(priceAvailabilityBackend) <= 0.0f) {
                            reviewCache.remove(l);
                            reviewCache2.remove(l);
                        } else {
                            i++;
                        }
                    }
                }
            }
        }
        ArrayList<Vintage> arrayList2 = new ArrayList<>();
        // Each remaining vintage is saved to the local database and read back as a Vintage entity
        // for the list.
        int size = reviewCache.size();
        if (size > 0) {
            for (int i3 = 0; i3 < size; i3++) {
                VintageBackend vintageBackend = (VintageBackend) reviewCache.get(reviewCache.keyAt(i3));
                VintageHelper.saveVintageBackend(vintageBackend, false);
                arrayList2.add(DatabaseHelper.getVintageDao2().load(Long.valueOf(vintageBackend.getId())));
            }
        }
        // At least four vintages are needed; with three or fewer the band reports an error instead
        // of showing anything.
        if (arrayList2.size() > 3) {
            LongSparseArray reviewCache3 = new LongSparseArray();
            for (int i4 = 0; i4 < reviewCache2.size(); i4++) {
                long keyAt = reviewCache2.keyAt(i4);
                List list = (List) reviewCache2.get(keyAt);
                if (list != null && !list.isEmpty()) {
                    List arrayList3 = new ArrayList();
                    List arrayList4 = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ReviewBackend reviewBackend = (ReviewBackend) it.next();
                        // Best-rated reviews that come with a note
                        if (!TextUtils.isEmpty(reviewBackend.getNote()) && (arrayList3.isEmpty() || reviewBackend.getRating() >= ((ReviewBackend) arrayList3.get(0)).getRating())) {
                            // A strictly higher rating replaces the earlier entries, while an
                            // equal rating joins them, so the list holds every review tied for the
                            // top rating.
                            if (!arrayList3.isEmpty() && reviewBackend.getRating() > ((ReviewBackend) arrayList3.get(0)).getRating()) {
                                arrayList3.clear();
                            }
                            arrayList3.add(reviewBackend);
                        }
                        // Best-rated reviews regardless of note
                        if (arrayList4.isEmpty() || reviewBackend.getRating() >= ((ReviewBackend) arrayList4.get(0)).getRating()) {
                            if (!arrayList4.isEmpty() && reviewBackend.getRating() > ((ReviewBackend) arrayList4.get(0)).getRating()) {
                                arrayList4.clear();
                            }
                            arrayList4.add(reviewBackend);
                        }
                    }
                    // A review with a note wins over a higher-rated one without a note. With a 4.5
                    // without a note and two 4.0 reviews with notes, one of the two 4.0 reviews is
                    // chosen at random.
                    if (!arrayList3.isEmpty()) {
                        Collections.shuffle(arrayList3);
                        reviewCache3.put(keyAt, (ReviewBackend) arrayList3.get(0));
                    } else {
                        Collections.shuffle(arrayList4);
                        reviewCache3.put(keyAt, (ReviewBackend) arrayList4.get(0));
                    }
                }
            }
            // A new adapter is made on each load and kept as presenter, with its position set to
            // the band's header count.
            VintageListAdapter vintageListAdapter = new VintageListAdapter(this.activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ScanSource.MARKET_FRIENDS_FAVOURITES, this.activity.getSupportFragmentManager(), SectionType2.FRIENDS_FAVORITES);
            this.presenter = vintageListAdapter;
            vintageListAdapter.title = getBandType();
            vintageListAdapter.selectedPosition = getHeaderCount();
            resultCallback.onSuccess(new FriendsFavouritesContent(arrayList2, reviewCache3));
        } else {
            resultCallback.onError();
        }
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        ElbeVikBinder.BandViewHolder bandViewHolder = (ElbeVikBinder.BandViewHolder) viewHolder;
        FriendsFavouritesContent friendsFavouritesContent = (FriendsFavouritesContent) getItem(i);
        // The adapter comes from the holder's recycler view. When none is set, the content is
        // skipped but the band is still logged as shown.
        VintageListAdapter vintageListAdapter = (VintageListAdapter) bandViewHolder.recyclerView.getAdapter();
        if (vintageListAdapter != null) {
            if (vintageListAdapter.items != null) {
                // The list is cleared first, so vintages from an earlier bind do not mix with this
                // one.
                vintageListAdapter.items.clear();
            }
            vintageListAdapter.addVintages(friendsFavouritesContent.vintages);
            vintageListAdapter.reviewsByVintage = friendsFavouritesContent.reviewsByVintage;
            vintageListAdapter.showAll = true;
        }
        trackBandShown(getHeaderCount(), "Layout", "Perfect Bottles");
    }
}
