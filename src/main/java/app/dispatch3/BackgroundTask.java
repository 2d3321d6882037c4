/*
 * Runs one of seven jobs, chosen by type, over three untyped arguments that each case casts to the
 * types it needs. The default case calls the explore API and stores the matched vintages, prices
 * and currency. It then builds display rows and posts them back to the item view. Case 3 fetches
 * one community review and hands it to the fragment's activity on the UI thread. Cases 2 and 5
 * start Picasso image loads, case 4 stores a review in an adapter, case 1 runs a preview surface
 * handler by reflection, and case 0 registers a capture callback with its executor. The default
 * case and case 3 make blocking Retrofit execute() calls.
 */
package app.dispatch3;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ExploreResultsAdapter;
import app.callbacks.Logger;
import androidx.camera.core.SurfaceRequest;
import app.callbacks.TaskRunnable;
import app.callbacks2.ImageLoadCallback;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.collection.LongSparseArray;
import database.DatabaseHelper;
import app.merchandizing.UppAdapter;
import retrofit2.Response;
import app.ui.tasks.SwitchRunnable;

import adventure.binders.ExploreBinder;

import com.soltator.activities.HomeActivity3;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.models.Explore;
import com.soltator.models.ExploreShowDetail;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class BackgroundTask implements Runnable {
    /**
     * Values 0 to 5 select their own case; any other value runs the explore job.
     */
    public final int type;
    /**
     * The meaning and type of first, second and third depend on type; passing the wrong types
     * throws ClassCastException at the casts in run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundTask(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        final int type = this.type;
        final Object first = this.first;
        final Object second = this.second;
        final Object third = this.third;
        switch (type) {
            default: {
                final ExploreBinder exploreBinder = (ExploreBinder)first;
                final Explore explore = (Explore)second;
                final RecyclerView.ViewHolder viewHolder = (ExploreBinder.ExploreHolder)third;
                exploreBinder.getClass();
                // The built URL is kept on explore and later copied into every row.
                explore.url = ExploreApi.buildUrl(explore.exploreQuery);
                Response<ExploreResult> apiResponse = null;
                try {
                    ApiClient.getInstance().getClass();
                    // execute() blocks until the response arrives; an IOException is logged and
                    // leaves apiResponse null.
                    apiResponse = ApiClient.getService().explore(explore.url).execute();
                }
                catch (IOException ex) {
                    android.util.Log.e("BackgroundTask", "Explore request failed", ex);
                }
                // Set whether or not the request succeeded, so callers can tell the call has
                // finished.
                explore.callComplete = true;
                if (apiResponse != null && apiResponse.isSuccessful()) {
                    final ExploreResult exploreResult = apiResponse.body();
                    if (exploreResult != null && exploreResult.records_matched > 0) {
                        final ArrayList<Vintage> vintages = new ArrayList<>();
                        // Each match is saved and then reloaded inside one transaction.
                        // setTransactionSuccessful is reached only if every save and load
                        // finishes, and the finally block ends the transaction even when one
                        // throws.
                        DatabaseHelper.beginTransaction();
                        try {
                            final Iterator<MatchBackend> iterator = exploreResult.matches.iterator();
                            while (iterator.hasNext()) {
                                final MatchBackend matchBackend = iterator.next();
                                VintageHelper.saveVintageBackend(matchBackend.vintage, false);
                                // Loads the stored entity by id, so the list holds DAO objects in
                                // the order the matches arrived.
                                vintages.add(DatabaseHelper.getVintageDao2().load(Long.valueOf(matchBackend.vintage.getId())));
                            }
                            DatabaseHelper.setTransactionSuccessful();
                        }
                        finally {
                            DatabaseHelper.endTransaction();
                        }
                        final MarketBackend market = exploreResult.market;
                        // These fields change only on a successful response with at least one
                        // match; otherwise explore keeps its earlier values, and the rows below
                        // are built from those.
                        explore.recordsMatched = exploreResult.records_matched;
                        explore.vintages = vintages;
                        final List<MatchBackend> matches = exploreResult.matches;
                        final LongSparseArray<PriceAvailabilityResponse.Price> priceMap = new LongSparseArray<>();
                        if (matches != null) {
                            for (final MatchBackend matchBackend2 : matches) {
                                // Only matches with both a vintage and a price go into the map,
                                // keyed by vintage id, and into the price cache with the market.
                                if (matchBackend2.vintage != null && matchBackend2.price != null) {
                                    priceMap.put(matchBackend2.vintage.getId(), matchBackend2.price);
                                    final PriceAvailabilityBackend priceAvailabilityBackend = new PriceAvailabilityBackend();
                                    priceAvailabilityBackend.vintage = new PriceAvailabilityBackend.MyVintage();
                                    priceAvailabilityBackend.vintage.id = matchBackend2.vintage.getId();
                                    priceAvailabilityBackend.vintage.year = matchBackend2.vintage.getYear();
                                    priceAvailabilityBackend.price = matchBackend2.price;
                                    PriceAvailabilityHelper.cachePrice(matchBackend2.vintage.getId(), priceAvailabilityBackend, market);
                                }
                            }
                        }
                        explore.priceMap = priceMap;
                        if (market != null) {
                            // Currency.getInstance needs a currency code it recognises; with no
                            // market the earlier currency stays.
                            explore.currency = java.util.Currency.getInstance(market.currency);
                        }
                    }
                }
                final ArrayList<ExploreShowDetail> list = new ArrayList<ExploreShowDetail>();
                List<Vintage> vintages2 = explore.vintages;
                if (vintages2 != null && !vintages2.isEmpty()) {
                    // A positive numberOfWines caps the rows. With 10 vintages, a cap of 3 takes
                    // subList(0, 3); a cap of 20 takes all 10 through Math.min. Zero or less keeps
                    // every vintage.
                    if (explore.numberOfWines > 0) {
                        final List<Vintage> vintages3 = explore.vintages;
                        final int numberOfWines = explore.numberOfWines;
                        vintages2 = vintages3.subList(0, Math.min(numberOfWines, vintages3.size()));
                    }
                    else {
                        vintages2 = explore.vintages;
                    }
                    for (final Vintage vintage : vintages2) {
                        final ExploreShowDetail e = new ExploreShowDetail();
                        e.type = Adventure.ItemType.EXPLORE_SHOW_DETAIL;
                        e.vintage = vintage;
                        e.priceMap = explore.priceMap;
                        e.currency = explore.currency;
                        e.url = explore.url;
                        e.recordsMatched = explore.recordsMatched;
                        // Every row holds the binder's same reviewMap and pendingIds objects, not
                        // copies.
                        e.reviewMap = exploreBinder.reviewMap;
                        e.failedReviews = exploreBinder.pendingIds;
                        list.add(e);
                    }
                    if (!list.isEmpty()) {
                        // Only the last row carries explore.showAll.
                        list.get(list.size() - 1).showAll = explore.showAll;
                    }
                }
                // Posted even when the list is empty or the request failed, so the holder's view
                // always receives the binder, explore and the rows.
                viewHolder.itemView.post(new TaskRunnable(5, exploreBinder, explore, list));
                return;
            }
            case 5: {
                final User user = (User)first;
                final UppAdapter.EntryViewHolder viewHolder = (UppAdapter.EntryViewHolder)second;
                final Target target = (Target)third;
                // Case 5: loads the user's large wine image into the caller's Target.
                final RequestCreator f = Picasso.get().load(user.getWineImage().getVariation_large());
                f.centerCrop();
                f.placeholder(R.drawable.ic_star_24dp);
                // The image is sized to a square whose side is the rating chip's current height.
                f.resize(viewHolder.avgRatingChip.getHeight(), viewHolder.avgRatingChip.getHeight());
                f.transform(PicassoHelper.transparentBorderedCircleTransformation);
                f.into(target);
                return;
            }
            // Case 4: stores the first review in the third argument under the vintage id, then
            // refreshes the whole adapter.
            case 4: {
                ((ExploreResultsAdapter)first).reviews.put(((Vintage)second).getId(), (ReviewBackend)((List)third).get(0));
                ((ExploreResultsAdapter)first).notifyDataSetChanged();
                return;
            }
            case 3: {
                final WinePromoFragment winePromoFragment = (WinePromoFragment)first;
                final LinearLayout linearLayout = (LinearLayout)second;
                final View view = (View)third;
                final Vintage vintage = winePromoFragment.vintage;
                Response<List<ReviewBackend>> response = null;
                try {
                    // The year is parsed in base 10; an empty or non-numeric year leaves value
                    // null and the request still goes out.
                    Integer value = null;
                    if (!TextUtils.isEmpty(vintage.getYear())) {
                        try {
                            value = Integer.parseInt(vintage.getYear(), 10);
                        }
                        catch (NumberFormatException ex) {}
                    }
                    ApiClient.getInstance().getClass();
                    // Uses the local wine's id when it is positive, and the vintage id otherwise.
                    response = ApiClient.getService().getHelpfulCommunityWineReviews((vintage.getLocal_wine().getId() > 0L) ? vintage.getLocal_wine().getId() : vintage.getId(), value, 1).execute();
                }
                catch (IOException ex) {
                }
                // Nothing is posted once the fragment is detached, since getActivity is needed to
                // reach the UI thread.
                if (winePromoFragment.isAdded()) {
                    // Posted whenever the fragment is attached, even when the request failed or
                    // found no reviews.
                    winePromoFragment.getActivity().runOnUiThread(new SwitchRunnable(view, 19));
                    if (response != null && response.isSuccessful()) {
                        final List reviews = (List)response.body();
                        if (reviews != null && !reviews.isEmpty()) {
                            final ReviewBackend review = (ReviewBackend)reviews.get(0);
                            // Only the first review of the response is passed on.
                            winePromoFragment.getActivity().runOnUiThread(new androidx.room.o_2(3, winePromoFragment, linearLayout, review));
                        }
                    }
                }
                return;
            }
            case 2: {
                // Case 2: loads an image URI into the given view on the activity.
                final HomeActivity3 homeActivity3 = (HomeActivity3)first;
                final ImageView imageView = (ImageView)second;
                final Uri uri = (Uri)third;
                homeActivity3.getClass();
                imageView.getWidth();
                final RequestCreator creator = Picasso.get().load(uri);
                // The view is compared by identity; only the binding's cover image gets the
                // placeholder transform.
                if (imageView == homeActivity3.binding.coverImage) {
                    creator.transform(homeActivity3.coverPlaceholder);
                }
                creator.noFade();
                // fit() makes Picasso wait until the view has been measured and scale to its size.
                creator.fit();
                creator.centerInside();
                // ImageLoadCallback receives the load's success or failure.
                creator.into(imageView, new ImageLoadCallback(homeActivity3));
                return;
            }
            case 1: {
                // SurfaceViewImplementation is package-private: its posted request handler (hand
                // the request to the surface callback, size the holder) runs by reflection.
                try {
                    Class<?> listenerType = Class.forName("androidx.camera.view.PreviewViewImplementation$OnSurfaceNotInUseListener");
                    java.lang.reflect.Method handler = Class.forName("androidx.camera.view.SurfaceViewImplementation")
                            .getDeclaredMethod("lambda$onSurfaceRequested$0", SurfaceRequest.class, listenerType);
                    handler.setAccessible(true);
                    // first is the implementation instance the method runs on. Any
                    // ReflectiveOperationException, including an InvocationTargetException
                    // wrapping an error thrown by the handler itself, is rethrown as
                    // IllegalStateException.
                    handler.invoke(first, (SurfaceRequest) second, third);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            case 0: {
                // Case 0: adds a capture callback to the registry.
                final CameraCallbacks cameraCallbacks = (CameraCallbacks)first;
                final Executor executor = (Executor)second;
                final CameraCaptureCallback captureCallback = (CameraCaptureCallback)third;
                final CameraCallbacks.CallbackRegistry registry = cameraCallbacks.callbackRegistry;
                registry.callbacks.add(captureCallback);
                // The executor is stored with the callback as its key, alongside the callback's
                // entry in the registry list.
                registry.executors.put(captureCallback, executor);
            }
        }
    }
}
