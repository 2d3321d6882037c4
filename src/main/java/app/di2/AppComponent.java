/*
 * Builds the application's object graph in Hilt's component shape and hands out the objects that
 * screens, services and view models need. builder() takes an ApplicationContextModule and builds
 * ComponentImpl, whose DoubleCheck providers create each application-wide object on the first
 * get() and return that same object afterwards. Hilt's managers then ask each component for the
 * builder of the one below it: singleton, then ActivityRetainedImpl, then ActivityImpl, then
 * FragmentImpl or ViewImpl, then ViewWithFragmentImpl, with ServiceImpl and ViewModelImpl built
 * from the singleton and retained components. Every child keeps references to its parents and
 * reads its bindings from the singleton. Injection methods assign fields or call setters on the
 * target passed in. View models are created through the names in VIEW_MODELS and the provider map
 * in ViewModelImpl.providers(), and the two must agree by class name.
 */
package app.di2;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.preference.PreferenceManager;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.firebase.FcmListenerService;
import com.soltator.firebase.FcmListenerService_GeneratedInjector;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.IntentFactory;
import com.soltator.helpers.OverriddenTweaksUseCase;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.TrackingState;
import com.soltator.helpers.RangeStateHolder;
import com.soltator.jobqueue.MainGcmJobService;
import com.soltator.jobqueue.MainJobService;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.api.AnalyticsTracker;
import app.api.ScopedKeyValueStore;
import app.billing.tasks.PremiumBillingManager2;
import app.datasource.local.HomeMenuLocalDataSourceImpl;
import app.domain.home.HomeLifecyclePromptUseCase;
import app.domain.home.HomeMenuUseCase;
import app.premium.data.SubscriptionDetails;
import app.repository.ApiRepositoryImpl;
import app.repository.DishRepositoryImpl;
import app.repository.HomeMenuRepositoryImpl;
import app.repository.LifecyclePromptRepositoryImpl;
import app.repository.OnboardingQuestionnaireRepositoryImpl;
import app.repository.SessionInfoProvider;
import app.subscription.InstructDependencies;
import app.subscription.PremiumOnboardingQuestionsUseCase;
import app.subscription.PremiumTrialUseCase;
import app.subscription.WineClubPreferences;
import camera.repository.CameraTrackerRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.api.DaoSessionProvider;
import app.api.HelperProvider;
import app.api.KeyValueStore;
import app.api.PreferencesProvider;
import app.api.RepositoryProvider;
import app.api.RestProvider;
import app.api.StoreProvider;
import app.api.TrackerProvider;
import app.jobs.MainGcmJobServiceInjector;
import app.jobs.MainJobServiceInjector;
import app.navigation.ActivityIntents;
import builders.ViewModelComponentCreator;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import database.DatabaseHelper;
import fragment.flags.FragmentFlagChecker;
import viewmodel.HiltViewModelFactories;
import viewmodel.HiltViewModelFactory;
import tweaks.OverrideTweaksProvider;
import viewmodel.ViewModelFactoryModule;

import app.adventure.ActivityInjector;
import app.adventure.ChapterActivityInjector;
import app.adventure.CompareActivityInjector;
import app.callbacks2.AllReviewCallback;
import app.callbacks2.CommentFeedListener;
import app.callbacks2.CompareWinesInjector;
import app.callbacks2.DecimalReviewCallback;
import app.callbacks2.EngagementActivityCallback;
import app.callbacks2.FollowingsActivityCallback;
import app.callbacks2.FriendsListCallback;
import app.callbacks2.MagicLinkInjector;
import app.callbacks2.MainActivityInjector;
import app.callbacks2.RankActivityConsumer;
import app.callbacks2.RecommendedUsersActivityConsumer;
import app.callbacks2.SelneNiaLibraryConsumer;
import app.callbacks2.ShippingDestinationCallback;
import app.callbacks2.StoriesCallback;
import app.callbacks2.WineListResultConsumer;
import app.callbacks2.WineStyleRankInjector;
import app.callbacks4.ActivitiesVisitor;
import app.callbacks4.BaseWineListAction;
import app.callbacks4.DecimalReviewListener;
import app.callbacks4.EvvaRixVisitor;
import app.callbacks4.FeedFragmentVisitor;
import app.callbacks4.FindFriendsCallback;
import app.callbacks4.InputZipCodeListener;
import app.callbacks4.OnRetryListener;
import app.callbacks4.OnboardingPagerAction;
import app.callbacks4.PremiumAnswerPickerInjector;
import app.callbacks4.ProfileFragmentAction;
import app.callbacks4.QuantityPickerAction;
import app.callbacks4.Refreshable;
import app.callbacks4.ReviewActionsListener;
import app.callbacks4.SearchAllSoltatorFragment_GeneratedInjector;
import app.callbacks4.ShopAlternativeInjector;
import app.callbacks4.TopListDetailsScreen_GeneratedInjector;
import app.callbacks4.TopListsFragment_GeneratedInjector;
import app.camera.BottomSheetVisitor;
import app.camera.RecentScansVisitor;
import app.camera.SmartCameraVisitor;
import app.camera.SmartWineListVisitor;
import app.camera.TutorialVisitor;
import app.clicks.GrapePageCallback;
import app.clicks.PreferenceProfileInjector;
import app.clicks.ReferralCodeInjector;
import app.clicks.RegionBrowserComponent;
import app.clicks.RegionPageDetailComponent;
import app.clicks.ShoppingCartInjector;
import app.clicks.StylePageInjector;
import app.clicks.WineClubSubscriptionInjector;
import app.dialogs.AddDrinkingWindowInjector;
import app.dialogs.AddPlacePromptInjector;
import app.dialogs.CreateNewPasswordInjector;
import app.dialogs.EvvaRixDishSearchInjector;
import app.dialogs.NetPromoterInjector;
import app.dialogs.PersonalNoteFragmentInjector;
import app.dialogs.PremiumNoteInjector;
import app.dialogs.UpdateCellarInjector;
import app.dialogs.WineListFilterOptionsInjector;
import app.dialogs.WineListShowAllFiltersInjector;
import app.explore.listeners.AdjustTasteListener;
import app.explore.listeners.AllMerchantListener;
import app.explore.listeners.BaseFilterSelectListener;
import app.explore.listeners.FilterSelectListener;
import app.explore.listeners.ShowAllFilterSelectListener;
import app.explore.listeners.SortOptionsListener;
import app.fragments.MerchandizingFragment_GeneratedInjector;
import app.fragments.OrderHistoryEmptyFragment_GeneratedInjector;
import app.fragments.ShoppingCartEmptyFragment_GeneratedInjector;
import app.fragments.ShoppingCartFragment_GeneratedInjector;
import app.fragments.ShoppingCartsOverviewFragment_GeneratedInjector;
import app.fragments.UpsellingFragment_GeneratedInjector;
import app.home2.HomeActivityCallback;
import app.home2.HomeFragmentCallback;
import app.home2.HomeLauncherCallback;
import app.home2.SuperAppOtherCallback;
import app.locationpicker.LocationPickerListener;
import app.premium.PremiumInsightsListener;
import app.premium.PremiumInsightsReactionListener;
import app.premium.PriceSliderListener;
import app.premium.ReactionsListener;
import app.premium.ReactionsReasonListener;
import app.premium.callbacks.PremiumShowcaseListener;
import app.selnenia.FlurpFragment_GeneratedInjector;
import app.selnenia.SelneNiaChapterFragment_GeneratedInjector;
import app.selnenia.SelneNiaLibraryFragment_GeneratedInjector;
import app.settings.SettingsFragment_GeneratedInjector;
import app.settings.SettingsInjectable;
import app.ui.WineClubTasteProfileInjector;
import app.ui.hilt.TopRatedFragmentInjector;
import app.util.MiscUtils;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.EngagementBaseActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.activities.SelneNiaLibraryActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.activities.home.BaseSuperAppOtherActivity;
import com.soltator.activities.home.HomeActivity;
import com.soltator.activities.home.HomeFragment;
import com.soltator.activities.home.HomeLauncherActivity;
import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment;
import com.soltator.camera.presentation.ui.fragments.BaseScanningBottomSheetFragment;
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment;
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment;
import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment;
import com.soltator.camera.presentation.ui.fragments.TutorialFragment;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.OrderSummaryActivityInjector;
import com.soltator.checkout.activities.PlusIntermediateActivity;
import com.soltator.checkout.activities.PlusIntermediateListener;
import com.soltator.checkout.activities.PremiumSignUpActivity;
import com.soltator.checkout.activities.PremiumSignUpActivityInjector;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.checkout.fragments.premium.PremiumGiftRedemptionBottomSheet;
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.dialogfragments.AddPlacePromptDialogFragment;
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment;
import com.soltator.dialogfragments.EvvaRixDishSearchFragment;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment;
import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment;
import com.soltator.dialogfragments.WineListShowAllFiltersBottomSheetDialogFragment;
import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment;
import com.soltator.dialogfragments.premium.PremiumInsightsReactionBottomSheetDialogFragment;
import com.soltator.dialogfragments.premium.PriceSliderBottomSheetDialogFragment;
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment;
import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.elbevik.OrderHistoryEmptyFragment;
import com.soltator.elbevik.ShoppingCartEmptyFragment;
import com.soltator.elbevik.ShoppingCartFragment;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.dialogfragments.BaseExploreFilterSelectBottomSheetDialogFragment;
import com.soltator.elbevik.dialogfragments.ExploreAdjustTasteBottomSheetDialogFragment;
import com.soltator.elbevik.dialogfragments.ExploreAllMerchantBottomSheetDialogFragment;
import com.soltator.elbevik.dialogfragments.ExploreFilterSelectBottomSheetDialogFragment;
import com.soltator.elbevik.dialogfragments.ExploreShowAllFilterSelectBottomSheetDialogFragment;
import com.soltator.elbevik.dialogfragments.ExploreSortOptionsBottomSheetDialogFragment;
import com.soltator.elbevik.fragments.WineClubFAQTasteProfileFragment;
import com.soltator.fragments.ActivitiesFragment;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.EvvaRixScoreFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.PremiumAnswerPickerFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.ShopAlternativeBottomSheetFragment;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet;
import com.soltator.profile.TopRatedFragment;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.activities.SelneNiaChapterActivity;
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;
import com.soltator.wine_adventure.fragments.SelneNiaLibraryFragment;
import com.soltator.winedetails.WineActionsFragmentV2;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;
import com.soltator.wineexplorer.fragments.WineExplorerFragment_GeneratedInjector;
import injection.BaseBinderWithSource;
import injection.PremiumGiftRedemptionBottomSheetInjector;
import wineactions.WineActionsFragmentV2Injector;

/**
 * The application's dependency graph, written out by hand in the shape Hilt would generate: one
 * singleton component built from the Application, and below it the activity-retained, activity,
 * fragment, view, view-model and service components that Hilt's component managers ask for. Each
 * component implements the injector interfaces that the Hilt_* bases cast generatedComponent() to,
 * and sets the target's injected members from the bindings held here.
 */
public final class AppComponent {
    /**
     * There are no instances of the outer class; it only groups the components and builders.
     * builder() is the only entry point.
     */
    private AppComponent() {
    }

    /**
     * Each call returns a fresh Builder and nothing is cached here. Building twice gives two
     * independent graphs, each with its own shared objects, such as two DatabaseHelper instances
     * and two job managers.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The module is the builder's only input, and it must be set before build().
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder setApplicationContextModule(ApplicationContextModule applicationContextModule) {
            // checkNotNull throws NullPointerException at once on a null module, so the failure
            // shows up at the setter and not later inside build().
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public ComponentImpl build() {
            // Throws IllegalStateException naming ApplicationContextModule when the setter was
            // never called, so a half-configured builder cannot produce a graph without a context.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // The component constructor only stores lambdas. No binding is created until something
            // asks for it.
            return new ComponentImpl(applicationContextModule);
        }
    }

    /**
     * The singleton component: holds the application-wide bindings, each created on first use and
     * then shared.
     */
    public static final class ComponentImpl implements SingletonComponent, GeneratedComponent, ApplicationInjector,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint, FragmentFlagChecker.FlagProvider,
            DaoSessionProvider, PreferencesProvider, RestProvider, StoreProvider, RepositoryProvider, HelperProvider,
            OverrideTweaksProvider, TrackerProvider, app.api.PremiumBillingProvider, app.api.CacheProvider,
            entrypoints.PremiumService, app.api.KeyValueStoreProvider, app.api.ServiceProvider,
            app.api.TranslateProvider, app.api.TranslateTokenProvider, app.api.DispatcherProvider, di.AppEntryPoint {
        /**
         * This is the context held by the module. Every binding that needs a Context uses it, and
         * application() casts its getApplicationContext().
         */
        public final Context context;
        /**
         * Each provider field wraps a lambda in DoubleCheck.provider: the lambda runs at most
         * once, on the first get(), under a lock, and later calls return the cached object.
         * Because the lambdas call each other's accessors, the order of assignment in the
         * constructor does not matter; each dependency is resolved when it is first needed.
         */
        private final dagger.internal.Provider<SoltatorGoRestInterface> restInterfaceProvider;
        private final dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider;
        private final dagger.internal.Provider<DatabaseHelper> databaseHelperProvider;
        private final dagger.internal.Provider<DaoSession> daoSessionProvider;
        private final dagger.internal.Provider<KeyValueStore> keyValueStoreProvider;
        private final dagger.internal.Provider<OverriddenTweaksUseCase> tweaksProvider;
        private final dagger.internal.Provider<AnalysisLogger> analysisLoggerProvider;
        private final dagger.internal.Provider<AnalyticsTracker> trackerProvider;
        private final dagger.internal.Provider<IntentFactory> intentFactoryProvider;
        /**
         * Holds the RangeStateHolder that is handed to HomeActivity and to HomeViewModel, so both
         * see the same instance.
         */
        private final dagger.internal.Provider<RangeStateHolder> homeBadgeCountHelperProvider;
        private final dagger.internal.Provider<ScopedKeyValueStore> deviceKeyValueStoreProvider;
        /**
         * Two types named PremiumBillingManager appear here. This field holds the
         * app.billing.tasks one, and the field below holds the com.soltator.helpers one returned
         * by billingManager().
         */
        private final dagger.internal.Provider<app.billing.tasks.PremiumBillingManager> billingLifecycleProvider;
        private final dagger.internal.Provider<PremiumBillingManager> billingManagerProvider;
        private final dagger.internal.Provider<CameraTrackerRepository> cameraTrackerRepositoryProvider;
        /**
         * Declared as SubscriptionDetails and filled with a SessionInfoProvider over the shared
         * key-value store.
         */
        private final dagger.internal.Provider<SubscriptionDetails> subscriptionDetailsProvider;
        private final dagger.internal.Provider<PremiumTrialUseCase> premiumTrialUseCaseProvider;
        private final dagger.internal.Provider<HomeMenuUseCase> homeMenuUseCaseProvider;
        private final dagger.internal.Provider<HomeLifecyclePromptUseCase> homeLifecyclePromptUseCaseProvider;
        private final dagger.internal.Provider<com.birbit.android.jobqueue.JobManager> jobManagerProvider;
        private final dagger.internal.Provider<com.google.android.play.core.appupdate.AppUpdateManager> appUpdateManagerProvider;
        private final dagger.internal.Provider<com.soltator.helpers.InterstitialAdManager> interstitialAdManagerProvider;

        ComponentImpl(ApplicationContextModule applicationContextModule) {
            // Read once and kept in a plain field, not a provider, because the lambdas below
            // capture it.
            this.context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
            // The method reference is called once, on the first restInterface() or
            // goRestInterface(), and every later caller gets that same service object.
            this.restInterfaceProvider = DoubleCheck.provider(ApiClient::getService);
            // The app's preferences: the wine_list file that ApiClient and the workers use by name.
            this.sharedPreferencesProvider = DoubleCheck.provider(() -> context.getSharedPreferences("wine_list", Context.MODE_PRIVATE));
            // The app's one database: opened (created or upgraded) on first use, then shared.
            this.databaseHelperProvider = DoubleCheck.provider(() -> {
                // Built with the application context so the helper does not hold on to any
                // activity.
                DatabaseHelper helper = new DatabaseHelper(context);
                // Opening a writable database may run the helper's create or upgrade step. It must
                // happen before the session is built, because DaoMaster needs the open database.
                helper.database = helper.getWritableDatabase();
                // The session is tied to the database opened on the line above and is stored on
                // the helper, which is where daoSessionProvider reads it from.
                helper.session = new DaoMaster(helper.database).newSession();
                // The helper is returned with its database and session already set, so callers of
                // repositories() never see it half-initialised.
                return helper;
            });
            // Delegates to the DatabaseHelper provider, so the first daoSession() call opens the
            // database. daoSession() and repositories() then always refer to the same database.
            this.daoSessionProvider = DoubleCheck.provider(() -> repositories().session);
            // Wraps the same shared preferences file that sharedPreferences() returns. Values
            // written through the store and through the raw preferences land in one file.
            this.keyValueStoreProvider = DoubleCheck.provider(() -> new PreferencesKeyValueStore(sharedPreferences()));
            // Built from the same shared preferences.
            this.tweaksProvider = DoubleCheck.provider(() -> new OverriddenTweaksUseCase(sharedPreferences()));
            // Depends on the tweaks use case. Asking for the analysis logger first creates the
            // tweaks use case if it does not exist yet.
            this.analysisLoggerProvider = DoubleCheck.provider(() -> new AnalysisLogger(sharedPreferences(), tweaksUseCase()));
            // Takes the shared preferences and implements the app.api AnalyticsTracker returned by
            // tracker().
            this.trackerProvider = DoubleCheck.provider(() -> new RecordingAnalyticsTracker(sharedPreferences()));
            // The object is an ActivityIntents. activityIntents() relies on this to cast what the
            // provider returns.
            this.intentFactoryProvider = DoubleCheck.provider(ActivityIntents::new);
            // Built with a no-argument constructor and shared by the home screen and its view
            // model.
            this.homeBadgeCountHelperProvider = DoubleCheck.provider(RangeStateHolder::new);
            // Kept apart from the user's preferences, which a logout clears.
            this.deviceKeyValueStoreProvider = DoubleCheck.provider(() -> new PreferencesKeyValueStore(
                    context.getSharedPreferences("device_key_value_store", Context.MODE_PRIVATE)));
            // Created on first use together with any of its five inputs that do not exist yet.
            // billingManager() wraps this same object.
            this.billingLifecycleProvider = DoubleCheck.provider(() -> new app.billing.tasks.PremiumBillingManager(context, restInterface(),
                    tracker(), keyValueStore(), helper()));
            // PremiumBillingManager2 wraps the shared billing lifecycle, so every caller of
            // billingManager() works through one lifecycle instance.
            this.billingManagerProvider = DoubleCheck.provider(() -> new PremiumBillingManager2(billingLifecycle(), helper(),
                    keyValueStore()));
            // Uses the static app.analytics.AnalyticsTracker instance, a different type from the
            // app.api tracker that tracker() returns.
            this.cameraTrackerRepositoryProvider = DoubleCheck.provider(
                    () -> new CameraTrackerRepository(app.analytics.AnalyticsTracker.getInstance()));
            // The same class is created again on every sessionInfo() call. Only this
            // subscription-details copy is shared.
            this.subscriptionDetailsProvider = DoubleCheck.provider(() -> new SessionInfoProvider(keyValueStore()));
            // Shares the billing manager, analysis logger, key-value store and subscription
            // details with the rest of the graph.
            this.premiumTrialUseCaseProvider = DoubleCheck.provider(() -> new PremiumTrialUseCase(billingManager(), helper(),
                    keyValueStore(), subscriptionDetails()));
            // The repository combines the remote service with a local source over the DAO session
            // and key-value store, and both use the IO dispatcher. The whole chain is built once,
            // on the first homeMenuUseCase().
            this.homeMenuUseCaseProvider = DoubleCheck.provider(() -> new HomeMenuUseCase(new HomeMenuRepositoryImpl(
                    restInterface(), new HomeMenuLocalDataSourceImpl(daoSession(), keyValueStore(), ioDispatcher()),
                    ioDispatcher()), subscriptionDetails()));
            // Takes the service from ApiClient.getServiceKt() rather than restInterface(), and
            // keeps its prompt state in the device key-value store.
            this.homeLifecyclePromptUseCaseProvider = DoubleCheck.provider(() -> new HomeLifecyclePromptUseCase(
                    new LifecyclePromptRepositoryImpl(subscriptionDetails(), ApiClient.getServiceKt(), deviceKeyValueStore()),
                    subscriptionDetails()));
            // The app's background job queue (uploads and syncs that must survive restarts).
            this.jobManagerProvider = DoubleCheck.provider(() -> new com.birbit.android.jobqueue.JobManager(
                    new com.birbit.android.jobqueue.config.Configuration.Builder(context)
                            .minConsumerCount(1)
                            .maxConsumerCount(3)
                            .build()));
            // Created once from the application context and shared by every home screen that
            // injectHome sets up.
            this.appUpdateManagerProvider = DoubleCheck.provider(
                    () -> com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context));
            // Shared by home screens, StoryActivity and VintageDetailsActivity, so ad state lives
            // in one place.
            this.interstitialAdManagerProvider = DoubleCheck.provider(() -> new com.soltator.helpers.InterstitialAdManager(
                    keyValueStore(), helper(), billingManager(), restInterface()));
        }

        /**
         * Each public accessor below returns its provider's cached object, creating it and its
         * dependencies on the first call.
         */
        public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager() {
            return appUpdateManagerProvider.get();
        }

        public com.soltator.helpers.InterstitialAdManager interstitialAdManager() {
            return interstitialAdManagerProvider.get();
        }

        @Override
        public com.birbit.android.jobqueue.JobManager cache() {
            return jobManagerProvider.get();
        }

        public Application application() {
            // getApplicationContext() on the module's context returns the app's Application
            // object. WorkManager.getInstance and SplashViewModel use the result.
            return (Application) context.getApplicationContext();
        }

        public SoltatorGoRestInterface restInterface() {
            // restInterface() and goRestInterface() return the same cached service; they are two
            // names for one binding.
            return restInterfaceProvider.get();
        }

        @Override
        public SoltatorGoRestInterface goRestInterface() {
            return restInterfaceProvider.get();
        }

        @Override
        public SharedPreferences sharedPreferences() {
            // The wine_list preferences are shared by MyApplication, FcmListenerService and many
            // screens.
            return sharedPreferencesProvider.get();
        }

        @Override
        public DaoSession daoSession() {
            // The first call opens the database through repositories().
            return daoSessionProvider.get();
        }

        @Override
        public KeyValueStore keyValueStore() {
            // This store backs most feature objects, including billing, the premium use cases and
            // many view models.
            return keyValueStoreProvider.get();
        }

        @Override
        public OverriddenTweaksUseCase tweaksUseCase() {
            return tweaksProvider.get();
        }

        @Override
        public AnalyticsTracker tracker() {
            return trackerProvider.get();
        }

        @Override
        public AnalysisLogger helper() {
            return analysisLoggerProvider.get();
        }

        @Override
        public AnalysisLogger analysisLogger() {
            return analysisLoggerProvider.get();
        }

        @Override
        public AnalysisLogger shareOptions() {
            return analysisLoggerProvider.get();
        }

        @Override
        public DatabaseHelper repositories() {
            return databaseHelperProvider.get();
        }

        public IntentFactory intentFactory() {
            return intentFactoryProvider.get();
        }

        public ActivityIntents activityIntents() {
            // The cast holds because intentFactoryProvider only ever creates ActivityIntents. The
            // profile fragment receives the object typed as ActivityIntents.
            return (ActivityIntents) intentFactoryProvider.get();
        }

        public RangeStateHolder homeBadgeCountHelper() {
            return homeBadgeCountHelperProvider.get();
        }

        public ScopedKeyValueStore deviceKeyValueStore() {
            return deviceKeyValueStoreProvider.get();
        }

        public app.billing.tasks.PremiumBillingManager billingLifecycle() {
            return billingLifecycleProvider.get();
        }

        public PremiumBillingManager billingManager() {
            return billingManagerProvider.get();
        }

        public PremiumBillingManager premiumBillingManager() {
            // premiumBillingManager() and keyValueStore2() both return the shared billing manager
            // under other interface names.
            return billingManager();
        }

        @Override
        public PremiumBillingManager keyValueStore2() {
            return billingManager();
        }

        @Override
        public com.soltator.helpers.SessionInfo sessionInfo() {
            // Builds a new SessionInfoProvider on each call, unlike subscriptionDetails(), which
            // shares one. Both read the same key-value store.
            return new app.repository.SessionInfoProvider(keyValueStore());
        }

        @Override
        public app.subscription.LogoutUseCase service() {
            // A new LogoutUseCase on each call. It holds the shared home menu use case and a
            // freshly built onboarding questions use case.
            return new app.subscription.LogoutUseCase(homeMenuUseCase(), premiumOnboardingQuestionsUseCase());
        }

        @Override
        public com.soltator.retrofit.SoltatorTranslateRestInterface translateRestInterface() {
            // Each call builds a new Retrofit and a new service proxy through translator();
            // nothing is cached.
            return translator("https://api.cognitive.microsofttranslator.com/").create(com.soltator.retrofit.SoltatorTranslateRestInterface.class);
        }

        /** The translator's host, or the local server's translator/ when the app is pointed at one. */
        private retrofit2.Retrofit translator(String host) {
            // ApiClient's current base URL decides the target host. If the app uses the default
            // URL, the fixed host passed in is used; any other base gets translator/ appended, so
            // a base of B/ becomes B/translator/.
            String base = ApiClient.getBaseUrl();
            // newBuilder() starts from the shared Retrofit's settings, such as its HTTP client and
            // converters, and replaces only the base URL. The shared instance itself is left
            // unchanged.
            return ApiClient.getInstance().retrofit.newBuilder().baseUrl(ApiClient.DEFAULT_BASE_URL.equals(base) ? host : base + "translator/").build();
        }

        @Override
        public com.soltator.retrofit.SoltatorTranslateTokenRestInterface translateTokenRestInterface() {
            // Same routing as translateRestInterface(), with the token host in its place.
            return translator("https://api.cognitive.microsoft.com/").create(com.soltator.retrofit.SoltatorTranslateTokenRestInterface.class);
        }

        @Override
        public okhttp3.OkHttpClient dispatchers() {
            // Returns ApiClient's shared OkHttpClient, so connection pools and interceptors are
            // shared with the main REST service.
            return ApiClient.getInstance().okHttpClient;
        }

        @Override
        public CameraTrackerRepository getCameraTrackerRepository() {
            // getCameraTrackerRepository() and cameraTrackerRepository() return the same cached
            // repository.
            return cameraTrackerRepository();
        }

        public CameraTrackerRepository cameraTrackerRepository() {
            return cameraTrackerRepositoryProvider.get();
        }

        public CoroutineDispatcher ioDispatcher() {
            // The IO dispatcher is a single object, so it is returned directly and needs no
            // provider field.
            return Dispatchers.getIO();
        }

        public SubscriptionDetails subscriptionDetails() {
            // Subscription details are shared by the premium, home, EvvaRix and prompt use cases
            // and view models.
            return subscriptionDetailsProvider.get();
        }

        public PremiumTrialUseCase premiumTrialUseCase() {
            return premiumTrialUseCaseProvider.get();
        }

        public HomeMenuUseCase homeMenuUseCase() {
            return homeMenuUseCaseProvider.get();
        }

        public HomeLifecyclePromptUseCase homeLifecyclePromptUseCase() {
            return homeLifecyclePromptUseCaseProvider.get();
        }

        // Each view model gets its own instances of these; they hold no shared state.

        public WineClubPreferences wineClubPreferences() {
            // Builds a new ApiRepositoryImpl and a new WineClubPreferences on every call, around
            // the shared service, dispatcher and store.
            return new WineClubPreferences(new ApiRepositoryImpl(restInterface(), ioDispatcher()), keyValueStore());
        }

        public PremiumOnboardingQuestionsUseCase premiumOnboardingQuestionsUseCase() {
            // Each call builds its own questionnaire repository. The analysis logger and key-value
            // store are the shared ones.
            return new PremiumOnboardingQuestionsUseCase(keyValueStore(),
                    new OnboardingQuestionnaireRepositoryImpl(restInterface(), ioDispatcher()), helper());
        }

        public InstructDependencies instructDependencies() {
            // A new dish repository on each call, paired with the shared billing manager and
            // key-value store.
            return new InstructDependencies(new DishRepositoryImpl(restInterface(), ioDispatcher()), billingManager(),
                    keyValueStore());
        }

        public app.usecase.PremiumMultiPlanUseCase premiumMultiPlanUseCase() {
            // Built per call from the shared billing manager and tracker; the multi-plan, stories
            // and trial-offer view models each get their own.
            return new app.usecase.PremiumMultiPlanUseCase(billingManager(), tracker());
        }

        public TrackingState trackingState() {
            // A new TrackingState on each call over the shared store and tracker.
            return new TrackingState(keyValueStore(), tracker());
        }

        public app.repository.AnnouncementsUseCase appCompatDelegate() {
            // Returns a new AnnouncementsUseCase over a new announcements repository.
            // HomeViewModel and PremiumOnboardingViewModel are built with it.
            return new app.repository.AnnouncementsUseCase(new app.repository.AnnouncementsRepositoryImpl(restInterface(), ioDispatcher()));
        }

        @Override
        public void inject(MyApplication myApplication) {
            // Calling these accessors during application injection creates the preferences,
            // tracker and billing manager, together with their dependencies, when the application
            // is injected rather than on first use by a screen.
            myApplication.preferences = sharedPreferences();
            myApplication.analyticsTracker = tracker();
            myApplication.sessionManager = billingManager();
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Nothing binds @DisableFragmentGetContextFix, so Hilt's default applies.
            return Collections.emptySet();
        }

        @Override
        public ImmutableSet<Boolean> getFlags() {
            // Returns an empty immutable set on every call; no flag values are bound in this
            // graph.
            return ImmutableSet.of();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new builder per request. Each one carries this singleton so the retained component
            // can reach the shared bindings.
            return new ActivityRetainedBuilder(this);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // A new builder per service, which shares this singleton with the service component.
            return new ServiceBuilder(this);
        }
    }

    /**
     * Requires the SavedStateHandleHolder before build().
     */
    static final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
        private final ComponentImpl singleton;
        private SavedStateHandleHolder savedStateHandleHolder;

        ActivityRetainedBuilder(ComponentImpl singleton) {
            this.singleton = singleton;
        }

        @Override
        public ActivityRetainedBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder fails here with NullPointerException.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Throws IllegalStateException if the holder was never set.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedImpl(singleton, savedStateHandleHolder);
        }
    }

    /**
     * Lives as long as the activity's view-model store, so it survives configuration changes.
     */
    public static final class ActivityRetainedImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * These are package-visible so that ActivityBuilder and the view-model builders can pass
         * the same parents down the chain.
         */
        final ComponentImpl singleton;
        final SavedStateHandleHolder savedStateHandleHolder;
        /**
         * Gives one lifecycle object per retained component through the DoubleCheck below.
         */
        private final javax.inject.Provider<ActivityRetainedLifecycle> lifecycleProvider;

        ActivityRetainedImpl(ComponentImpl singleton, SavedStateHandleHolder savedStateHandleHolder) {
            this.singleton = singleton;
            this.savedStateHandleHolder = savedStateHandleHolder;
            // The factory's provider is wrapped so repeated getActivityRetainedLifecycle() calls
            // return the same lifecycle for as long as this component lives.
            this.lifecycleProvider = DoubleCheck.provider(
                    ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per activity instance. A recreated activity gets a new ActivityImpl
            // that still shares this retained component.
            return new ActivityBuilder(singleton, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the cached lifecycle. The first call creates it.
            return lifecycleProvider.get();
        }
    }

    static final class ActivityBuilder implements ActivityComponentBuilder {
        private final ComponentImpl singleton;
        private final ActivityRetainedImpl retained;
        private Activity activity;

        ActivityBuilder(ComponentImpl singleton, ActivityRetainedImpl retained) {
            this.singleton = singleton;
            this.retained = retained;
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
            // Rejects a null activity at once.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException if activity(...) was never called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // The activity component keeps the singleton, the retained component and the activity
            // itself.
            return new ActivityImpl(singleton, retained, activity);
        }
    }

    /**
     * Keys of the view models this graph constructs itself; every other class goes to the
     * activity's or fragment's default factory.
     */
    static Map<String, Boolean> viewModelKeys() {
        // A new map on every call. Each name in VIEW_MODELS maps to true, and a name listed twice
        // would collapse into one key.
        Map<String, Boolean> keys = new HashMap<>();
        // For example, the entry app.viewmodels.HomeViewModel becomes the pair
        // (app.viewmodels.HomeViewModel, true). LazyClassKeyMap.of then matches that string
        // against the view model's class name when it is looked up.
        for (String name : VIEW_MODELS) {
            keys.put(name, true);
        }
        return keys;
    }

    /**
     * Each name here has a provider under the same string in ViewModelImpl.providers(). A new view
     * model needs an entry in both places, or the factories will not find a provider for it.
     */
    private static final String[] VIEW_MODELS = {
            "app.camera2.CameraXViewModel",
            "app.elbevik.ExploreAllMerchantsViewModel",
            "app.elbevik.ExploreFilterSelectViewModel",
            "app.elbevik.ExploreResultsViewModel",
            "app.elbevik.ExploreShowAllFilterSelectViewModel",
            "app.elbevik.ExploreSortOptionsViewModel",
            "app.elbevik.MerchandizingViewModel",
            "app.elbevik.UpsellingViewModel",
            "app.elbevik.UserDataViewModel",
            "app.elbevik.WineClubPreviewViewModel",
            "app.evvarix.EvvaRixViewModel",
            "app.evvarix.EvvaRixViewModel2",
            "app.premiumplan.PremiumMultiPlanViewModel",
            "app.scan.RecentScanViewModel",
            "app.selnenia.ui.SelneNiaCompareViewModel",
            "app.selnenia.ui.SelneNiaViewModel",
            "app.viewmodels.AddDrinkingWindowViewModel",
            "app.viewmodels.ApiSessionViewModel",
            "app.viewmodels.ArgDataViewModel",
            "app.viewmodels.CampaignViewModel",
            "app.viewmodels.CellarViewModel",
            "app.viewmodels.CountryViewModel",
            "app.viewmodels.DishListViewModel",
            "app.viewmodels.HomeViewModel",
            "app.viewmodels.NotificationsViewModel",
            "app.viewmodels.NotificationsViewModel2",
            "app.viewmodels.PremiumOnboardingViewModel",
            "app.viewmodels.PremiumOnboardingViewModel2",
            "app.viewmodels.PremiumSiSuViewModel",
            "app.viewmodels.RankingsViewModel",
            "app.viewmodels.SearchAllSoltatorViewModel",
            "app.viewmodels.SiSuViewModel",
            "app.viewmodels.SoltatorApiViewModel",
            "app.viewmodels.SplashViewModel",
            "app.viewmodels.StoriesViewModel",
            "app.viewmodels.UpdateCellarViewModel",
            "app.viewmodels.UserBackendViewModel",
            "app.viewmodels.UserRelationViewModel",
            "app.viewmodels.VintageDetailsViewModel",
            "app.viewmodels.VintageViewModel",
            "app.viewmodels.WineClubViewModel",
            "app.viewmodels.WineIndexViewModel",
            "app.viewmodels.WineryViewModel",
            "app.viewmodels.ZipExportViewModel",
            "app.viewmodels2.CartViewModel",
            "app.viewmodels2.FetchOneTimeTokenViewModel",
            "app.viewmodels2.HomeFeedViewModel",
            "app.viewmodels2.ReactionsViewModel",
            "app.viewmodels2.RequestSponsoredContentViewModel",
            "app.viewmodels2.SelectCountryViewModel",
            "app.viewmodels2.TrackedStoreViewModel",
            "app.winelist.WineListResultsViewModel",
            "camera.prompt.ScannerPremiumPromptViewModel",
            "checkout.viewmodels.AddressFormatViewModel",
            "checkout.viewmodels.ChangeShippingAddressViewModel",
            "checkout.viewmodels.DeliveryAddressViewModel",
            "checkout.viewmodels.OrderSummaryViewModel",
            "checkout.viewmodels.PickupViewModel",
            "checkout.viewmodels.PlusSubscriptionManagementViewModel",
            "checkout.viewmodels.PremiumSignUpViewModel",
            "com.soltator.presentation.premium.contextualOnboarding.PremiumContextualOnboardingViewModel",
            "com.soltator.presentation.premium.story.PremiumStoriesViewModel",
            "com.soltator.presentation.premium.trialoffer.PremiumTrialOfferViewModel",
            "com.soltator.presentation.stories.StoryViewModel",
            "com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel",
            "onboarding.PromptViewModel",
            "premium.banner.PremiumBannerViewModel",
    };

    /**
     * The activity component. It implements one injector method per activity type; the activity's
     * Hilt base calls the matching method with itself, and the method sets the activity's members
     * from the singleton. Empty methods belong to activities that declare no injected members.
     */
    public static final class ActivityImpl implements ActivityComponent, GeneratedComponent,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltViewModelFactories.ActivityFactoryEntryPoint,
            ActivityInjector,
            app.stories.StoryActivityInjector,
            AllReviewCallback,
            ChapterActivityInjector,
            CommentFeedListener,
            CompareActivityInjector,
            com.soltator.presentation.foodpairings.EvvaRixActivity_GeneratedInjector,
            CompareWinesInjector,
            DecimalReviewCallback,
            EngagementActivityCallback,
            FollowingsActivityCallback,
            FriendsListCallback,
            GrapePageCallback,
            HomeActivityCallback,
            HomeLauncherCallback,
            MagicLinkInjector,
            MainActivityInjector,
            OrderSummaryActivityInjector,
            com.soltator.checkout.activities.FacebookFriendsCallback,
            PlusIntermediateListener,
            PreferenceProfileInjector,
            PremiumSignUpActivityInjector,
            RankActivityConsumer,
            RecommendedUsersActivityConsumer,
            ReferralCodeInjector,
            RegionBrowserComponent,
            RegionPageDetailComponent,
            SelneNiaLibraryConsumer,
            SettingsInjectable,
            app.settings.PrivacySettingsComponent,
            ShippingDestinationCallback,
            ShoppingCartInjector,
            StoriesCallback,
            StylePageInjector,
            SuperAppOtherCallback,
            WineClubSubscriptionInjector,
            com.soltator.checkout.activities.WineClubIntermediateInjector,
            WineListResultConsumer,
            WineStyleRankInjector,
            app.ralvatix.changewinery.WineryChangeListener,
            app.clicks.MixedCaseCallback,
            app.callbacks2.SecretTestListener,
            app.callbacks2.AverageRatingListener,
            app.callbacks2.SmartOrderChangeValuesInjector,
            app.callbacks2.WineExploreInjector,
            app.callbacks2.FriendsFeedCallback,
            app.callbacks2.ForYouBinder,
            app.callbacks2.TwitterAuthorizeActivityCallback,
            app.callbacks2.SlideshowItem,
            app.callbacks2.FeaturedUsersCallback,
            app.callbacks2.FriendsReviewInjector,
            app.callbacks2.LatestActivityCallback,
            app.callbacks2.FollowersActivityConsumer,
            app.callbacks2.ExplainMatchActivityCallback,
            app.callbacks2.OverrideTweaksCallback,
            app.camera.prompt.ActivityInjector,
            app.clicks.ActivityInjector,
            app.clicks.DeepLinkVintageActivity_GeneratedInjector,
            app.clicks.FetchVintageInfoInjector,
            app.callbacks2.VintageDetailsListener,
            app.callbacks2.LikesListActivity_GeneratedInjector,
            app.callbacks2.LikesInjector,
            app.callbacks2.NotificationsInjector,
            app.callbacks2.TranslationInjector,
            app.callbacks2.PostUserStoryInjector,
            app.review.NonVintageLabelListener,
            app.callbacks2.EngagementSocialInjector,
            com.soltator.checkout.activities.BillingAddressCallback,
            onboarding.OnboardingListener {
        // The parents are kept so the fragment, view and view-model builders can be handed the
        // same chain.
        final ComponentImpl singleton;
        final ActivityRetainedImpl retained;
        final Activity activity;

        ActivityImpl(ComponentImpl singleton, ActivityRetainedImpl retained, Activity activity) {
            this.singleton = singleton;
            this.retained = retained;
            this.activity = activity;
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new builder per fragment. Each fragment component shares this activity component.
            return new FragmentBuilder(singleton, retained, this);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // A new builder per view; the views share this activity component.
            return new ViewBuilder(singleton, retained, this);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a fresh key map and a fresh ViewModelBuilder on each call. The default
            // factory sends classes named in viewModelKeys() through the builder and leaves every
            // other class to the activity's default factory.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    LazyClassKeyMap.of(viewModelKeys()), new ViewModelBuilder(singleton, retained));
        }

        @Override
        public HiltViewModelFactories.ViewModelFactoryHolder getFactory() {
            // Same key set and builder as above, wrapped for the app's own factory holder.
            // LazyClassKeyMap.of returns a map, and the cast narrows it to the type the holder
            // expects.
            return ViewModelFactoryModule.provideFactoryHolder(
                    (LazyClassKeyMap) LazyClassKeyMap.of(viewModelKeys()), new ViewModelBuilder(singleton, retained));
        }

        @Override
        public void onAllReviewReady(AllReviewActivity t) {
            // The activity's helper field receives the shared billing manager.
            t.helper = singleton.billingManager();
        }

        @Override
        public void onSuperAppOtherReady(BaseSuperAppOtherActivity t) {
            // BaseSuperAppOtherActivity declares no injected members.
        }

        @Override
        public void setupCommentFeed(CommentFeedActivity t) {
            // CommentFeedActivity declares no injected members.
        }

        @Override
        public void injectCompareWines(CompareWinesActivity t) {
            // CompareWinesActivity declares no injected members.
        }

        @Override
        public void showReview(DecimalReviewActivity t) {
            // DecimalReviewActivity declares no injected members.
        }

        @Override
        public void onAverageRatingReady(com.soltator.activities.AverageRatingActivity t) {
            // AverageRatingActivity declares no injected members.
        }

        @Override
        public void inject(com.soltator.activities.SmartOrderChangeValuesActivity t) {
            // SmartOrderChangeValuesActivity declares no injected members.
        }

        @Override
        public void inject(com.soltator.activities.WineExploreActivity t) {
            // WineExploreActivity declares no injected members.
        }

        @Override
        public void onFeedReady(com.soltator.activities.FriendsFeedActivity t) {
            // FriendsFeedActivity declares no injected members.
        }

        @Override
        public void bindForYou(com.soltator.activities.ForYouActivity t) {
            // ForYouActivity declares no injected members.
        }

        @Override
        public void bindTwitterAuthorize(com.soltator.activities.TwitterAuthorizeActivity t) {
            // TwitterAuthorizeActivity declares no injected members.
        }

        @Override
        public void injectAllUserWineStyleVintagesActivity(com.soltator.activities.AllUserWineStyleVintagesActivity t) {
            // AllUserWineStyleVintagesActivity declares no injected members.
        }

        @Override
        public void injectAllWineryReviewActivity(com.soltator.activities.AllWineryReviewActivity t) {
            // AppHelpers sets the member on the activity from outside, passing the shared billing
            // manager.
            app.util2.AppHelpers.injectWineryReviewBillingManager(t, singleton.billingManager());
        }

        @Override
        public void inject(com.soltator.activities.FriendsReviewActivity t) {
            app.util2.AppHelpers.injectFriendsReviewBillingManager(t, singleton.billingManager());
        }

        @Override
        public void bindLatest(com.soltator.activities.LatestActivity t) {
            // LatestActivity declares no injected members.
        }

        @Override
        public void accept(com.soltator.activities.FollowersActivity t) {
            app.util2.AppHelpers.injectFollowersBillingManager(t, singleton.billingManager());
        }

        @Override
        public void onExplainActivity(com.soltator.activities.ExplainMatchForYouActivity t) {
            app.util2.AppHelpers.injectExplainMatchHelper(t, singleton.billingManager());
        }

        @Override
        public void applyOverrideTweaks(com.soltator.activities.OverrideTweaksActivity t) {
            // The activity receives the same tweaks use case that the analysis logger was built
            // with.
            app.util2.AppHelpers.injectTweaksUseCase(t, singleton.tweaksUseCase());
        }

        @Override
        public void injectInto(com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity t) {
            // The scanner activity shares the camera tracker repository used by the camera
            // fragments and view models.
            app.util2.AppHelpers.injectScannerScanHelper(t, singleton.cameraTrackerRepository());
        }

        @Override
        public void inject(com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity t) {
            // The member is OnboardingQuestionnaireActivity's.
            app.util2.AppHelpers.injectOnboardingApi(t, singleton.restInterface());
        }

        @Override
        public void injectDeepLinkVintageActivity(app.clicks.DeepLinkVintageActivity t) {
            // The deep-link activity receives the shared REST service.
            app.util2.AppHelpers.injectDeepLinkRestInterface(t, singleton.restInterface());
        }

        @Override
        public void inject(com.soltator.elbevik.activities.FetchVintageInfoActivity t) {
            // FetchVintageInfoActivity is passed to the DeepLinkVintageActivity injector, so it
            // receives the same REST service through the same helper.
            injectDeepLinkVintageActivity(t);
        }

        @Override
        public void onVintageDetailsReady(com.soltator.activities.VintageDetailsActivity t) {
            // The activity receives the shared interstitial ad manager and then the shared billing
            // manager.
            kotlin.jvm.internal.p_2.injectActivityE2(t, singleton.interstitialAdManager());
            kotlin.jvm.internal.p_2.injectActivityD2(t, singleton.premiumBillingManager());
        }

        @Override
        public void onLabelActivityReady(com.soltator.winedetails.NonVintageLabelActivity t) {
            // A new PremiumStoriesEvent built with true is created for each activity; it is not
            // shared.
            t.viewDependencies = new com.soltator.helpers.PremiumStoriesEvent(true);
        }

        @Override
        public void injectLikesListActivity(app.callbacks2.LikesListActivity t) {
            // The likes list activity receives the shared REST service.
            app.util2.AppHelpers.injectLikesListGoRestApi(t, singleton.restInterface());
        }

        @Override
        public void inject(com.soltator.activities.LikesActivity t) {
            // LikesActivity is passed to the LikesListActivity injector and receives the same
            // service.
            injectLikesListActivity(t);
        }

        @Override
        public void injectTranslation(com.soltator.activities.TranslationActivity t) {
            // Each injection builds two new Retrofit services through translator(), so the routing
            // is decided by ApiClient's base URL at the moment of injection.
            t.tokenRestInterface = singleton.translateTokenRestInterface();
            t.translateRestInterface = singleton.translateRestInterface();
        }

        @Override
        public void onEngagementReady(EngagementBaseActivity t) {
            // EngagementBaseActivity declares no injected members.
        }

        @Override
        public void handleFollowings(FollowingsActivity t) {
            // FollowingsActivity declares no injected members.
        }

        @Override
        public void attachFriendsList(FriendsListActivity t) {
            // FriendsListActivity declares no injected members.
        }

        @Override
        public void onGrapePageReady(GrapePageDetailActivity t) {
            // The members are GrapeDetailPage's.
            t.restInterface = singleton.restInterface();
        }

        @Override
        public void onHomeActivityReady(HomeActivity t) {
            // HomeActivity receives the badge-count holder first and then the members shared by
            // all home screens.
            t.setHomeBadgeCountHelper(singleton.homeBadgeCountHelper());
            injectHome(t);
        }

        /** The members that every home screen (BaseHomeActivity) is given. */
        private void injectHome(com.soltator.activities.home.BaseHomeActivity t) {
            // Both members come from the singleton, so every home screen shares one app update
            // manager and one ad manager.
            t.setAppUpdateManager(singleton.appUpdateManager());
            t.setSoltatorInterstitialManager(singleton.interstitialAdManager());
        }

        @Override
        public void onLauncherReady(HomeLauncherActivity t) {
            // HomeLauncherActivity declares no injected members.
        }

        @Override
        public void injectInto(com.soltator.presentation.stories.StoryActivity t) {
            // StoryActivity shares the interstitial ad manager with the home screens.
            t.soltatorInterstitialManager = singleton.interstitialAdManager();
        }

        @Override
        public void injectPostUserStory(com.soltator.activities.PostUserStoryActivity t) {
            // The billing helper setter receives the shared billing manager.
            t.setBillingHelper(singleton.billingManager());
        }

        @Override
        public void injectMagicLink(MagicLinkActivity t) {
            // MagicLinkActivity receives the shared REST service through its setter.
            t.setRestInterface(singleton.restInterface());
        }

        @Override
        public void inject(MainActivity t) {
            // MainActivity receives the shared home members but no badge-count holder.
            injectHome(t);
        }

        @Override
        public void inject(OrderSummaryActivity t) {
            // OrderSummaryActivity declares no injected members.
        }

        @Override
        public void injectDeliveryAddress(com.soltator.checkout.activities.DeliveryAddressActivity t) {
            // DeliveryAddressActivity declares no injected members.
        }

        @Override
        public void onActivityReady(PlusIntermediateActivity t) {
            // PlusIntermediateActivity declares no injected members.
        }

        @Override
        public void injectPreferenceProfile(PreferenceProfileDetailBaseActivity t) {
            // PreferenceProfileDetailBaseActivity declares no injected members.
        }

        @Override
        public void inject(PremiumSignUpActivity t) {
            // PremiumSignUpActivity declares no injected members.
        }

        @Override
        public void accept(RankActivity t) {
            kotlin.jvm.internal.c_2.setRankHelper(t, singleton.billingManager());
        }

        @Override
        public void accept(RecommendedFeaturedUsersActivity t) {
            // The helper field receives the shared billing manager.
            t.helper = singleton.billingManager();
        }

        @Override
        public void inject(com.soltator.activities.EngagementSocialActivity t) {
            // EngagementSocialActivity receives the shared REST service and then the DAO session,
            // so the first injection can open the database.
            kotlin.jvm.internal.p_2.injectRestInterface(t, singleton.restInterface());
            kotlin.jvm.internal.p_2.injectSessionU(t, singleton.daoSession());
        }

        @Override
        public void onBillingAddressSaved() {
            // LocationPickerActivity declares no injected members.
        }

        @Override
        public void onOnboardingReady(com.soltator.presentation.premium.contextualOnboarding.PremiumContextualOnboardingActivity t) {
            // PremiumContextualOnboardingActivity declares no injected members.
        }

        @Override
        public void injectReferral(ReferralCodeActivity t) {
            // ReferralCodeActivity receives the shared REST service.
            t.restInterface = singleton.restInterface();
        }

        @Override
        public void injectRegionBrowser(RegionBrowserActivity t) {
            // The field named daoSession receives the DatabaseHelper returned by repositories(),
            // not the DaoSession.
            t.daoSession = singleton.repositories();
        }

        @Override
        public void injectRegionPageDetail(RegionPageDetailActivity t) {
            t.restInterface = singleton.restInterface();
        }

        @Override
        public void setDestination(SelectShippingDestinationActivity t) {
            // The shipping destination screen receives the shared REST service.
            t.restInterface = singleton.restInterface();
        }

        @Override
        public void inject(com.soltator.checkout.activities.WineClubIntermediateActivity t) {
            // The navigator field receives the shared IntentFactory, which is the ActivityIntents
            // instance.
            t.navigator = singleton.intentFactory();
        }

        @Override
        public void inject(SelneNiaActivity t) {
            // SelneNiaActivity receives the shared billing manager.
            t.billingManager = singleton.billingManager();
        }

        @Override
        public void inject(SelneNiaChapterActivity t) {
            // The tracking helper setter receives the billing manager, not the tracker.
            t.setTrackingHelper(singleton.billingManager());
        }

        @Override
        public void onSecretTestReady(com.soltator.activities.SecretTestActivity t) {
            // SecretTestActivity declares no injected members.
        }

        @Override
        public void injectEvvaRixActivity(com.soltator.presentation.foodpairings.EvvaRixActivity t) {
            // setUserRepository receives the shared subscription details.
            t.setUserRepository(singleton.subscriptionDetails());
        }

        @Override
        public void inject(SelneNiaCompareActivity t) {
            // SelneNiaCompareActivity declares no injected members.
        }

        @Override
        public void accept(SelneNiaLibraryActivity t) {
            // Each injection builds a new ProfilePremiumPromptUseCase with its own PremiumHandler,
            // repository and session handler. Only the stores, subscription details, analysis
            // logger and dispatcher are shared.
            t.libraryPresenter = new app.subscription.ProfilePremiumPromptUseCase(
                    singleton.keyValueStore(), singleton.deviceKeyValueStore(), singleton.subscriptionDetails(), singleton.helper(),
                    new app.premium.PremiumHandler(new app.repository.PremiumStoriesRepositoryImpl(singleton.restInterface())),
                    new com.soltator.helpers.PremiumSessionHandler(), singleton.ioDispatcher());
            // The analytics field receives the shared app.api tracker.
            t.analytics = singleton.tracker();
        }

        @Override
        public void inject(SettingsActivity t) {
            // SettingsActivity declares no injected members.
        }

        @Override
        public void inject() {
            // PrivacySettingsActivity declares no injected members.
        }

        @Override
        public void inject(com.soltator.activities.NotificationsActivity t) {
            // The notifications screen receives the shared billing manager.
            t.setBillingHelper(singleton.billingManager());
        }

        @Override
        public void inject(ShoppingCartActivity t) {
            // The shopping cart receives the shared service and the DAO session; the first of
            // these injections opens the database.
            t.goRestApi = singleton.restInterface();
            t.daoSession = singleton.daoSession();
        }

        @Override
        public void attachStories(StoriesActivity t) {
            // StoriesActivity declares no injected members.
        }

        @Override
        public void injectStylePage(StylePageDetailActivity t) {
            // The style page receives the shared REST service.
            t.restInterface = singleton.restInterface();
        }

        @Override
        public void inject(WineClubSubscriptionManagementActivity t) {
            // WineClubSubscriptionManagementActivity declares no injected members.
        }

        @Override
        public void onMixedCaseReady(com.soltator.elbevik.activities.MixedCaseActivity t) {
            // The mixed case screen receives the shared REST service.
            t.restInterface = singleton.restInterface();
        }

        @Override
        public void onWineryChosen(com.soltator.ralvatix.activities.ChangeWineryActivity t) {
            // ChangeWineryActivity declares no injected members.
        }

        @Override
        public void onWineListResultReady(WineListResultActivity t) {
            // WineListResultActivity declares no injected members.
        }

        @Override
        public void injectWineStyleRank(WineStyleRankActivity t) {
            kotlin.jvm.internal.c_2.setWineStyleRankHelper(t, singleton.billingManager());
        }
    }

    static final class FragmentBuilder implements FragmentComponentBuilder {
        /**
         * These fields mirror those of ActivityBuilder, with the activity component added as
         * parent for the fragment component.
         */
        private final ComponentImpl singleton;
        private final ActivityRetainedImpl retained;
        private final ActivityImpl activityComponent;
        private Fragment fragment;

        FragmentBuilder(ComponentImpl singleton, ActivityRetainedImpl retained, ActivityImpl activityComponent) {
            this.singleton = singleton;
            this.retained = retained;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentBuilder fragment(Fragment fragment) {
            // Rejects a null fragment at once.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Throws IllegalStateException if fragment(...) was never called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentImpl(singleton, retained, activityComponent, fragment);
        }
    }

    /**
     * The fragment component. It implements one injector per fragment type, and the fragment's
     * Hilt base calls the matching method with itself. Bindings come from the singleton, and
     * view-model factories come from the activity component.
     */
    public static final class FragmentImpl implements FragmentComponent, GeneratedComponent,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            DefaultViewModelFactories.FragmentEntryPoint,
            HiltViewModelFactories.FragmentFactoryEntryPoint,
            ActivitiesVisitor,
            AddDrinkingWindowInjector,
            AddPlacePromptInjector,
            AdjustTasteListener,
            AllMerchantListener,
            BaseBinderWithSource,
            BaseFilterSelectListener,
            BaseWineListAction,
            BottomSheetVisitor,
            CreateNewPasswordInjector,
            DecimalReviewListener,
            EvvaRixDishSearchInjector,
            EvvaRixVisitor,
            FeedFragmentVisitor,
            FilterSelectListener,
            listeners.FilterSelectListener,
            FindFriendsCallback,
            FlurpFragment_GeneratedInjector,
            HomeFragmentCallback,
            InputZipCodeListener,
            LocationPickerListener,
            MerchandizingFragment_GeneratedInjector,
            NetPromoterInjector,
            OnRetryListener,
            OnboardingPagerAction,
            OrderHistoryEmptyFragment_GeneratedInjector,
            PersonalNoteFragmentInjector,
            PremiumAnswerPickerInjector,
            PremiumGiftRedemptionBottomSheetInjector,
            PremiumInsightsListener,
            PremiumInsightsReactionListener,
            PremiumNoteInjector,
            PremiumShowcaseListener,
            PriceSliderListener,
            ProfileFragmentAction,
            QuantityPickerAction,
            ReactionsListener,
            ReactionsReasonListener,
            RecentScansVisitor,
            Refreshable,
            ReviewActionsListener,
            SearchAllSoltatorFragment_GeneratedInjector,
            SelneNiaChapterFragment_GeneratedInjector,
            SelneNiaLibraryFragment_GeneratedInjector,
            SettingsFragment_GeneratedInjector,
            ShopAlternativeInjector,
            ShoppingCartEmptyFragment_GeneratedInjector,
            ShoppingCartFragment_GeneratedInjector,
            ShoppingCartsOverviewFragment_GeneratedInjector,
            ShowAllFilterSelectListener,
            SmartCameraVisitor,
            SmartWineListVisitor,
            SortOptionsListener,
            TopListDetailsScreen_GeneratedInjector,
            TopListsFragment_GeneratedInjector,
            TopRatedFragmentInjector,
            TutorialVisitor,
            UpdateCellarInjector,
            UpsellingFragment_GeneratedInjector,
            WineActionsFragmentV2Injector,
            WineClubTasteProfileInjector,
            WineExplorerFragment_GeneratedInjector,
            WineListFilterOptionsInjector,
            WineListShowAllFiltersInjector,
            com.soltator.fragments.sisu.SisuBaseFragment_GeneratedInjector,
            com.soltator.fragments.sisu.UserLandingFragment_GeneratedInjector,
            com.soltator.presentation.foodpairings.fragments.EvvaRixListFragment_GeneratedInjector,
            com.soltator.presentation.foodpairings.fragments.EvvaRixDetailsFragment_GeneratedInjector {
        final ComponentImpl singleton;
        final ActivityRetainedImpl retained;
        final ActivityImpl activityComponent;
        final Fragment fragment;

        FragmentImpl(ComponentImpl singleton, ActivityRetainedImpl retained, ActivityImpl activityComponent,
                Fragment fragment) {
            this.singleton = singleton;
            this.retained = retained;
            this.activityComponent = activityComponent;
            this.fragment = fragment;
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Views created inside this fragment get a component that points back to this fragment
            // component.
            return new ViewWithFragmentBuilder(singleton, retained, activityComponent, this);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity, so fragment view models use the same key set, with a new
            // ViewModelBuilder on each call.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public HiltViewModelFactories.ViewModelFactoryHolder getFactory() {
            // Same delegation for the app's own factory holder.
            return activityComponent.getFactory();
        }

        @Override
        public void visitActivities(ActivitiesFragment t) {
            // ActivitiesFragment declares no injected members.
        }

        @Override
        public void inject(AddDrinkingWindowDialogFragment t) {
            // Three of the dialog's members come from the singleton: the key-value store, the
            // tracker and the billing manager.
            t.setKvs(singleton.keyValueStore());
            t.setTracker(singleton.tracker());
            t.setBillingHelper(singleton.billingManager());
            // Not bound in this component yet: featureGate (LongValueListener): nothing names its implementation.
        }

        @Override
        public void injectEvvaRixListFragment(com.soltator.presentation.foodpairings.fragments.EvvaRixListFragment t) {
            // The helper field receives the IntentFactory.
            t.helper = singleton.intentFactory();
            // Each fragment gets its own ConnectivityNetworkMonitor, built on the application
            // context and not on the activity.
            t.setConnectivityObserver(new app.network2.ConnectivityNetworkMonitor(singleton.context));
        }

        @Override
        public void injectEvvaRixDetailsFragment(com.soltator.presentation.foodpairings.fragments.EvvaRixDetailsFragment t) {
            // Same as the list fragment: the shared IntentFactory and a new monitor per fragment.
            t.helper = singleton.intentFactory();
            t.setConnectivityObserver(new app.network2.ConnectivityNetworkMonitor(singleton.context));
        }

        @Override
        public void injectSisuBaseFragment(com.soltator.fragments.sisu.SisuBaseFragment t) {
            // The base sign-up fragment receives the shared tracker and the wine_list preferences.
            t.setTracker(singleton.tracker());
            t.setSharedPreferences(singleton.sharedPreferences());
        }

        @Override
        public void injectUserLandingFragment(com.soltator.fragments.sisu.UserLandingFragment t) {
            // UserLandingFragment first receives the SisuBaseFragment members and then the
            // analysis logger, so a change to the base injector applies here as well.
            injectSisuBaseFragment(t);
            t.setHelper(singleton.helper());
        }

        @Override
        public void inject(AddEditPersonalNoteDialogFragment t) {
            // AddEditPersonalNoteDialogFragment declares no injected members.
        }

        @Override
        public void inject(AddEditPersonalNoteDialogFragmentSupport t) {
            // The personal note dialog receives the shared tracker.
            t.setAnalytics(singleton.tracker());
        }

        @Override
        public void inject(AddPlacePromptDialogFragment t) {
            // The helper setter receives the IntentFactory.
            t.setHelper(singleton.intentFactory());
        }

        @Override
        public void onBaseFilterSelected(BaseExploreFilterSelectBottomSheetDialogFragment t) {
            t.setKeyValueStore(singleton.keyValueStore());
            t.setTracker(singleton.tracker());
            // The view model is built directly with new, outside the view-model factories, so each
            // injection gives the dialog its own ExploreResultsViewModel over the shared bindings.
            t.setExploreResultsViewModel(new app.elbevik.ExploreResultsViewModel(singleton.restInterface(), singleton.tracker(),
                    singleton.daoSession(), singleton.keyValueStore(), singleton.billingManager()));
        }

        @Override
        public void visitScanningBottomSheet(BaseScanningBottomSheetFragment t) {
            // Scanning bottom sheets share the camera tracker repository with the camera view
            // models.
            t.setCameraTrackerRepository(singleton.cameraTrackerRepository());
        }

        @Override
        public void attachWineList(BaseWineListFragment t) {
            // The members are WineListFragment's.
            app.util2.AppHelpers.injectWineListSettings(t, singleton.helper());
            app.util2.AppHelpers.injectWineListTracker(t, singleton.keyValueStore());
            app.util2.AppHelpers.injectWineListSessionData(t, singleton.tracker());
            app.util2.AppHelpers.injectWineListSession(t, singleton.billingManager());
            app.util2.AppHelpers.injectWineListApi(t, singleton.restInterface());
            app.util2.AppHelpers.injectWineListFilterable(t, singleton.cache());
        }

        @Override
        public void inject(CreateNewPasswordDialogFragment t) {
            t.setTracker(singleton.tracker());
            // A new Navigator is created per dialog.
            t.setNavigator(new app.rating.Navigator());
        }

        @Override
        public void onDecimalReviewChosen(DecimalReviewFragment t) {
            // The userSettings field receives the billing manager, and the service field receives
            // the shared REST service.
            t.userSettings = singleton.billingManager();
            t.soltatorGoRestInterface = singleton.restInterface();
        }

        @Override
        public void inject(EvvaRixDishSearchFragment t) {
            // The dish search receives the shared key-value store and tracker.
            t.setKvs(singleton.keyValueStore());
            t.setTracker(singleton.tracker());
        }

        @Override
        public void visitEvvaRix(EvvaRixScoreFragment t) {
            // setAnalysis receives the shared AnalysisLogger.
            t.setAnalysis(singleton.helper());
        }

        @Override
        public void onAdjustTasteChanged(ExploreAdjustTasteBottomSheetDialogFragment t) {
            // ExploreAdjustTasteBottomSheetDialogFragment declares no injected members.
        }

        @Override
        public void onAllMerchantSelected(ExploreAllMerchantBottomSheetDialogFragment t) {
            // ExploreAllMerchantBottomSheetDialogFragment declares no injected members.
        }

        @Override
        public void onFilterSelected(ExploreFilterSelectBottomSheetDialogFragment t) {
            // ExploreFilterSelectBottomSheetDialogFragment declares no injected members.
        }

        @Override
        public void onShowAllFilterSelected(ExploreShowAllFilterSelectBottomSheetDialogFragment t) {
            // ExploreShowAllFilterSelectBottomSheetDialogFragment declares no injected members.
        }

        @Override
        public void onSortOptionSelected(ExploreSortOptionsBottomSheetDialogFragment t) {
            // ExploreSortOptionsBottomSheetDialogFragment declares no injected members.
        }

        @Override
        public void onFriendsReady(FindFriendsFragment t) {
            // The find-friends screen receives the billing manager and the REST service.
            t.friendsSettings = singleton.billingManager();
            t.api = singleton.restInterface();
        }

        @Override
        public void injectFlurpFragment(FlurpFragment t) {
            // FlurpFragment declares no injected members.
        }

        @Override
        public void accept(HomeFeedFragment t) {
            // The members are ActivityFeedFragment's.
            app.util2.AppHelpers.injectActivityFeedSessionHelper(t, singleton.billingManager());
            app.util2.AppHelpers.injectActivityFeedAnalytics(t, singleton.tracker());
            app.util2.AppHelpers.injectActivityFeedPreferences(t, singleton.sharedPreferences());
            app.util2.AppHelpers.injectActivityFeedDataHolder(t, singleton.cache());
            app.util2.AppHelpers.injectActivityFeedApiService(t, singleton.restInterface());
        }

        @Override
        public void onHomeFragmentReady(HomeFragment t) {
            // The activity router receives the IntentFactory.
            t.setActivityRouter(singleton.intentFactory());
            t.setTracker(singleton.tracker());
        }

        @Override
        public void onZipCodeEntered(InputZipCodeBottomSheetDialogFragment t) {
            // The field is assigned directly with the shared key-value store.
            t.keyValueStore = singleton.keyValueStore();
        }

        @Override
        public void onPickerAttached(LocationPickerFragment t) {
            // LocationPickerFragment declares no injected members.
        }

        @Override
        public void onRetry() {
            // MatchForYouEmptyStateFragment declares no injected members.
        }

        @Override
        public void refresh() {
            // ConnectFriendsBottomSheetFragment declares no injected members.
        }

        @Override
        public void injectMerchandizingFragment(MerchandizingFragment t) {
            // The members are MarketFragment's.
            app.util2.AppHelpers.injectMarketSharedPreferences(t, singleton.sharedPreferences());
            app.util2.AppHelpers.injectMarketSettings(t, singleton.helper());
            app.util2.AppHelpers.injectMarketTrackingContext(t, singleton.keyValueStore());
            app.util2.AppHelpers.injectMarketSession(t, singleton.billingManager());
            app.util2.AppHelpers.injectMarketAnalytics(t, singleton.tracker());
            app.util2.AppHelpers.injectMarketGoRestInterface(t, singleton.restInterface());
        }

        @Override
        public void inject(NetPromoterDialogFragment t) {
            // The net promoter dialog receives the shared wine_list preferences.
            app.util2.AppHelpers.injectNetPromoterPreferences(t, singleton.sharedPreferences());
        }

        @Override
        public void injectOrderHistoryEmptyFragment(OrderHistoryEmptyFragment t) {
            // OrderHistoryEmptyFragment declares no injected members.
        }

        @Override
        public void injectPremiumAnswerPicker(PremiumAnswerPickerFragment t) {
            // The tracker comes from the singleton; the adapter below is created per fragment.
            t.setTracker(singleton.tracker());
            // The fragment is the adapter's AnswerPickListener.
            t.setAnswerPickerAdapter(new app.feed2.AnswerPickerAdapter(t));
        }

        @Override
        public void attach(PremiumFeatureShowcaseFragment t) {
            // PremiumFeatureShowcaseFragment declares no injected members.
        }

        @Override
        public void inject(PremiumGiftRedemptionBottomSheet t) {
            // The gift redemption sheet receives the shared tracker.
            t.setTracker(singleton.tracker());
        }

        @Override
        public void onPremiumInsights(PremiumInsightsBottomSheetDialogFragment t) {
            // The insights sheet receives the shared analysis logger and tracker.
            t.setHelper(singleton.helper());
            t.setTracker(singleton.tracker());
        }

        @Override
        public void onPremiumInsightsReaction(PremiumInsightsReactionBottomSheetDialogFragment t) {
            // Requesting the DAO session here can open the database on first use.
            t.setDaoSession(singleton.daoSession());
            t.setHelper(singleton.helper());
            app.util2.AppHelpers.injectInsightsTracker(t, singleton.tracker());
        }

        @Override
        public void injectPremiumMultiPlanBottomSheet(PremiumMultiPlanBottomSheet t) {
            // Not bound in this component yet: helper (PremiumPlanState) and tracker (api.AnalyticsTracker),
            // names still missing.
        }

        @Override
        public void onPriceSlider(PriceSliderBottomSheetDialogFragment t) {
            // The price slider receives the shared key-value store.
            t.setKeyValueStore(singleton.keyValueStore());
        }

        @Override
        public void attachProfile(ProfileFragment t) {
            // The members are ProfileHostFragment's.
            app.util2.AppHelpers.injectProfileEventSender(t, singleton.cache());
            app.util2.AppHelpers.injectProfileDataHelper(t, singleton.activityIntents());
            app.util2.AppHelpers.injectProfileSessionHelper(t, singleton.helper());
            app.util2.AppHelpers.injectProfileUserPrefs(t, singleton.keyValueStore());
            app.util2.AppHelpers.injectProfileRestInterface(t, singleton.restInterface());
            app.util2.AppHelpers.injectProfileAnalyticsTracker(t, singleton.tracker());
            app.util2.AppHelpers.injectProfilePremiumHelper(t, singleton.billingManager());
            app.util2.AppHelpers.injectProfilePreferences(t, singleton.sharedPreferences());
        }

        @Override
        public void attachOnboarding(ProfileOnboardingPagerFragment t) {
            // ProfileOnboardingPagerFragment declares no injected members.
        }

        @Override
        public void attachQuantityPicker(QuantityPickerBottomSheetDialogFragment t) {
            // The members are QuantityPickerBottomSheetDialogFragment2's.
            app.util2.AppHelpers.injectQuantityPickerStorage(t, singleton.tracker());
            app.util2.AppHelpers.injectQuantityPickerAnalysisLogger(t, singleton.helper());
        }

        @Override
        public void onReactions(ReactionsBottomSheetDialogFragment t) {
            // The reactions sheet receives the preferences, the DAO session and the tracker.
            t.setPrefs(singleton.sharedPreferences());
            t.setDaoSession(singleton.daoSession());
            t.setTracker(singleton.tracker());
        }

        @Override
        public void onReactionsReason(ReactionsReasonBottomSheetDialogFragment t) {
            // ReactionsReasonBottomSheetDialogFragment declares no injected members.
        }

        @Override
        public void visitRecentScans(RecentScansFragment t) {
            // The recent scans fragment receives the same four objects that the smart camera
            // fragment gets.
            t.setKeyValueStore(singleton.keyValueStore());
            t.setAnalysis(singleton.helper());
            t.setBillingHelper(singleton.billingManager());
            t.setCameraTrackerRepository(singleton.cameraTrackerRepository());
        }

        @Override
        public void onReviewActionsSelected(ReviewActionsFragment t) {
            // The review actions fragment receives the shared REST service.
            t.restService = singleton.restInterface();
        }

        @Override
        public void injectSearchAll(SearchAllSoltatorFragment t) {
            // The search-all fragment receives six shared objects; the feature helper is the
            // billing manager and the picker helper is the key-value store.
            t.setAnalytics(singleton.tracker());
            t.setAnalysis(singleton.helper());
            t.setFeatureHelper(singleton.billingManager());
            t.setPickerHelper(singleton.keyValueStore());
            t.setPrefs(singleton.sharedPreferences());
            t.setApi(singleton.restInterface());
        }

        @Override
        public void injectSelneNiaChapterFragment(SelneNiaChapterFragment t) {
            // The chapter fragment receives four shared objects by direct field assignment.
            t.tracker = singleton.tracker();
            t.billingManager = singleton.billingManager();
            t.keyValueStore = singleton.keyValueStore();
            t.intentFactory = singleton.intentFactory();
        }

        @Override
        public void injectSelneNiaLibraryFragment(SelneNiaLibraryFragment t) {
            // The loader field receives the JobManager from cache(), and the tracker field
            // receives the key-value store.
            t.loader = singleton.cache();
            t.tracker = singleton.keyValueStore();
        }

        @Override
        public void injectSettingsFragment(SettingsBaseFragment t) {
            // SettingsBaseFragment declares no injected members.
        }

        @Override
        public void injectShopAlternative(ShopAlternativeBottomSheetFragment t) {
            // The tracker comes from the static app.analytics instance, not from tracker().
            t.setHelper(singleton.helper());
            t.setTracker(app.analytics.AnalyticsTracker.getInstance());
        }

        @Override
        public void injectShoppingCartEmptyFragment(ShoppingCartEmptyFragment t) {
            // The cartHelper field receives the IntentFactory.
            t.cartHelper = singleton.intentFactory();
        }

        @Override
        public void injectShoppingCartFragment(ShoppingCartFragment t) {
            // The cart notifier comes from the static app.analytics instance; the other three
            // fields come from the singleton.
            t.userSettings = singleton.billingManager();
            t.goRestInterface = singleton.restInterface();
            t.preferences = singleton.sharedPreferences();
            t.cartNotifier = app.analytics.AnalyticsTracker.getInstance();
        }

        @Override
        public void injectShoppingCartsOverviewFragment(ShoppingCartsOverviewFragment t) {
            // The overview fragment receives the preferences, the DAO session and the
            // IntentFactory.
            t.preferences = singleton.sharedPreferences();
            t.daoSession = singleton.daoSession();
            t.intentFactory = singleton.intentFactory();
        }

        @Override
        public void visitSmartCamera(SmartCameraFragment t) {
            // The smart camera fragment receives the shared store, analysis logger, billing
            // manager and camera tracker repository.
            t.setKeyValueStore(singleton.keyValueStore());
            t.setAnalysis(singleton.helper());
            t.setBillingHelper(singleton.billingManager());
            t.setCameraTrackerRepository(singleton.cameraTrackerRepository());
        }

        @Override
        public void visitSmartWineList(SmartWineListResultsFragment t) {
            // The results fragment shares the camera tracker repository with the scanner.
            t.setCameraTrackerRepository(singleton.cameraTrackerRepository());
        }

        @Override
        public void injectTopListDetails(TopListsDetailsFragment t) {
            // The members are TopListDetailsScreen's.
            app.util2.AppHelpers.injectTopListDetailsRatingsAdapter(t, singleton.tracker());
            app.util2.AppHelpers.injectTopListDetailsApi(t, singleton.restInterface());
            app.util2.AppHelpers.injectTopListDetailsPrefs(t, singleton.sharedPreferences());
            app.util2.AppHelpers.injectTopListDetailsSessionHelper(t, singleton.billingManager());
        }

        @Override
        public void injectTopListsFragment(TopListsFragment t) {
            // The top lists fragment receives only the tracker.
            app.util2.AppHelpers.injectTopListsAnalyticsTracker(t, singleton.tracker());
        }

        @Override
        public void injectTopRatedFragment(TopRatedFragment t) {
            // TopRatedFragment declares no injected members.
        }

        @Override
        public void visitTutorial(TutorialFragment t) {
            // The tutorial receives the analysis logger as its dialog helper and the billing
            // manager as its app settings.
            t.setDialogHelper(singleton.helper());
            t.setAppSettings(singleton.billingManager());
        }

        @Override
        public void inject(UpdateCellarBottomSheetDialogFragment t) {
            // setShareOptions receives the same AnalysisLogger that helper() returns.
            t.setAnalyticsTracker(singleton.tracker());
            t.setShareOptions(singleton.shareOptions());
        }

        @Override
        public void injectUpsellingFragment(UpsellingFragment t) {
            kotlin.jvm.internal.c_2.setUpsellingHelper(t, singleton.billingManager());
            kotlin.jvm.internal.c_2.setUpsellingPreferences(t, singleton.sharedPreferences());
            kotlin.jvm.internal.c_2.setUpsellingRestInterface(t, singleton.restInterface());
            kotlin.jvm.internal.c_2.setUpsellingTracker(t, singleton.tracker());
        }

        @Override
        public void injectWineActionsFragmentV2(WineActionsFragmentV2 t) {
            // The wine actions fragment receives the analysis logger and the tracker.
            app.util2.AppHelpers.injectWineActionsSessionHelper(t, singleton.helper());
            app.util2.AppHelpers.injectWineActionsTracker(t, singleton.tracker());
        }

        @Override
        public void injectInto(WineClubFAQTasteProfileFragment t) {
            // The FAQ fragment's REST service comes from goRestInterface(), which is the same
            // object that restInterface() returns.
            MiscUtils.Companion.injectGoRestInterface(t, singleton.goRestInterface());
        }

        @Override
        public void injectWineExplorerFragment(WineExplorerFragment t) {
            // The explorer fragment receives the shared billing manager.
            t.billingHelper = singleton.billingManager();
        }

        @Override
        public void inject(WineListFilterOptionsBottomSheetDialogFragment t) {
            // The filter options sheet receives the shared store, billing manager and tracker.
            t.setKvs(singleton.keyValueStore());
            t.setBilling(singleton.billingManager());
            t.setTracker(singleton.tracker());
        }

        @Override
        public void inject(WineListShowAllFiltersBottomSheetDialogFragment t) {
            // The show-all filters sheet receives the shared store and tracker.
            t.setKeyValueStore(singleton.keyValueStore());
            t.setTracker(singleton.tracker());
        }
    }

    static final class ViewBuilder implements ViewComponentBuilder {
        private final ComponentImpl singleton;
        private final ActivityRetainedImpl retained;
        private final ActivityImpl activityComponent;
        /**
         * Set through view(...); build() requires it.
         */
        private View view;

        ViewBuilder(ComponentImpl singleton, ActivityRetainedImpl retained, ActivityImpl activityComponent) {
            this.singleton = singleton;
            this.retained = retained;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewBuilder view(View view) {
            // Rejects a null view at once.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewComponent build() {
            // Throws IllegalStateException if view(...) was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            // ViewImpl keeps only the activity component and the view.
            return new ViewImpl(activityComponent, view);
        }
    }

    /**
     * A view's component; no view in the app takes injected members, so it only carries the
     * scope.
     */
    public static final class ViewImpl implements ViewComponent, GeneratedComponent {
        /**
         * ViewImpl keeps these two references and declares no injection methods.
         */
        final ActivityImpl activityComponent;
        final View view;

        ViewImpl(ActivityImpl activityComponent, View view) {
            this.activityComponent = activityComponent;
            this.view = view;
        }
    }

    static final class ViewWithFragmentBuilder implements ViewWithFragmentComponentBuilder {
        private final ComponentImpl singleton;
        private final ActivityRetainedImpl retained;
        private final ActivityImpl activityComponent;
        /**
         * The fragment component is the parent of views built inside that fragment.
         */
        private final FragmentImpl fragmentComponent;
        private View view;

        ViewWithFragmentBuilder(ComponentImpl singleton, ActivityRetainedImpl retained, ActivityImpl activityComponent,
                FragmentImpl fragmentComponent) {
            this.singleton = singleton;
            this.retained = retained;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewWithFragmentBuilder view(View view) {
            // Rejects a null view at once.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewWithFragmentComponent build() {
            // Throws IllegalStateException if view(...) was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            // The resulting component keeps only the fragment component and the view.
            return new ViewWithFragmentImpl(fragmentComponent, view);
        }
    }

    /**
     * The component for a view inside a fragment. It keeps its fragment component and view, and
     * declares no injection methods.
     */
    public static final class ViewWithFragmentImpl implements ViewWithFragmentComponent, GeneratedComponent {
        final FragmentImpl fragmentComponent;
        final View view;

        ViewWithFragmentImpl(FragmentImpl fragmentComponent, View view) {
            this.fragmentComponent = fragmentComponent;
            this.view = view;
        }
    }

    /**
     * Builds one component per view model, around the view model's saved state handle. The
     * view-model factories set {@link #savedStateHandle} before each build.
     */
    public static final class ViewModelBuilder implements ViewModelComponentCreator {
        public final ComponentImpl componentImpl;
        public final ActivityRetainedImpl activityRetainedImpl;
        /**
         * The handle is public and mutable because the builder is reused: each build() copies the
         * current handle into a new ViewModelImpl.
         */
        public SavedStateHandle savedStateHandle;
        /**
         * The lifecycle is stored on the builder by viewModelLifecycle(...).
         */
        public ViewModelLifecycle viewModelLifecycle;

        ViewModelBuilder(ComponentImpl componentImpl, ActivityRetainedImpl activityRetainedImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // A null handle fails here with NullPointerException.
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // A null lifecycle fails here with NullPointerException. build() checks only the
            // handle.
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Throws IllegalStateException if savedStateHandle(...) was not called before build().
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            // Each build gives a new ViewModelImpl bound to the current handle, so view models
            // built from it receive that handle.
            return new ViewModelImpl(componentImpl, activityRetainedImpl, savedStateHandle);
        }
    }

    /**
     * A view model's component: hands out the providers of the view models this graph constructs.
     */
    public static final class ViewModelImpl implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.HiltViewModelEntryPoint,
            dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        final ComponentImpl singleton;
        final ActivityRetainedImpl retained;
        final SavedStateHandle savedStateHandle;

        /**
         * The handle is kept so that providers can pass it to view models that take a
         * SavedStateHandle.
         */
        public ViewModelImpl(ComponentImpl singleton, ActivityRetainedImpl retained, SavedStateHandle savedStateHandle) {
            this.singleton = singleton;
            this.retained = retained;
            this.savedStateHandle = savedStateHandle;
        }

        /**
         * One provider per view model in {@link AppComponent#VIEW_MODELS}; each call builds a new
         * view model from the shared bindings.
         */
        private Map<String, javax.inject.Provider<ViewModel>> providers() {
            // A new map on every call. Each lambda builds a new view model, plus new repositories
            // and use cases where these are created with new, while the shared objects come from
            // the singleton.
            Map<String, javax.inject.Provider<ViewModel>> providers = new HashMap<>();
            providers.put("app.elbevik.ExploreAllMerchantsViewModel", () -> new app.elbevik.ExploreAllMerchantsViewModel(singleton.restInterface(), singleton.daoSession()));
            providers.put("app.elbevik.ExploreFilterSelectViewModel", () -> new app.elbevik.ExploreFilterSelectViewModel(singleton.restInterface(), singleton.daoSession()));
            providers.put("app.elbevik.ExploreShowAllFilterSelectViewModel", () -> new app.elbevik.ExploreShowAllFilterSelectViewModel(singleton.restInterface(), singleton.daoSession()));
            providers.put("app.elbevik.ExploreSortOptionsViewModel", () -> new app.elbevik.ExploreSortOptionsViewModel(singleton.daoSession()));
            providers.put("app.elbevik.UpsellingViewModel", () -> new app.elbevik.UpsellingViewModel(singleton.restInterface(), singleton.sharedPreferences()));
            providers.put("app.viewmodels.ApiSessionViewModel", () -> new app.viewmodels.ApiSessionViewModel(singleton.restInterface(), singleton.daoSession()));
            providers.put("app.viewmodels.CellarViewModel", () -> new app.viewmodels.CellarViewModel(singleton.restInterface(), singleton.daoSession(),
                    singleton.keyValueStore(), singleton.helper(), singleton.billingManager(), null));
            providers.put("app.viewmodels.CountryViewModel", () -> new app.viewmodels.CountryViewModel(singleton.restInterface()));
            providers.put("app.viewmodels.DishListViewModel", () -> new app.viewmodels.DishListViewModel(singleton.restInterface(), singleton.daoSession(), singleton.tracker()));
            providers.put("app.viewmodels.HomeViewModel", () -> new app.viewmodels.HomeViewModel(singleton.wineClubPreferences(),
                    singleton.premiumOnboardingQuestionsUseCase(), singleton.premiumTrialUseCase(), singleton.appCompatDelegate(),
                    singleton.keyValueStore(), singleton.helper(), singleton.restInterface(), singleton.tracker(),
                    singleton.homeBadgeCountHelper(), singleton.subscriptionDetails(), singleton.homeMenuUseCase(),
                    singleton.instructDependencies(), singleton.billingManager(), singleton.homeLifecyclePromptUseCase(),
                    singleton.ioDispatcher(), singleton.trackingState()));
            providers.put("app.viewmodels.NotificationsViewModel", () -> new app.viewmodels.NotificationsViewModel(singleton.restInterface()));
            providers.put("app.viewmodels.NotificationsViewModel2", () -> new app.viewmodels.NotificationsViewModel2(singleton.restInterface()));
            providers.put("app.viewmodels.PremiumOnboardingViewModel", () -> new app.viewmodels.PremiumOnboardingViewModel(
                    singleton.wineClubPreferences(), singleton.premiumOnboardingQuestionsUseCase(), singleton.premiumTrialUseCase(),
                    singleton.appCompatDelegate(), singleton.keyValueStore(), singleton.helper(), singleton.restInterface(),
                    singleton.ioDispatcher(), singleton.trackingState()));
            // The view model gets its own questionnaire repository and also a use case that builds
            // a second one of its own.
            providers.put("app.viewmodels.PremiumOnboardingViewModel2", () -> new app.viewmodels.PremiumOnboardingViewModel2(savedStateHandle,
                    new OnboardingQuestionnaireRepositoryImpl(singleton.restInterface(), singleton.ioDispatcher()), singleton.premiumOnboardingQuestionsUseCase()));
            providers.put("app.viewmodels.PremiumSiSuViewModel", () -> new app.viewmodels.PremiumSiSuViewModel(singleton.premiumTrialUseCase()));
            providers.put("app.viewmodels.RankingsViewModel", () -> new app.viewmodels.RankingsViewModel(savedStateHandle, singleton.restInterface()));
            providers.put("app.viewmodels.SearchAllSoltatorViewModel", () -> new app.viewmodels.SearchAllSoltatorViewModel(singleton.daoSession()));
            // WorkManager.getInstance(Context) returns the process-wide WorkManager for the
            // application.
            providers.put("app.viewmodels.SiSuViewModel", () -> new app.viewmodels.SiSuViewModel(singleton.sharedPreferences(),
                    singleton.tracker(), singleton.restInterface(), singleton.cache(),
                    androidx.work.WorkManager.getInstance(singleton.application()), singleton.billingManager()));
            providers.put("app.viewmodels.SoltatorApiViewModel", () -> new app.viewmodels.SoltatorApiViewModel(singleton.restInterface()));
            providers.put("app.viewmodels.SplashViewModel", () -> new app.viewmodels.SplashViewModel(singleton.application(),
                    singleton.restInterface(), singleton.sharedPreferences(), singleton.keyValueStore(), singleton.tracker()));
            providers.put("app.viewmodels.StoriesViewModel", () -> new app.viewmodels.StoriesViewModel(singleton.restInterface()));
            providers.put("app.viewmodels.AddDrinkingWindowViewModel", () -> new app.viewmodels.AddDrinkingWindowViewModel(singleton.daoSession()));
            providers.put("app.viewmodels.UpdateCellarViewModel", () -> new app.viewmodels.UpdateCellarViewModel(singleton.restInterface(), singleton.daoSession(), singleton.keyValueStore(), singleton.helper()));
            providers.put("app.viewmodels.UserBackendViewModel", () -> new app.viewmodels.UserBackendViewModel(singleton.restInterface(), singleton.daoSession()));
            providers.put("app.viewmodels.UserRelationViewModel", () -> new app.viewmodels.UserRelationViewModel(singleton.restInterface(), singleton.daoSession()));
            providers.put("app.viewmodels.ZipExportViewModel", () -> new app.viewmodels.ZipExportViewModel(singleton.restInterface(), singleton.sharedPreferences()));
            providers.put("app.viewmodels2.FetchOneTimeTokenViewModel", () -> new app.viewmodels2.FetchOneTimeTokenViewModel(singleton.restInterface()));
            providers.put("app.viewmodels2.ReactionsViewModel", () -> new app.viewmodels2.ReactionsViewModel(singleton.restInterface()));
            providers.put("app.viewmodels2.SelectCountryViewModel", () -> new app.viewmodels2.SelectCountryViewModel(singleton.restInterface()));
            providers.put("checkout.viewmodels.AddressFormatViewModel", () -> new checkout.viewmodels.AddressFormatViewModel(savedStateHandle, singleton.restInterface()));
            providers.put("checkout.viewmodels.ChangeShippingAddressViewModel", () -> new checkout.viewmodels.ChangeShippingAddressViewModel(singleton.restInterface()));
            providers.put("checkout.viewmodels.DeliveryAddressViewModel", () -> new checkout.viewmodels.DeliveryAddressViewModel(singleton.restInterface()));
            providers.put("checkout.viewmodels.OrderSummaryViewModel", () -> new checkout.viewmodels.OrderSummaryViewModel(singleton.restInterface(), singleton.keyValueStore()));
            providers.put("checkout.viewmodels.PickupViewModel", () -> new checkout.viewmodels.PickupViewModel(singleton.restInterface()));
            providers.put("checkout.viewmodels.PlusSubscriptionManagementViewModel", () -> new checkout.viewmodels.PlusSubscriptionManagementViewModel(singleton.restInterface(), singleton.sharedPreferences(), singleton.keyValueStore()));
            providers.put("com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel", () -> new com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel(singleton.restInterface(), singleton.helper()));
            providers.put("app.camera2.CameraXViewModel", () -> {
                // Kept in a local variable so that the detector and the view model receive the
                // same selector instance.
                camera.repository.DetectionSelector selector = new camera.repository.DetectionSelector();
                // Each CameraXViewModel gets a new UseCaseHandler with its own scheduler, and a
                // new TensorVisionDetector built on the application context.
                return new app.camera2.CameraXViewModel(new usecase.UseCaseHandler(new usecase.UseCaseSchedulerImpl()),
                        new camera.repository.TensorVisionDetector(singleton.context, selector, singleton.helper()),
                        camera.repository.ImageUtils.INSTANCE, selector, singleton.keyValueStore(), singleton.cameraTrackerRepository(),
                        singleton.helper(), new app.camera.usecase.WineListGrouping(singleton.helper()), singleton.cache());
            });
            providers.put("app.elbevik.ExploreResultsViewModel", () -> new app.elbevik.ExploreResultsViewModel(singleton.restInterface(), singleton.tracker(),
                    singleton.daoSession(), singleton.keyValueStore(), singleton.billingManager()));
            providers.put("app.elbevik.MerchandizingViewModel", () -> new app.elbevik.MerchandizingViewModel(singleton.billingManager(),
                    singleton.sharedPreferences(), singleton.restInterface(), singleton.helper(), singleton.keyValueStore()));
            providers.put("app.elbevik.UserDataViewModel", () -> new app.elbevik.UserDataViewModel(savedStateHandle));
            providers.put("app.elbevik.WineClubPreviewViewModel", () -> new app.elbevik.WineClubPreviewViewModel(savedStateHandle));
            // The dish repository, dish detail use case, styles fetcher and cellars dependencies
            // are all built new for each view model. The fetcher's DataSourceProvider lambda
            // creates a new DaoSessionDataSource each time it is invoked.
            providers.put("app.evvarix.EvvaRixViewModel", () -> new app.evvarix.EvvaRixViewModel(savedStateHandle,
                    new evvarix.DishDetailUseCase(new app.repository.DishRepositoryImpl2(singleton.restInterface(),
                            new app.datasource.local.DishLocalDataSourceImpl(singleton.daoSession(), singleton.ioDispatcher()),
                            singleton.ioDispatcher()), singleton.ioDispatcher()),
                    singleton.subscriptionDetails(),
                    new wine.repository.WineStylesFetcher((data.DataSourceProvider) () -> new app.datasource.local.DaoSessionDataSource(singleton.daoSession())),
                    singleton.homeLifecyclePromptUseCase(), singleton.tracker(), singleton.ioDispatcher(),
                    new evvarix.CellarsUseCaseDeps(new app.repository.CellarRepositoryImpl(singleton.restInterface()), singleton.ioDispatcher())));
            providers.put("app.evvarix.EvvaRixViewModel2", () -> {
                // One dish repository is built and shared by the two use cases and the session
                // store passed below.
                app.repository.DishRepositoryImpl2 dishes = new app.repository.DishRepositoryImpl2(singleton.restInterface(),
                        new app.datasource.local.DishLocalDataSourceImpl(singleton.daoSession(), singleton.ioDispatcher()), singleton.ioDispatcher());
                return new app.evvarix.EvvaRixViewModel2(savedStateHandle, new evvarix.RecentDishListUseCase(dishes),
                        new app.session.SessionStore(dishes), new evvarix.DishListUseCase(dishes), singleton.tracker(), singleton.ioDispatcher());
            });
            providers.put("app.premiumplan.PremiumMultiPlanViewModel", () -> new app.premiumplan.PremiumMultiPlanViewModel(
                    singleton.premiumMultiPlanUseCase(), singleton.premiumTrialUseCase()));
            providers.put("app.scan.RecentScanViewModel", () -> new app.scan.RecentScanViewModel(singleton.daoSession(), singleton.billingManager(),
                    singleton.keyValueStore(), singleton.cameraTrackerRepository()));
            // AdventureRepository comes from its static getInstance(), not from this graph.
            providers.put("app.selnenia.ui.SelneNiaCompareViewModel", () -> new app.selnenia.ui.SelneNiaCompareViewModel(savedStateHandle,
                    new sources.RemoteSourceHolder(new app.repository.RemoteDataSourceImpl(singleton.restInterface())),
                    adventures.AdventureRepository.getInstance(), singleton.daoSession(), singleton.keyValueStore(), singleton.ioDispatcher()));
            providers.put("app.selnenia.ui.SelneNiaViewModel", () -> new app.selnenia.ui.SelneNiaViewModel(singleton.restInterface(), singleton.billingManager()));
            providers.put("app.viewmodels.CampaignViewModel", () -> new app.viewmodels.CampaignViewModel(savedStateHandle, singleton.helper(), singleton.keyValueStore()));
            providers.put("app.viewmodels.ArgDataViewModel", () -> new app.viewmodels.ArgDataViewModel(savedStateHandle));
            providers.put("app.viewmodels.VintageViewModel", () -> new app.viewmodels.VintageViewModel(savedStateHandle));
            providers.put("app.viewmodels.VintageDetailsViewModel", () -> {
                // This view model has a no-argument constructor. Its members are set one by one
                // below and it is complete only when the lambda returns it.
                app.viewmodels.VintageDetailsViewModel model = new app.viewmodels.VintageDetailsViewModel();
                // The handle is the one held by this ViewModelImpl; the other members come from
                // the singleton.
                app.util2.AppHelpers.injectVintageSavedStateHandle(model, savedStateHandle);
                app.util2.AppHelpers.injectVintageApi(model, singleton.restInterface());
                app.util2.AppHelpers.injectVintageAnalysisHelper(model, singleton.analysisLogger());
                app.util2.AppHelpers.injectVintageDaoSession(model, singleton.daoSession());
                app.util2.AppHelpers.injectVintageKeyValueStore(model, singleton.keyValueStore());
                app.util2.AppHelpers.injectVintageBillingHelper(model, singleton.premiumBillingManager());
                return model;
            });
            providers.put("app.viewmodels.WineClubViewModel", () -> new app.viewmodels.WineClubViewModel(savedStateHandle));
            providers.put("app.viewmodels.WineIndexViewModel", () -> new app.viewmodels.WineIndexViewModel(singleton.restInterface()));
            providers.put("app.viewmodels.WineryViewModel", () -> new app.viewmodels.WineryViewModel(savedStateHandle));
            providers.put("app.viewmodels2.CartViewModel", () -> new app.viewmodels2.CartViewModel(savedStateHandle));
            providers.put("app.viewmodels2.HomeFeedViewModel", () -> new app.viewmodels2.HomeFeedViewModel(singleton.tracker()));
            providers.put("app.viewmodels2.RequestSponsoredContentViewModel", () -> new app.viewmodels2.RequestSponsoredContentViewModel(
                    singleton.keyValueStore(), singleton.helper(), singleton.billingManager(), singleton.restInterface()));
            providers.put("app.viewmodels2.TrackedStoreViewModel", () -> new app.viewmodels2.TrackedStoreViewModel(singleton.keyValueStore(), singleton.tracker()));
            // The tensor repository holder, the match percentage repository and the rating
            // repository are built new for each view model.
            providers.put("app.winelist.WineListResultsViewModel", () -> new app.winelist.WineListResultsViewModel(singleton.keyValueStore(),
                    new app.camera.usecase.TensorRepositoryHolder(new camera.repository.CreateVintageRepositoryImpl(singleton.restInterface(), singleton.ioDispatcher())),
                    singleton.cameraTrackerRepository(),
                    new camera.repository.GetMatchForYouPercentageRepositoryImpl(singleton.restInterface(), singleton.keyValueStore(), singleton.ioDispatcher()),
                    new camera.repository.GetMyRatingRepositoryImpl(singleton.ioDispatcher()), singleton.helper(), singleton.billingManager()));
            providers.put("checkout.viewmodels.PremiumSignUpViewModel", () -> new checkout.viewmodels.PremiumSignUpViewModel(singleton.billingManager(),
                    singleton.keyValueStore(), singleton.tracker(), singleton.premiumTrialUseCase(), singleton.ioDispatcher()));
            providers.put("com.soltator.presentation.premium.contextualOnboarding.PremiumContextualOnboardingViewModel",
                    () -> new com.soltator.presentation.premium.contextualOnboarding.PremiumContextualOnboardingViewModel(savedStateHandle, singleton.tracker()));
            // Only the use cases obtained through the singleton's accessors are shared. The
            // PremiumStoriesRepositoryImpl, ApiService, PremiumContext and ForwardingDelegate are
            // new for each view model.
            providers.put("com.soltator.presentation.premium.story.PremiumStoriesViewModel", () -> new com.soltator.presentation.premium.story.PremiumStoriesViewModel(
                    singleton.tracker(), new api.ApiService(new app.repository.PremiumStoriesRepositoryImpl(singleton.restInterface())),
                    new app.subscription.PremiumContext(singleton.billingManager(), singleton.keyValueStore()),
                    new app.session.ForwardingDelegate(singleton.billingManager()), singleton.premiumTrialUseCase(),
                    singleton.premiumMultiPlanUseCase(), singleton.homeLifecyclePromptUseCase()));
            providers.put("com.soltator.presentation.premium.trialoffer.PremiumTrialOfferViewModel", () -> new com.soltator.presentation.premium.trialoffer.PremiumTrialOfferViewModel(
                    singleton.keyValueStore(), singleton.premiumMultiPlanUseCase(), new app.subscription.Clock(), singleton.tracker(),
                    singleton.premiumTrialUseCase()));
            providers.put("com.soltator.presentation.stories.StoryViewModel", () -> new com.soltator.presentation.stories.StoryViewModel(
                    new com.soltator.presentation.stories.StoryRepository(singleton.restInterface(), singleton.ioDispatcher()), singleton.helper(),
                    singleton.tracker(), singleton.ioDispatcher()));
            // Built like the SelneNia library presenter: a new prompt use case with its own
            // PremiumHandler and session handler, around shared stores.
            providers.put("onboarding.PromptViewModel", () -> new onboarding.PromptViewModel(new app.subscription.PDPPremiumPromptUseCase(
                    singleton.keyValueStore(), singleton.deviceKeyValueStore(), singleton.subscriptionDetails(), singleton.helper(),
                    new app.premium.PremiumHandler(new app.repository.PremiumStoriesRepositoryImpl(singleton.restInterface())),
                    new com.soltator.helpers.PremiumSessionHandler(), singleton.ioDispatcher())));
            providers.put("camera.prompt.ScannerPremiumPromptViewModel", () -> new camera.prompt.ScannerPremiumPromptViewModel(new app.subscription.WineClubSubscriptionUseCase(
                    singleton.keyValueStore(), singleton.deviceKeyValueStore(), singleton.subscriptionDetails(), singleton.helper(),
                    new app.premium.PremiumHandler(new app.repository.PremiumStoriesRepositoryImpl(singleton.restInterface())),
                    new com.soltator.helpers.PremiumSessionHandler(), singleton.ioDispatcher()), singleton.billingManager()));
            providers.put("premium.banner.PremiumBannerViewModel", () -> new premium.banner.PremiumBannerViewModel(singleton.billingManager(),
                    singleton.keyValueStore(), singleton.tracker(), singleton.premiumTrialUseCase(), singleton.ioDispatcher()));
            return providers;
        }

        @Override
        public LazyClassKeyMap getViewModelProviders() {
            // Wraps a freshly built provider map. LazyClassKeyMap.of matches the string keys to
            // the view model classes when a class is looked up.
            return (LazyClassKeyMap) LazyClassKeyMap.of(providers());
        }

        @Override
        public ImmutableMap<Class<?>, Object> getAssistedFactoryProviders() {
            // No view model here uses assisted injection, so the map is empty.
            return ImmutableMap.of();
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // Same providers, returned as a plain map for the Hilt factory entry point. It is
            // rebuilt on every call.
            return LazyClassKeyMap.of(providers());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty for the same reason as getAssistedFactoryProviders().
            return ImmutableMap.of();
        }
    }

    static final class ServiceBuilder implements ServiceComponentBuilder {
        private final ComponentImpl singleton;
        private Service service;

        ServiceBuilder(ComponentImpl singleton) {
            this.singleton = singleton;
        }

        @Override
        public ServiceBuilder service(Service service) {
            // Rejects a null service at once.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            // Throws IllegalStateException if service(...) was never called.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceImpl(singleton, service);
        }
    }

    /**
     * The service component. It keeps the singleton and the service, and sets members for the push
     * listener service; the two job services take none.
     */
    public static final class ServiceImpl implements ServiceComponent, GeneratedComponent, MainJobServiceInjector,
            MainGcmJobServiceInjector, FcmListenerService_GeneratedInjector {
        final ComponentImpl singleton;
        final Service service;

        ServiceImpl(ComponentImpl singleton, Service service) {
            this.singleton = singleton;
            this.service = service;
        }

        @Override
        public void inject(MainJobService mainJobService) {
            // MainJobService declares no injected members.
        }

        @Override
        public void inject(MainGcmJobService mainGcmJobService) {
            // MainGcmJobService declares no injected members.
        }

        @Override
        public void injectFcmListenerService(FcmListenerService fcmListenerService) {
            // The push listener receives the shared wine_list preferences and the key-value store
            // built over that same file.
            fcmListenerService.preferences = singleton.sharedPreferences();
            fcmListenerService.session = singleton.keyValueStore();
        }
    }
}
