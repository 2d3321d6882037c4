/*
 * Lays out chapter content as a RecyclerView list on top of EnumMapBindAdapter. The constructor
 * registers one binder per Adventure.ItemType. Incoming items are routed by their type to that
 * binder, while itemTypes records the type at each adapter position. Reading an item maps its
 * adapter position to a type through itemTypes, then to a binder and an index within it.
 * replaceItems diffs the old contents against the new, clears every binder, refills, and
 * dispatches the diff. Methods that touch itemTypes lock the adapter, and binder lists or maps are
 * also locked on their binder. LoaderTask fills missing vintages for the winery sponsorship page
 * off the main thread.
 */
package app.ixtarel;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PreferencesProvider;
import app.api.ServiceLocator;
import app.listeners.CallbackRouter;
import app.market.TimeListener;

import adventure.binders.BaseBinder;
import adventure.binders.BannerGridBinder;
import adventure.binders.ExploreBandBinder;
import adventure.binders.ExploreBinder;
import adventure.binders.ExploreShowDetailBinder;
import adventure.binders.FooterChallengeInfoBinder;
import adventure.binders.HeaderBinder;
import adventure.binders.ImageBinder;
import adventure.binders.LineBreakBinder;
import adventure.binders.NextChallengeHintBinder;
import adventure.binders.OneVintageBinder;
import adventure.binders.PrefaceBinder;
import adventure.binders.PremiumContentBinder;
import adventure.binders.SlideshowBinder;
import adventure.binders.TakeQuizBinder;
import binders.TopListBandBinder;
import adventure.binders.VoucherCodeBinder;
import adventure.binders.WineBandBinder;
import adventure.binders.WinerySponsorHeaderBinder;
import adventure.region.DividerItemAdapter;
import adventure.region.RegionGrapeAdapter;
import adventure.region.RegionHeaderAdapter;
import adventure.region.RegionStoriesBinder;
import adventure.region.RelatedRegionAdapter;
import adventure.region.SectionHeaderAdapter;
import adventure.region.ShowAllItemAdapter;
import adventure.region.WinesFromRegionBinder;

import adventures.ChapterListAdapterBase;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VoucherCodeStore;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import adapters.EnumMapBindAdapter;
import adapters.AdapterItem;

import reporting.ErrorReporter;

import premium.banner.PremiumBannerViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelneNiaChapterAdapter extends EnumMapBindAdapter {

    /**
     * Receives the buying option the reader picked from premium content in a chapter.
     */
    public interface AdventureItemCallback {
        /** The reader picked a way to buy the premium content (a trial or a plan). */
        void onBuyingOptionSelected(premium.banner.PremiumOffer premiumOffer);
    }

    /**
     * Holds one ItemType per adapter position and must stay in step with the binders' item lists.
     * It is a raw list with initial capacity 50.
     */
    public final ArrayList itemTypes = new ArrayList(50);
    public final SlideshowBinder slideshowItem;
    public final BannerGridBinder bannerGridItem;
    public final HeaderBinder headerBandItem;
    public final VoucherCodeBinder voucherCodeItem;
    public final ImageBinder imageBandItem;
    public final ExploreBinder exploreItem;
    public final ExploreShowDetailBinder exploreShowDetailItem;
    public final OneVintageBinder oneVintageItem;
    public final TopListBandBinder topListBandItem;
    public final ExploreBandBinder exploreBandItem;
    public final LineBreakBinder lineBreakItem;
    public final PrefaceBinder prefaceItem;
    public final WinerySponsorHeaderBinder winerySponsorHeaderItem;
    public final SectionHeaderAdapter regionSectionHeaderItem;
    public final RegionHeaderAdapter regionHeaderItem;
    public final RegionStoriesBinder regionStoriesItem;
    public final RegionGrapeAdapter regionGrapeItem;
    public final RelatedRegionAdapter relatedRegionItem;
    public final WinesFromRegionBinder regionWinesItem;
    public final ShowAllItemAdapter regionShowAllItem;
    public final DividerItemAdapter regionDividerItem;
    public final TakeQuizBinder takeQuizItem;
    public final WineBandBinder wineBandItem;
    public final PremiumContentBinder defaultItem;
    public final FooterChallengeInfoBinder footerChallengeItem;
    public final NextChallengeHintBinder nextChallengeHintItem;
    /**
     * Holds the object built in the constructor, which is also handed to ExploreBinder.
     */
    public final AdapterCallbacks callback;

    /** A page outside the adventures (the winery sponsorship page): no premium banner or buying options. */
    public SelneNiaChapterAdapter(Context context, FragmentManager fragmentManager, TimeListener listener, String title,
                                  SelneNiaHost host, ChapterListAdapterBase.ArticleContentLists articleContentLists) {
        // Passes null for both the premium banner view model and the buying options listener,
        // which reach SlideshowBinder, HeaderBinder and PremiumContentBinder.
        this(context, fragmentManager, listener, ScanSource.WINERY, title, host, articleContentLists, null, null);
    }

    public SelneNiaChapterAdapter(Context context, FragmentManager fragmentManager,
                                       TimeListener listener, ScanSource scanSource,
                                       String title,
                                       SelneNiaHost host,
                                       ChapterListAdapterBase.ArticleContentLists articleContentLists,
                                       PremiumBannerViewModel premiumBannerViewModel,
                                       com.soltator.wine_adventure.fragments.BuyingOptionsListener buyingOptionsListener) {
        // The voucher store reads the shared preferences supplied by ServiceLocator and is used
        // only by VoucherCodeBinder.
        VoucherCodeStore voucherCodeStore = new VoucherCodeStore(
                ServiceLocator.get(context, PreferencesProvider.class).sharedPreferences());
        com.amazon.aps.ads.a_2 relatedRegionListener = new com.amazon.aps.ads.a_2(9, this, host);
        callback = relatedRegionListener;
        // Each binder is registered under the same ItemType that addItemByType routes to it. A
        // mismatch would make getItem read from a different binder than the one that stored the
        // item.
        slideshowItem = new SlideshowBinder(this, context, fragmentManager, scanSource, premiumBannerViewModel, buyingOptionsListener);
        registerBinder(Adventure.ItemType.SLIDESHOW, this.slideshowItem);
        bannerGridItem = new BannerGridBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.BANNER_GRID, this.bannerGridItem);
        // The host's adventure id is read once here, so the host must be ready to answer at
        // construction.
        headerBandItem = new HeaderBinder(this, context, fragmentManager, scanSource, host, host.getAdventureId(), premiumBannerViewModel, buyingOptionsListener);
        registerBinder(Adventure.ItemType.HEADER_BAND, this.headerBandItem);
        voucherCodeItem = new VoucherCodeBinder(this, context, fragmentManager, scanSource, voucherCodeStore);
        registerBinder(Adventure.ItemType.VOUCHER_CODE, this.voucherCodeItem);
        imageBandItem = new ImageBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.IMAGE_BAND, this.imageBandItem);
        exploreItem = new ExploreBinder(this, context, fragmentManager, scanSource, listener, relatedRegionListener);
        registerBinder(Adventure.ItemType.EXPLORE, this.exploreItem);
        exploreShowDetailItem = new ExploreShowDetailBinder(this, context, fragmentManager, scanSource, listener, articleContentLists);
        registerBinder(Adventure.ItemType.EXPLORE_SHOW_DETAIL, this.exploreShowDetailItem);
        oneVintageItem = new OneVintageBinder(this, context, fragmentManager, scanSource, listener, articleContentLists);
        registerBinder(Adventure.ItemType.ONE_VINTAGE, this.oneVintageItem);
        topListBandItem = new TopListBandBinder(this, context, fragmentManager, scanSource, listener);
        registerBinder(Adventure.ItemType.TOP_LIST_BAND, this.topListBandItem);
        exploreBandItem = new ExploreBandBinder(this, context, fragmentManager, scanSource, listener, title);
        registerBinder(Adventure.ItemType.EXPLORE_BAND, this.exploreBandItem);
        lineBreakItem = new LineBreakBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.LINE_BREAK, this.lineBreakItem);
        prefaceItem = new PrefaceBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.PREFACE, this.prefaceItem);
        winerySponsorHeaderItem = new WinerySponsorHeaderBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.WINERY_SPONSOR_HEADER, this.winerySponsorHeaderItem);
        regionSectionHeaderItem = new SectionHeaderAdapter(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.REGION_SECTION_HEADER, this.regionSectionHeaderItem);
        regionHeaderItem = new RegionHeaderAdapter(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.REGION_HEADER, this.regionHeaderItem);
        regionStoriesItem = new RegionStoriesBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.REGION_HORIZONTAL_STORIES_ITEM, this.regionStoriesItem);
        regionGrapeItem = new RegionGrapeAdapter(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.REGION_GRAPE_ITEM, this.regionGrapeItem);
        relatedRegionItem = new RelatedRegionAdapter(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.RELATED_REGION_ITEM, this.relatedRegionItem);
        regionWinesItem = new WinesFromRegionBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.WINES_FROM_REGION, this.regionWinesItem);
        regionShowAllItem = new ShowAllItemAdapter(this, context, fragmentManager, scanSource, new CallbackRouter(this, 13));
        registerBinder(Adventure.ItemType.REGION_ITEM_SHOW_ALL, this.regionShowAllItem);
        regionDividerItem = new DividerItemAdapter(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.REGION_ITEM_DIVIDER, this.regionDividerItem);
        takeQuizItem = new TakeQuizBinder(this, context, fragmentManager, scanSource, listener);
        registerBinder(Adventure.ItemType.TAKE_QUIZ, this.takeQuizItem);
        wineBandItem = new WineBandBinder(this, context, fragmentManager, scanSource, listener);
        registerBinder(Adventure.ItemType.WINE_BAND, this.wineBandItem);
        // PremiumContentBinder sits under DEFAULT, so it receives every item whose type has no
        // case in addItemByType.
        defaultItem = new PremiumContentBinder(this, context, fragmentManager, scanSource, premiumBannerViewModel, buyingOptionsListener);
        registerBinder(Adventure.ItemType.DEFAULT, this.defaultItem);
        footerChallengeItem = new FooterChallengeInfoBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.FOOTER_CHALLENGE_INFO, this.footerChallengeItem);
        nextChallengeHintItem = new NextChallengeHintBinder(this, context, fragmentManager, scanSource);
        registerBinder(Adventure.ItemType.NEXT_CHALLENGE_HINT, this.nextChallengeHintItem);
    }

    // Records the type at the adapter position and hands the item to the binder of that type
    public final void insertItem(int position, ChapterContentItemBase item, BaseBinder binder, Adventure.ItemType type) {
        // The type and the item are inserted at the same adapter position, together under the
        // lock. The types of later positions shift by one, and getSectionAt and the binder must
        // agree afterwards.
        synchronized (this) {
            synchronized (this) {
                itemTypes.add(position, type);
                binder.insertItem(position, item);
            }
        }
    }

    /**
     * Routes an item to the binder registered for its type and records that type at the given
     * position.
     */
    public final void addItemByType(int position, ChapterContentItemBase item) {
        synchronized (this) {
            synchronized (this) {
                switch (item.type) {
                    case SLIDESHOW:
                        insertItem(position, item, slideshowItem, item.type);
                        break;
                    case BANNER_GRID:
                        insertItem(position, item, bannerGridItem, item.type);
                        break;
                    case HEADER_BAND:
                        insertItem(position, item, headerBandItem, item.type);
                        break;
                    case VOUCHER_CODE:
                        insertItem(position, item, voucherCodeItem, item.type);
                        break;
                    case IMAGE_BAND:
                        insertItem(position, item, imageBandItem, item.type);
                        break;
                    case EXPLORE:
                        insertItem(position, item, exploreItem, item.type);
                        break;
                    case EXPLORE_SHOW_DETAIL:
                        insertItem(position, item, exploreShowDetailItem, item.type);
                        break;
                    case ONE_VINTAGE:
                        insertItem(position, item, oneVintageItem, item.type);
                        break;
                    case EXPLORE_BAND:
                        insertItem(position, item, exploreBandItem, item.type);
                        break;
                    case TOP_LIST_BAND:
                        insertItem(position, item, topListBandItem, item.type);
                        break;
                    case TAKE_QUIZ:
                        insertItem(position, item, takeQuizItem, item.type);
                        break;
                    case WINE_BAND:
                        insertItem(position, item, wineBandItem, item.type);
                        break;
                    case PREFACE:
                        insertItem(position, item, prefaceItem, item.type);
                        break;
                    case WINERY_SPONSOR_HEADER:
                        insertItem(position, item, winerySponsorHeaderItem, item.type);
                        break;
                    case REGION_SECTION_HEADER:
                        insertItem(position, item, regionSectionHeaderItem, item.type);
                        break;
                    case REGION_HEADER:
                        insertItem(position, item, regionHeaderItem, item.type);
                        break;
                    case REGION_HORIZONTAL_STORIES_ITEM:
                        insertItem(position, item, regionStoriesItem, item.type);
                        break;
                    case REGION_GRAPE_ITEM:
                        insertItem(position, item, regionGrapeItem, item.type);
                        break;
                    case RELATED_REGION_ITEM:
                        insertItem(position, item, relatedRegionItem, item.type);
                        break;
                    case WINES_FROM_REGION:
                        insertItem(position, item, regionWinesItem, item.type);
                        break;
                    case REGION_ITEM_SHOW_ALL:
                        insertItem(position, item, regionShowAllItem, item.type);
                        break;
                    case REGION_ITEM_DIVIDER:
                        insertItem(position, item, regionDividerItem, item.type);
                        break;
                    case LINE_BREAK:
                        insertItem(position, item, lineBreakItem, item.type);
                        break;
                    case FOOTER_CHALLENGE_INFO:
                        insertItem(position, item, footerChallengeItem, item.type);
                        break;
                    case NEXT_CHALLENGE_HINT:
                        insertItem(position, item, nextChallengeHintItem, item.type);
                        break;
                    default:
                        // An unmatched type is recorded as DEFAULT rather than item.type, so
                        // getSectionAt reports DEFAULT for that position and getItem reads it from
                        // defaultItem.
                        insertItem(position, item, defaultItem, Adventure.ItemType.DEFAULT);
                }
            }
        }
    }

    /**
     * Appends at the end: with 3 positions recorded, the new item goes to position 3.
     */
    public final void addItem(ChapterContentItemBase item) {
        synchronized (this) {
            synchronized (this) {
                addItemByType(this.itemTypes.size(), item);
            }
        }
    }

    /**
     * Adds in list order through addItem; an empty list adds nothing, and a null list throws
     * NullPointerException.
     */
    public final void addItems(List<ChapterContentItemBase> items) {
        synchronized (this) {
            synchronized (this) {
                for (ChapterContentItemBase current : items) {
                    addItem(current);
                }
            }
        }
    }

    public final void replaceItems(List<ChapterContentItemBase> newItems) {
        synchronized (this) {
            synchronized (this) {
                // The diff is computed before clearing because getItems reads the current
                // contents, which would be empty after clearItems. Both lists are cast to
                // ArrayList, so newItems must be one.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChapterItemDiffCallback((ArrayList) newItems, (ArrayList) getItems()));
                clearItems();
                addItems(newItems);
                // Dispatching after refilling lets the RecyclerView apply per-row insertions,
                // removals and changes instead of a full reload.
                diffResult.dispatchUpdatesTo(this);
            }
        }
    }

    /**
     * With updateById the review is stored under its id in both vintage and explore binders;
     * otherwise only the id is registered with each. Either way the whole list is rebound
     * afterwards.
     */
    public final synchronized void updateItemReviews(long reviewId, boolean updateById, ReviewBackend review) {
        if (updateById) {
            synchronized (this.oneVintageItem) {
                this.oneVintageItem.reviewMap.put(reviewId, review);
            }
            synchronized (this.exploreItem) {
                this.exploreItem.reviewMap.put(reviewId, review);
            }
        } else {
            this.oneVintageItem.addReviewId(reviewId);
            this.exploreItem.addReviewId(reviewId);
        }
        this.notifyDataSetChanged();
    }

    public final List<ChapterContentItemBase> getItems() {
        synchronized (this) {
            synchronized (this) {
                List<ChapterContentItemBase> result;
                // Builds a snapshot by reading every adapter position in order through getItem,
                // which also sends one report per item.
                result = new ArrayList<>(getItemCount());
                for (int i = 0; i < getItemCount(); ++i) {
                    result.add(getItem(i));
                }
                return result;
            }
        }
    }

    public final void clearItems() {
        synchronized (this) {
            synchronized (this) {
                // Empties the type list and every registered binder without announcing a change;
                // replaceItems follows up with the diff dispatch.
                this.itemTypes.clear();
                for (AdapterItem basicAdapterItems : binders.values()) {
                    // The cast requires every registered binder to extend BaseBinder.
                    BaseBinder basicAdapterItem = (BaseBinder) basicAdapterItems;
                    synchronized (basicAdapterItem) {
                        basicAdapterItem.items.clear();
                    }
                }
            }
        }
    }

    /**
     * Returns the position of the first item of the given type. Any exception while looking it up
     * yields null, so callers must handle null.
     */
    public final Integer findItemPosition(Adventure.ItemType itemType) {
        synchronized (this) {
            synchronized (this) {
                try {
                    final AdapterItem item = getBinder(itemType);
                    return positionOf(item, 0);
                } catch (Exception exception) {
                    return null;
                }
            }
        }
    }

    @Override
    public final Adventure.ItemType getSectionAt(int adapterPosition) {
        synchronized (this) {
            synchronized (this) {
                // RecyclerView.NO_POSITION marks a holder without a position; it is reported and
                // null is returned instead of indexing the list.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    return (Adventure.ItemType) this.itemTypes.get(adapterPosition);
                }
                ErrorReporter.getInstance().report("We need a position!");
                return null;
            }
        }
    }

    public final ChapterContentItemBase getItem(int adapterPosition) {
        synchronized (this) {
            synchronized (this) {
                ErrorReporter.getInstance().report("SelneNiaChapterAdapter#getItem: " + adapterPosition);
                // The base adapter's getSectionPosition supplies the index within the binder, and
                // the type recorded at this adapter position picks the binder.
                int groupedPosition = this.getSectionPosition(adapterPosition);
                Adventure.ItemType type = this.getSectionAt(adapterPosition);
                BaseBinder basicAdapterItem = (BaseBinder) this.getBinder(type);
                return basicAdapterItem.getItem(groupedPosition);
            }
        }
    }

    @Override
    public final Enum getSectionType(int adapterPosition) {
        synchronized (this) {
            // Returns the enum constant whose ordinal equals the adapter position, not the type
            // stored in itemTypes. A position at or past the number of constants throws
            // ArrayIndexOutOfBoundsException.
            return Adventure.ItemType.values()[adapterPosition];
        }
    }

    /**
     * Runs once the winery page's bands are in the adapter: the single wines already stored locally
     * are filled in from the database, their helpful reviews are requested (the page applies the
     * answers it asked for), and the list is bound again when any wine was filled in.
     */
    public static class LoaderTask extends android.os.AsyncTask<Void, Void, Void> {
        public final com.soltator.activities.WinerySponsorshipActivity activity;
        public boolean changed;

        public LoaderTask(com.soltator.activities.WinerySponsorshipActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            OneVintageBinder binder = activity.sponsorshipAdapter.oneVintageItem;
            List<ChapterContentItemBase> items;
            synchronized (binder) {
                // The item list is copied under the binder's lock so the loop and its database
                // loads run without holding that lock.
                items = new ArrayList<>(binder.items);
            }
            for (ChapterContentItemBase item : items) {
                if (!(item instanceof com.soltator.models.OneVintage)) {
                    continue;
                }
                com.soltator.models.OneVintage oneVintage = (com.soltator.models.OneVintage) item;
                if (oneVintage.vintage == null) {
                    // A missing vintage is loaded by id from the database. changed is set only
                    // when the load returns a vintage, so one successful load is enough to trigger
                    // a rebind.
                    oneVintage.vintage = database.DatabaseHelper.getVintageDao2().load(oneVintage.vintageId);
                    changed |= oneVintage.vintage != null;
                }
                // The add result gates the request: an id whose add returns false is not requested
                // again for this review state.
                if (oneVintage.vintage != null && activity.reviewState.loadedVintageIds.add(oneVintage.vintage.getId())) {
                    ChapterListAdapterBase.loadVintage(oneVintage.vintage, activity.reviewState);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, and rebinding is skipped when nothing was filled in or the
            // activity is finishing.
            if (changed && !activity.isFinishing()) {
                activity.sponsorshipAdapter.notifyDataSetChanged();
            }
        }
    }

    public interface AdapterCallbacks {
        /** A related region row was picked: the list goes back to the region's own details. */
        void backToRegionDetails();
    }

    /**
     * Compares the list before a replacement with the list after it. Rows match by localUniqueId,
     * and equals decides whether a matched row needs rebinding.
     */
    public static final class ChapterItemDiffCallback extends DiffUtil.Callback {
        public final List<ChapterContentItemBase> newItems;
        public final List<ChapterContentItemBase> oldItems;

        public ChapterItemDiffCallback(ArrayList newItems, ArrayList oldItems) {
            super();
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public final boolean areContentsTheSame(int p1, int p2) {
            // The first index is into the old list and the second into the new one, as DiffUtil
            // passes them.
            return oldItems.get(p1).equals(newItems.get(p2));
        }

        @Override
        public final boolean areItemsTheSame(int p1, int p2) {
            return oldItems.get(p1).localUniqueId == newItems.get(p2).localUniqueId;
        }

        @Override
        public final Object getChangePayload(int p1, int p2) {
            // DiffUtil.Callback's default returns null, so changed rows get no partial payload and
            // are rebound in full.
            return super.getChangePayload(p1, p2);
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }
    }

    /**
     * The adventure id is read once, when the adapter is built, and passed to HeaderBinder.
     */
    public interface SelneNiaHost {
        int getAdventureId();

        void showItemType(Adventure.ItemType type);

        /** A header or footer item was tapped: its item type is shown, as from the list. */
        default void onItemClick(Adventure.ItemType type) {
            showItemType(type);
        }

        RecyclerView getRecyclerView();

        /** The number of the chapter shown; hosts that show no chapter keep 0. */
        default int getChapterNumber() {
            return 0;
        }
    }
}
