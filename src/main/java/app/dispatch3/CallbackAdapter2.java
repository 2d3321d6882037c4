/*
 * Routes callbacks from many libraries and app components to a single target object, casting that
 * target to whatever type each callback expects. Most methods act on the target directly. Where
 * two interfaces share a method (onDelayedValue, invoke, onSuccess), the kind value picks the
 * branch and with it the target type. Several callbacks reach private or package-private library
 * members through reflection, and every reflective failure is rethrown as IllegalStateException.
 * No state exists beyond the two final fields set at construction, so a wrong kind or target type
 * shows up only as a ClassCastException when the callback fires.
 */
package app.dispatch3;

import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import accessibility.TouchExplorationListener;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.util.OutConfig;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.impl.utils.TransformUtils;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;
import com.facebook.GraphResponse;
import com.facebook.gamingservices.ContextChooseDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.stripe.android.view.CardInputWidget;
import com.stripe.android.view.StripeEditText;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.helpers.DebouncedAction;
import com.soltator.helpers.SignInGate;
import com.soltator.presentation.premium.story.PremiumStoriesActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.designcomponents.CustomGenericBannerDialog;
import com.soltator.wine_adventure.R;

import app.adventure.AdventureActivity;
import app.paging.LoadState;
import app.ui.tasks.SwitchRunnable;
import app.useranalysis.OnboardingId;
import app.useranalysis.SectionType2;
import app.viewmodels.CampaignViewModel;
import app.selnenia.ui.SelneNiaViewModel;
import adapters.ExploreResultsAdapter;
import adapters.MerchandizingHomeAdapter;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import deferred.ItemSink;

import events.EventReceiver;

import flows.ActionFlow;

import functions.Mapper;

import java.io.File;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.android.gms.tasks.Task;

import listeners.ListenerGroup;



import app.presenters.SettingsPresenter;
import app.presenters.SettingsScreen;

import app.cellar.FollowRelationships;


// Adapts one target object to many callback interfaces; kind selects the behaviour where a method is shared.
public final class CallbackAdapter2 implements UserPreferenceViewModel.ChangeListener, SurfaceRequest.TransformationInfoListener, Mapper, ApsAsyncUtil.ApsExecutionListener, DaemonRequest.Callback, ListenerGroup.Event, TouchExplorationListener, ItemSink, com.google.android.gms.tasks.Continuation, StripeEditText.AfterTextChangedListener, DebouncedAction.StringCallback, FollowRelationships.FollowRefreshListener, ActionFlow.SuccessListener, MerchandizingHomeAdapter.SectionsCallback, CampaignViewModel.FallbackListener, SignInGate.SuccessCallback {
    /**
     * Chooses the branch in onDelayedValue (11 versus any other), invoke (5 versus any other) and
     * onSuccess (13 versus any other); every other method ignores it.
     */
    public final int kind;
    /**
     * The object each callback acts on; its runtime type must match the cast in whichever method
     * is called, and nothing checks it beforehand.
     */
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of the field order and of TaskDispatcher's
     * constructor.
     */
    public CallbackAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Forces a full rebind of every row of the target adapter rather than announcing a single item
     * change.
     */
    @Override
    public final void onFollowChanged() {
        ((androidx.recyclerview.widget.RecyclerView.Adapter) this.target).notifyDataSetChanged();
    }

    @Override
    public final void onFallback() {
        CampaignViewModel campaignViewModel = (CampaignViewModel) this.target;
        // getClass() serves only as a null check: a null target throws NullPointerException here.
        campaignViewModel.getClass();
        // postValue can be called off the main thread; observers receive FAILED later on the main
        // thread, and a second post before delivery replaces the first.
        campaignViewModel.statusLiveData.postValue(LoadState.FAILED);
    }

    @Override
    public final Object apply(Object obj) {
        // The target is CameraX's package-private PreviewStreamStateObserver: its state update is
        // reached by reflection under its real name.
        try {
            java.lang.reflect.Method update = Class.forName("androidx.camera.view.PreviewStreamStateObserver").getDeclaredMethod("updatePreviewStreamState", PreviewView.StreamState.class);
            update.setAccessible(true);
            // The incoming value is ignored: every call reports STREAMING, and the method always
            // returns null.
            update.invoke(this.target, PreviewView.StreamState.STREAMING);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    @Override
    public final void registerBreadcrumbHandler(com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler item) {
        com.google.firebase.crashlytics.AnalyticsDeferredProxy sinkHolder = (com.google.firebase.crashlytics.AnalyticsDeferredProxy) this.target;
        // The type check and both adds run under the holder's lock. While the source is still the
        // disabled one, each handler is also kept in the handler list before being passed on. The
        // proxy's fields are private and are reached by reflection under their real names.
        try {
            java.lang.reflect.Field sourceField = com.google.firebase.crashlytics.AnalyticsDeferredProxy.class.getDeclaredField("breadcrumbSource");
            sourceField.setAccessible(true);
            java.lang.reflect.Field listField = com.google.firebase.crashlytics.AnalyticsDeferredProxy.class.getDeclaredField("breadcrumbHandlerList");
            listField.setAccessible(true);
            synchronized (sinkHolder) {
                com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource sink = (com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource) sourceField.get(sinkHolder);
                if (sink instanceof com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource) {
                    ((List<com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler>) listField.get(sinkHolder)).add(item);
                }
                sink.registerBreadcrumbHandler(item);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access ends here, so registration never silently skips the
            // handler.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformInfo) {
        // The target must be a map from each output config to the surface edge it feeds, and each
        // entry gets its own rotation.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.target).entrySet()) {
            // Rotation still needed is the request's rotation minus what the output config already
            // applies, e.g. 90 - 270 = -180.
            int rotation = transformInfo.getRotationDegrees() - ((OutConfig) entry.getKey()).getRotationDegrees();
            // Mirrored outputs flip the sign, and (r % 360 + 360) % 360 then folds any result into
            // 0..359, so -90 becomes 270 and -180 becomes 180.
            if (((OutConfig) entry.getKey()).isMirroring()) {
                rotation = -rotation;
            }
            RectF normalizedRect = TransformUtils.NORMALIZED_RECT;
            ((SurfaceEdge) entry.getValue()).updateTransformation((rotation % 360 + 360) % 360, -1);
        }
    }

    @Override
    public final void onDelayedValue(String str) {
        Object obj = this.target;
        // Kind 11 expects a BaseWineListActivity target; every other kind expects an
        // ExploreResultsAdapter.
        switch (this.kind) {
            case 11:
                BaseWineListActivity baseWineListActivity = (BaseWineListActivity) obj;
                int noValue = BaseWineListActivity.NO_VALUE;
                baseWineListActivity.getClass();
                // The value is not used here but handed to the UI thread inside a
                // FeaturedUsersCallback of kind 10.
                baseWineListActivity.runOnUiThread(new FeaturedUsersCallback(10, baseWineListActivity, str));
                return;
            default:
                ExploreResultsAdapter exploreResultsAdapter = (ExploreResultsAdapter) obj;
                int unset = ExploreResultsAdapter.ZERO;
                exploreResultsAdapter.getClass();
                String trim = str.trim();
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) exploreResultsAdapter.host;
                exploreResultsActivity.getClass();
                // A blank or whitespace-only query clears the search (null) instead of storing an
                // empty string, while '  merlot ' is stored as 'merlot'.
                exploreResultsActivity.searchQuery = TextUtils.isEmpty(trim) || trim.trim().length() <= 0 ? null : trim.trim();
                // runOnUiThread runs at once on the UI thread and queues otherwise, so the clear
                // of remembered queries below may happen before or after this refresh.
                exploreResultsActivity.runOnUiThread(new SwitchRunnable(exploreResultsActivity, 11));
                exploreResultsAdapter.searchedQueries.clear();
                return;
        }
    }

    @Override
    public final void onSectionsLoaded(List<? extends SectionType2> elements) {
        // Both callbacks share one path, so loaded sections go straight to submitItems.
        submitItems(elements);
    }

    @Override
    public final void submitItems(List list) {
        MerchandizingHomeAdapter merchandizingHomeAdapter = (MerchandizingHomeAdapter) this.target;
        // The list reference is stored as given, with no copy made here, and is assigned before
        // the adapter's lock is taken.
        merchandizingHomeAdapter.sectionTypes = list;
        synchronized (merchandizingHomeAdapter) {
            // A LOADING placeholder goes at the current end: with 4 items it is inserted at
            // position 4, and only that one insertion is announced.
            int position = merchandizingHomeAdapter.getItemCount();
            merchandizingHomeAdapter.addSection(position, SectionType2.LOADING, null);
            merchandizingHomeAdapter.notifyItemInserted(position);
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 5 treats the argument as a settings view and renders the presenter's current state
        // into it; any other kind only checks that the argument is not null.
        switch (this.kind) {
            case 5:
                ((SettingsScreen.SettingsView) obj).render(((SettingsPresenter) this.target).getState());
                return;
            default:
                ((EventReceiver) obj).getClass();
                return;
        }
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        // The dialog's private cloud-response lambda is reached by reflection.
        try {
            java.lang.reflect.Method onResponse = ContextChooseDialog.class.getDeclaredMethod("showForCloud$lambda-2", ContextChooseDialog.class, GraphResponse.class);
            onResponse.setAccessible(true);
            // The lambda is static, so null is passed as receiver and the dialog goes in as its
            // first argument.
            onResponse.invoke(null, (ContextChooseDialog) this.target, graphResponse);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onExecutionCompleted(ApsResult apsResult, Object obj) {
        // The second argument must be an AdRegistration, or the cast fails before the call.
        Aps.b((ApsInitializationListener) this.target, apsResult, (AdRegistration) obj);
    }

    @Override
    public final void onSuccess() {
        Object obj = this.target;
        // Kind 13 continues checkout; any other kind treats the target as an AdventureActivity.
        switch (this.kind) {
            case 13:
                CheckoutActivity checkoutActivity = (CheckoutActivity) obj;
                int requestUnset = CheckoutActivity.REQUEST_UNSET;
                // The selected payment method is written into the address data before that data is
                // put into the intent, so the next screen sees the current choice.
                checkoutActivity.addressData.paymentMethod = checkoutActivity.paymentMethodAdapter.getSelectedPaymentMethod();
                Intent intent = new Intent(checkoutActivity, DeliveryIntermediateActivity.class);
                intent.putExtra("countryCode", checkoutActivity.getShippingCountry());
                String str;
                CartBackend cartBackend = checkoutActivity.cart;
                Currency currency;
                // Currency comes from the cart when both cart and currency exist, otherwise from
                // the default locale; Currency.getInstance throws IllegalArgumentException for a
                // locale without a country.
                if (cartBackend != null && (currency = cartBackend.currency) != null) {
                    str = currency.getCurrencyCode();
                } else {
                    str = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
                }
                intent.putExtra("CurrencyCode", str);
                // Without a cart, the cart id extra is still put, with a null value.
                intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend != null ? cartBackend.id : null);
                intent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutActivity.addressData);
                intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
                checkoutActivity.startActivityForResult(intent, 1003);
                return;
            default:
                AdventureActivity adventureActivity = (AdventureActivity) obj;
                int unsetValue = AdventureActivity.UNSET_VALUE;
                // Premium subscribers get an error banner and no navigation.
                if (adventureActivity.getViewModel().getBillingHelper().isPremium()) {
                    CustomGenericBannerDialog customGenericBannerDialog = new CustomGenericBannerDialog(adventureActivity, adventureActivity.getString(R.string.error_msg_for_already_premium_subscriber), CustomGenericBannerDialog.BannerLevel.ERROR);
                    customGenericBannerDialog.show();
                    return;
                }
                OnboardingId onboardingId = OnboardingId.WINE_ADVENTURE;
                BuyingOptionsSource buyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS;
                int defaultCode = PremiumStoriesActivity.DEFAULT_CODE;
                // Non-premium users are sent to the premium stories screen, tagged with the wine
                // adventure onboarding id and the "wine adventure" label.
                adventureActivity.startActivity(PremiumStoriesActivity.IntentFactory.createIntent(adventureActivity, onboardingId, "wine adventure", null, null));
                return;
        }
    }

    @Override
    public final void onTextChanged(String str) {
        // The widget's private CVC after-text lambda (max-length CVC tells the card input listener
        // the CVC is complete) is reached by reflection.
        try {
            java.lang.reflect.Method cvcChanged = CardInputWidget.class.getDeclaredMethod("initView$lambda$31", CardInputWidget.class, String.class);
            cvcChanged.setAccessible(true);
            // Static lambda again: null receiver, with the widget first and the CVC text after the
            // change second.
            cvcChanged.invoke(null, (CardInputWidget) this.target, str);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        // The target is material's package-private DropdownMenuEndIconDelegate: its text view and
        // end icon are read by reflection under their real names.
        try {
            java.lang.reflect.Field textField = Class.forName("com.google.android.material.textfield.DropdownMenuEndIconDelegate").getDeclaredField("autoCompleteTextView");
            textField.setAccessible(true);
            TextView textView = (TextView) textField.get(this.target);
            // Only a non-editable field (input type 0, InputType.TYPE_NULL) is adjusted; a null
            // text view or an editable field leaves the icon as it is.
            if (textView != null && textView.getInputType() == 0) {
                int i = 2;
                // With touch exploration on, the icon is marked not important for accessibility
                // (2, View.IMPORTANT_FOR_ACCESSIBILITY_NO); with it off, important (1, YES).
                if (!z) {
                    i = 1;
                }
                // endIconView is declared on the EndIconDelegate superclass, and getDeclaredField
                // does not search superclasses, so the lookup uses that class.
                java.lang.reflect.Field iconField = Class.forName("com.google.android.material.textfield.EndIconDelegate").getDeclaredField("endIconView");
                iconField.setAccessible(true);
                androidx.core.view.ViewCompat.setImportantForAccessibility((View) iconField.get(this.target), i);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object then(Task task) {
        SessionReportingCoordinator crashReportController = (SessionReportingCoordinator) this.target;
        crashReportController.getClass();
        // A successful task deletes the local report file and yields true; a failed task logs its
        // exception and yields false, leaving the file in place.
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
            report.getSessionId();
            android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG);
            File reportFile = report.getReportFile();
            // A file that cannot be deleted only triggers a warning, and the result is still true.
            if (reportFile.delete()) {
                reportFile.getPath();
                android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG);
            } else {
                StringBuilder sb = new StringBuilder("Crashlytics could not delete report file: ");
                sb.append(reportFile.getPath());
                android.util.Log.w("FirebaseCrashlytics", sb.toString(), (Throwable) null);
            }
            return true;
        }
        android.util.Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return false;
    }
}
