/*
 * Routes many unrelated listener and resolver interfaces through one object that holds a target
 * and an integer kind. Each callback casts the target to the type it expects and acts on it. Only
 * apply, attachCompleter and the no-argument onSuccess also switch on the kind; every other
 * callback ignores it. The largest path turns a VAST extraction result into a video creative
 * model, plus an optional companion creative, and hands them to the transaction manager, or else
 * passes a failure message to the maker. OneShotCompleter builds two instances with kinds 1 and 0
 * to obtain its start and stop futures.
 */
package app.holders;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.checkout.activities.AddressFinderCallback;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.ProfileAdapter;
import com.soltator.helpers.FilterPreferenceStore;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.Result;
import com.soltator.helpers.ShipToHelper;
import com.soltator.helpers.SignInGate;
import com.soltator.retrofit.ApiClient;

import app.analytics.AnalyticsTracker;
import app.callbacks.PriceFormatter;
import app.di2.ExploreVintageLoader;
import app.feed.ActivityActions;
import app.feed.HeaderFeedAdapter;
import app.feed2.MentionSuggestionAdapter;
import app.locationpicker.LocationPickerFragment2;
import app.settings.SettingsFragment;
import binder.SwitchBinder;
import androidx.collection.LongSparseArray;
import checkout.LocationPermissionHelper;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import decoder.ReleasableBuffer;
import eventstore.EventStore;
import functions.Mapper;
import graphics.TransferFunction;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import listeners.EventFlags;
import listeners.ListenerRegistry;
import market.cards.TopPicksBand;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.datatransport.Encoding;
import androidx.camera.core.impl.utils.ContextUtil;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.api.data.AdFormat;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.PrebidDisplayView;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.loading.AdLoadListener;
import org.prebid.mobile.rendering.loading.TransactionManager;
import org.prebid.mobile.rendering.loading.VastParserExtractor;
import org.prebid.mobile.rendering.models.CreativeModel;
import org.prebid.mobile.rendering.models.CreativeModelMakerBids;
import org.prebid.mobile.rendering.models.CreativeModelsMaker;
import org.prebid.mobile.rendering.models.CreativeModelsMakerVast;
import org.prebid.mobile.rendering.models.TrackingEvent;
import org.prebid.mobile.rendering.models.internal.VastExtractorResult;
import org.prebid.mobile.rendering.networking.tracking.TrackingManager;
import org.prebid.mobile.rendering.parser.AdResponseParserBase;
import org.prebid.mobile.rendering.parser.AdResponseParserVast;
import org.prebid.mobile.rendering.utils.broadcast.local.EventForwardingLocalBroadcastReceiver;
import org.prebid.mobile.rendering.utils.helpers.Utils;
import org.prebid.mobile.rendering.video.OmEventTracker;
import org.prebid.mobile.rendering.video.VideoAdEvent;
import org.prebid.mobile.rendering.video.VideoCreativeModel;
import org.prebid.mobile.rendering.video.vast.Ad;
import org.prebid.mobile.rendering.video.vast.AdVerifications;
import org.prebid.mobile.rendering.video.vast.BaseId;
import org.prebid.mobile.rendering.video.vast.BaseValue;
import org.prebid.mobile.rendering.video.vast.ClickTracking;
import org.prebid.mobile.rendering.video.vast.Companion;
import org.prebid.mobile.rendering.video.vast.Creative;
import org.prebid.mobile.rendering.video.vast.Extension;
import org.prebid.mobile.rendering.video.vast.Extensions;
import org.prebid.mobile.rendering.video.vast.Impression;
import org.prebid.mobile.rendering.video.vast.InLine;
import org.prebid.mobile.rendering.video.vast.Tracking;

import soltator.web.app.R;

/** One callback object for many listener types; the target and, where shared, the kind select the body. */
public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, Mapper, TransferFunction, ImageRequest.Callback, EventStore.Operation, ListenerRegistry.BatchCallback, ListenerRegistry.Event, ReleasableBuffer.Owner, Deferred.DeferredHandler, FilterPreferenceStore.ChangeListener, SwitchBinder.SwitchOwner, OnSuccessListener, OnFailureListener, ChipGroup.OnCheckedChangeListener, SignInGate.SuccessCallback, MentionSuggestionAdapter.MentionCallback, ShipToHelper.ShippingEventListener, ExploreVintageLoader.ResultCallback, Preference.OnPreferenceClickListener, EventForwardingLocalBroadcastReceiver.EventForwardingBroadcastListener, VastParserExtractor.Listener {
    /**
     * Picks the branch in the methods that switch on it; a value with no matching case falls to
     * the default branch, so kind 5 in apply runs the cursor path.
     */
    public final int kind;
    /**
     * Each callback casts this to a different type, so an adapter must be used only for callbacks
     * whose expected type matches; a mismatch fails with ClassCastException at call time.
     */
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 2:
                // Kind 2 ignores the passed runtime and blocks until the process-wide provider's
                // init future completes; a failed or interrupted wait surfaces as
                // IllegalStateException.
                Context context = (Context) obj2;
                androidx.camera.core.CameraX cameraRuntime = (androidx.camera.core.CameraX) obj;
                // The process-wide provider keeps its own runtime, which it sets up itself; its
                // public API hands the shared instance out through the init future only.
                try {
                    return androidx.camera.lifecycle.ProcessCameraProvider.getInstance(ContextUtil.getApplicationContext(context)).get();
                } catch (java.util.concurrent.ExecutionException | InterruptedException e) {
                    throw new IllegalStateException("Camera provider unavailable", e);
                }
            default:
                // Any other kind reads the argument as a cursor of stored events: column 0 of each
                // row is read as an int and column 1 as a string, and every row is recorded as
                // dropped for reaching the retry limit. An empty cursor records nothing, and the
                // result is always null.
                Cursor cursor = (Cursor) obj;
                Encoding payloadEncoding = EventStore.DEFAULT_ENCODING;
                EventStore eventStore = (EventStore) obj2;
                // Dereferences the store before the loop, so a null store fails before any row is
                // read.
                eventStore.getClass();
                while (cursor.moveToNext()) {
                    eventStore.recordDrop(cursor.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
                }
                return null;
        }
    }

    @Override
    public final void b(VastExtractorResult vastExtractorResult) {
        // Runs when VAST extraction finishes. A result carrying an exception goes straight to the
        // load listener. Otherwise the extracted data and the listener seed a fresh maker, and the
        // method either hands a result to the transaction manager or passes a message string to
        // the maker.
        CreativeModelMakerBids creativeModelMakerBids = (CreativeModelMakerBids) this.target;
        creativeModelMakerBids.getClass();
        AdException adException = vastExtractorResult.b;
        AdLoadListener adLoadListener = creativeModelMakerBids.a;
        // An extraction error stops here, before any maker is built.
        if (adException != null) {
            ((TransactionManager) adLoadListener).b(adException);
            return;
        }
        CreativeModelsMakerVast creativeModelsMakerVast = new CreativeModelsMakerVast(vastExtractorResult.a, adLoadListener);
        AdUnitConfiguration adUnitConfiguration = creativeModelMakerBids.c;
        String str;
        // A null configuration ends processing with a message before any parser is inspected.
        if (adUnitConfiguration == null) {
            creativeModelsMakerVast.b("Successful ad response but has a null config to continue ");
            return;
        }
        creativeModelsMakerVast.b = adUnitConfiguration;
        AdResponseParserBase[] adResponseParserBaseArr = vastExtractorResult.c;
        if (adResponseParserBaseArr == null) {
            creativeModelsMakerVast.b("Parsers results are null.");
            return;
        }
        // Exactly two parsers are needed. The first one's lists supply the Tracking, Impression
        // and ClickTracking entries and the error value. The second supplies the duration and
        // offset strings, the verifications and the companions.
        if (adResponseParserBaseArr.length != 2) {
            creativeModelsMakerVast.b("2 VAST result parsers are required");
            return;
        }
        AdResponseParserVast adResponseParserVast = (AdResponseParserVast) adResponseParserBaseArr[0];
        creativeModelsMakerVast.c = adResponseParserVast;
        creativeModelsMakerVast.d = (AdResponseParserVast) adResponseParserBaseArr[1];
        // The casts accept null array slots, so this check catches a slot that held null and ends
        // with a message rather than a later NullPointerException.
        if (adResponseParserVast == null || creativeModelsMakerVast.d == null) {
            str = "One of parsers is null.";
        } else {
            // Everything up to the hand-off sits in one try. An empty ad list at get(0), a
            // non-numeric companion value or any other exception becomes a single "Video failed"
            // message, so exceptions do not escape to the caller.
            try {
                adResponseParserVast.b(adResponseParserVast);
                AdResponseParserVast adResponseParserVast2 = creativeModelsMakerVast.c;
                adResponseParserVast2.g(adResponseParserVast2);
                AdResponseParserVast adResponseParserVast3 = creativeModelsMakerVast.c;
                adResponseParserVast3.d(adResponseParserVast3);
                AdResponseParserVast adResponseParserVast4 = creativeModelsMakerVast.c;
                adResponseParserVast4.getClass();
                // Walks from the first ad to its inline element to that element's error value,
                // leaving the error string null wherever a link is missing.
                Ad firstAd = adResponseParserVast4.e.a.get(0);
                String errorUrl = null;
                if (firstAd != null) {
                    InLine firstInLine = firstAd.a;
                    if (firstInLine != null) {
                        BaseValue errorValue = firstInLine.a;
                        if (errorValue != null) {
                            errorUrl = errorValue.a;
                        }
                    }
                }
                AdResponseParserVast adResponseParserVast5 = creativeModelsMakerVast.c;
                String videoReference = adResponseParserVast5.c(adResponseParserVast5);
                AdResponseParserVast adResponseParserVast6 = creativeModelsMakerVast.d;
                String durationValue = adResponseParserVast6.k(adResponseParserVast6);
                AdResponseParserVast adResponseParserVast7 = creativeModelsMakerVast.d;
                String offsetValue = adResponseParserVast7.i(adResponseParserVast7);
                AdResponseParserVast adResponseParserVast8 = creativeModelsMakerVast.c;
                AdResponseParserVast adResponseParserVast9 = creativeModelsMakerVast.d;
                adResponseParserVast8.getClass();
                // Verifications found directly on the inline element win. Otherwise the first
                // extension carrying non-null verifications is used, and if none is found the
                // value stays null.
                AdVerifications verifications = null;
                Ad ad = adResponseParserVast9.e.a.get(0);
                if (ad != null) {
                    InLine inLine = ad.a;
                    if (inLine != null) {
                        AdVerifications adVerifications = inLine.e;
                        if (adVerifications != null) {
                            verifications = adVerifications;
                        } else {
                            Extensions extensions = inLine.d;
                            if (extensions != null) {
                                ArrayList<Extension> arrayList = extensions.a;
                                if (arrayList != null) {
                                    Iterator<Extension> it = arrayList.iterator();
                                    while (true) {
                                        if (it.hasNext()) {
                                            AdVerifications adVerifications2 = it.next().a;
                                            if (adVerifications2 != null) {
                                                verifications = adVerifications2;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                creativeModelsMakerVast.a(Utils.c(durationValue));
                CreativeModelsMaker.Result result = new CreativeModelsMaker.Result();
                TrackingManager trackingManager = TrackingManager.c();
                OmEventTracker omEventTracker = new OmEventTracker();
                // The video and companion models are built with the same tracking manager and OM
                // tracker instances.
                VideoCreativeModel videoCreativeModel = new VideoCreativeModel(trackingManager, omEventTracker, creativeModelsMakerVast.b);
                HashMap<VideoAdEvent.Event, ArrayList<String>> hashMap = videoCreativeModel.l;
                AdResponseParserVast adResponseParserVast10 = creativeModelsMakerVast.d;
                videoCreativeModel.m = adResponseParserVast10.h(adResponseParserVast10);
                videoCreativeModel.n = Utils.c(durationValue);
                videoCreativeModel.o = Utils.c(offsetValue);
                videoCreativeModel.q = verifications;
                String adAttribute = creativeModelsMakerVast.c.e.a.get(0).c;
                videoCreativeModel.b = creativeModelsMakerVast.d.l();
                videoCreativeModel.c = creativeModelsMakerVast.d.f();
                // Matching relies on AdResponseParserVast.Tracking.a listing event names in the
                // same order as VideoAdEvent.Event.values(). Reordering either one attaches URLs
                // to the wrong event. An event with no match still gets an empty list.
                for (VideoAdEvent.Event videoAdEvent$Event : VideoAdEvent.Event.values()) {
                    Iterator<Tracking> it2 = creativeModelsMakerVast.c.b.iterator();
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    while (it2.hasNext()) {
                        Tracking next = it2.next();
                        if (next.a.equals(AdResponseParserVast.Tracking.a[videoAdEvent$Event.ordinal()])) {
                            arrayList2.add(next.b);
                        }
                    }
                    hashMap.put(videoAdEvent$Event, arrayList2);
                }
                // These three puts run after the loop, so they replace whatever lists the loop
                // built for impression, click and error. Impressions and clicks come from their
                // own lists, and the error entry is a one-element list that may hold null.
                ArrayList<String> arrayList3 = new ArrayList<>();
                Iterator<Impression> it3 = creativeModelsMakerVast.c.d.iterator();
                while (it3.hasNext()) {
                    arrayList3.add(it3.next().a);
                }
                hashMap.put(VideoAdEvent.Event.AD_IMPRESSION, arrayList3);
                ArrayList<String> arrayList4 = new ArrayList<>();
                Iterator<ClickTracking> it4 = creativeModelsMakerVast.c.c.iterator();
                while (it4.hasNext()) {
                    arrayList4.add(it4.next().a);
                }
                hashMap.put(VideoAdEvent.Event.AD_CLICK, arrayList4);
                ArrayList<String> arrayList5 = new ArrayList<>();
                arrayList5.add(errorUrl);
                hashMap.put(VideoAdEvent.Event.AD_ERROR, arrayList5);
                videoCreativeModel.p = videoReference;
                result.b = new ArrayList<>();
                result.b.add(videoCreativeModel);
                // The companion model is built up front, but it reaches the result only when a
                // companion is chosen below.
                CreativeModel creativeModel = new CreativeModel(trackingManager, omEventTracker, creativeModelsMakerVast.b);
                HashMap<TrackingEvent.Events, ArrayList<String>> hashMap2 = creativeModel.e;
                creativeModel.k = true;
                // Assumes the second parser has a first ad with an inline element; a missing one
                // throws here and lands in the outer catch.
                ArrayList<Creative> creatives = creativeModelsMakerVast.d.e.a.get(0).a.c;
                Companion companion = null;
                if (creatives != null) {
                    Iterator<Creative> it5 = creatives.iterator();
                    while (it5.hasNext()) {
                        ArrayList<Companion> arrayList6 = it5.next().b;
                        if (arrayList6 != null && arrayList6.size() != 0) {
                            // Each companion is compared against the current pick with
                            // AdResponseParserVast.a, and a return of 1 makes it the new pick.
                            // With A, B and C, if the comparison returns 1 for B against A but not
                            // for C against B, B is kept. An IllegalArgumentException is logged,
                            // that companion is skipped, and the pick stays unchanged.
                            for (int i2 = 0; i2 < arrayList6.size(); i2++) {
                                try {
                                    Companion companion2 = arrayList6.get(i2);
                                    if (AdResponseParserVast.a(companion2, companion) == 1) {
                                        companion = companion2;
                                    }
                                } catch (IllegalArgumentException e) {
                                    LogUtil.d(6, "AdResponseParserVast", e.getMessage());
                                }
                            }
                        }
                    }
                }
                if (companion != null) {
                    // The type code from AdResponseParserVast.e picks which companion value
                    // becomes the markup, and codes other than 1, 2 and 3 leave it unset. Code 3
                    // builds a centred link around an image from two companion values.
                    int companionType = AdResponseParserVast.e(companion);
                    if (companionType == 1) {
                        creativeModel.d = companion.e.a;
                    } else if (companionType == 2) {
                        creativeModel.d = companion.d.a;
                    } else if (companionType == 3) {
                        creativeModel.d = String.format("<div id=\"ad\" align=\"center\">\n<a href=\"%s\">\n<img src=\"%s\"></a>\n</div>", companion.f.a, companion.c.a);
                    }
                    BaseId baseId = companion.f;
                    if (baseId != null) {
                        creativeModel.j = baseId.a;
                    }
                    // When the companion's g value is present, it becomes a one-element CLICK
                    // tracking list.
                    if (companion.g != null) {
                        ArrayList<String> arrayList7 = new ArrayList<>();
                        arrayList7.add(companion.g.a);
                        hashMap2.put(TrackingEvent.Events.CLICK, arrayList7);
                    }
                    // The companion's first "creativeView" tracking URL counts as its impression.
                    Tracking tracking = null;
                    ArrayList<Tracking> companionTrackings = companion.h;
                    if (companionTrackings != null) {
                        for (Tracking candidate : companionTrackings) {
                            if (candidate.a.equals("creativeView")) {
                                tracking = candidate;
                                break;
                            }
                        }
                    }
                    if (tracking != null) {
                        String str4 = tracking.b;
                        // The URL is used only if Utils.h accepts it; otherwise no IMPRESSION list
                        // is set.
                        if (Utils.h(str4)) {
                            ArrayList<String> arrayList8 = new ArrayList<>();
                            arrayList8.add(str4);
                            hashMap2.put(TrackingEvent.Events.IMPRESSION, arrayList8);
                        }
                    }
                    // Both companion strings must parse as integers, so "300" and "250" give 300
                    // and 250. An empty or non-numeric value throws, and the whole response fails
                    // through the outer catch.
                    creativeModel.b = Integer.parseInt(companion.a);
                    creativeModel.c = Integer.parseInt(companion.b);
                    // The companion gets its own new configuration, marked interstitial, instead
                    // of sharing the response's configuration.
                    creativeModel.a = new AdUnitConfiguration();
                    creativeModel.a.b(AdFormat.INTERSTITIAL);
                    creativeModel.i = false;
                    result.b.add(creativeModel);
                    videoCreativeModel.k = true;
                }
                // Joins the video model's two values with an x, so 640 and 360 give "640x360", and
                // stores the string on the response configuration before the hand-off.
                adUnitConfiguration.o = videoCreativeModel.b + "x" + videoCreativeModel.c;
                ((TransactionManager) creativeModelsMakerVast.a).c(result);
                return;
            } catch (Exception ex) {
                LogUtil.d(6, "CreativeModelsMakerVast", "Video failed with: " + ex.getMessage());
                str = "Video failed: " + ex.getMessage();
            }
        }
        // Reached with either the null-parser message or the failure message built in the catch.
        creativeModelsMakerVast.b(str);
    }

    @Override
    public final void handle(Provider supplier) {
        // Crashlytics' Remote Config hook (RemoteConfigDeferredProxy): once Remote Config is
        // available, the Crashlytics rollouts listener (target) subscribes to its "firebase" rollouts.
        ((FirebaseRemoteConfigInterop) supplier.get()).registerRolloutsStateSubscriber("firebase", (com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber) this.target);
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    @Override
    public final void onBatchFinished(Object obj, EventFlags eventFlags) {
        // The player's listener set: each listener gets the batch's flags together with the player.
        com.google.android.exoplayer2.util.FlagSet.Builder flags = new com.google.android.exoplayer2.util.FlagSet.Builder();
        // Copies every flag in index order: a batch with three flags adds indices 0, 1 and 2. An
        // empty batch still notifies each listener, with an empty event set.
        for (int index = 0; index < eventFlags.count(); index++) {
            flags.add(eventFlags.get(index));
        }
        ((Player.Listener) obj).onEvents((Player) this.target, new Player.Events(flags.build()));
    }

    @Override
    public final void release(ReleasableBuffer releasableBuffer) {
        // A cue decoder's output buffer goes back to the decoder's pool through its own release(),
        // which clears it first, so a reused output carries no earlier cue.
        ((com.google.android.exoplayer2.decoder.DecoderOutputBuffer) releasableBuffer).release();
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int i) {
        DecimalReviewFragment decimalReviewFragment = (DecimalReviewFragment) this.target;
        LongSparseArray<String> reviewCache = DecimalReviewFragment.CACHE;
        // Does nothing while the fragment is not added, since child fragment transactions need an
        // attached fragment.
        if (decimalReviewFragment.isAdded()) {
            FragmentManager childFragmentManager = decimalReviewFragment.getChildFragmentManager();
            // All show and hide changes collect in one transaction that is committed at the end,
            // so the panels switch together.
            androidx.fragment.app.FragmentTransaction transaction = PriceFormatter.beginTransaction(childFragmentManager, childFragmentManager);
            // A checked id of -1 means no chip is selected: the review actions reappear only then
            // and are hidden whenever any chip is selected.
            if (-1 == chipGroup.getCheckedChipId()) {
                transaction.show(decimalReviewFragment.reviewActionsFragment);
            } else {
                transaction.hide(decimalReviewFragment.reviewActionsFragment);
            }
            // The motion layout collapses on every chip change, including when all chips are
            // cleared.
            decimalReviewFragment.applyCollapsedConstraints();
            decimalReviewFragment.binding.motionLayout.transitionToState(R.id.state_collapsed);
            // The flavour panel is optional. When it exists, selecting its chip shows it and hides
            // the soft keyboard, and any other selection hides it and shows the keyboard.
            if (decimalReviewFragment.flavourFragment != null) {
                if (((Chip) decimalReviewFragment.binding.chipBar.chips.flavoursChip).getId() == chipGroup.getCheckedChipId()) {
                    transaction.show(decimalReviewFragment.flavourFragment);
                    // Skips hiding the keyboard when no activity is returned.
                    if (decimalReviewFragment.getActivity() != null) {
                        ((InputMethodManager) decimalReviewFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(decimalReviewFragment.binding.reviewInput.editText.getWindowToken(), 0);
                    }
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Flavours tab");
                } else {
                    transaction.hide(decimalReviewFragment.flavourFragment);
                    decimalReviewFragment.showKeyboard();
                }
            }
            if (((Chip) decimalReviewFragment.binding.chipBar.chips.mentionChip).getId() == chipGroup.getCheckedChipId()) {
                decimalReviewFragment.mentionsFragment.setActive(true);
                transaction.show(decimalReviewFragment.mentionsFragment);
                boolean endsWithMention = false;
                // Reads the last character. For empty text, charAt(-1) throws, the catch swallows
                // it and endsWithMention stays false, so "@" is inserted. Text "hi @" already ends
                // with '@' and gets nothing added.
                try {
                    CharSequence text = decimalReviewFragment.binding.reviewInput.editText.getText();
                    if (text.charAt(text.length() - 1) == '@') {
                        endsWithMention = true;
                    }
                } catch (Exception unused) {
                }
                if (!endsWithMention) {
                    NoteSanitizer noteSanitizer = NoteSanitizer.getInstance();
                    EditText editText = decimalReviewFragment.binding.reviewInput.editText;
                    Integer num = 520;
                    noteSanitizer.getClass();
                    NoteSanitizer.insertText(editText, num, "@", false);
                }
                decimalReviewFragment.showKeyboard();
                decimalReviewFragment.mentionHelper.attach(decimalReviewFragment.getActivity());
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Mention someone tab");
            } else {
                transaction.hide(decimalReviewFragment.mentionsFragment);
            }
            // Allowing state loss lets the commit run after the fragment's state was saved instead
            // of throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Called once as each future is created. The completer is stored on the target, and the
        // returned string serves as the future's debug tag.
        Object obj = this.target;
        switch (this.kind) {
            // Kind 0 stores the stop completer, which OneShotCompleter.complete later resolves.
            case 0:
                ((OneShotCompleter) obj).stopCompleter = completer;
                return "RequestCompleteFuture";
            // Kind 1 stores the OneShotCompleter's start completer.
            case 1:
                ((OneShotCompleter) obj).startCompleter = completer;
                return "CaptureCompleteFuture";
            // Any other kind treats the target as a settable surface, and its hash code goes into
            // the tag to tell instances apart.
            default:
                // CameraX's SurfaceEdge.SettableSurface is package-private: its completer field is set by reflection.
                Object settableOutput = obj;
                setSurfaceCompleter(settableOutput, completer);
                return "SettableFuture hashCode: " + settableOutput.hashCode();
        }
    }

    @Override
    public final void onEvent(String str) {
        PrebidDisplayView prebidDisplayView = (PrebidDisplayView) this.target;
        int i = PrebidDisplayView.l;
        prebidDisplayView.getClass();
        // Only the browser-close action triggers prebidDisplayView.c(); every other action is
        // ignored.
        if ("org.prebid.mobile.rendering.browser.close".equals(str)) {
            prebidDisplayView.c();
        }
    }

    /**
     * Only dereferences the listener, so a null element throws NullPointerException and anything
     * else does nothing.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    // Piecewise curve: power segment at or above e, linear segment below it.
    @Override
    public final double transfer(double d) {
        // The curve's parameters come from the target. Below the threshold returned by getD the
        // linear branch applies: with c=2, f=0.1 and threshold 0.5, an input of 0.2 gives 0.5.
        androidx.compose.ui.graphics.colorspace.TransferParameters p = (androidx.compose.ui.graphics.colorspace.TransferParameters) this.target;
        // Input exactly equal to d uses the power branch. For example, with gamma=2, a=1, b=0, e=0
        // and d=0.5, an input of 0.6 gives 0.36.
        return d >= p.getD() ? Math.pow((p.getA() * d) + p.getB(), p.getGamma()) + p.getE() : (p.getC() * d) + p.getF();
    }

    @Override
    public final void onSuccess() {
        Object obj = this.target;
        // Kind 16 opens premium sign-up with the label "Another profile". Every other kind opens
        // the photo capture screen from the feed adapter's context.
        switch (this.kind) {
            case 16:
                ProfileAdapter.startPremiumSignUp((ProfileAdapter) obj, "Another profile");
                return;
            default:
                ActivityActions feedAdapter = (HeaderFeedAdapter) obj;
                int i2 = HeaderFeedAdapter.VIEW_TYPE_HEADER;
                feedAdapter.getClass();
                Context context = feedAdapter.context;
                context.startActivity(new Intent(context, CapturePostPhotoActivity.class));
                return;
        }
    }

    @Override
    public final void onResult(Result.Success success) {
        TopPicksBand topPicksBand = (TopPicksBand) this.target;
        int viewType = TopPicksBand.VIEW_TYPE;
        topPicksBand.getClass();
        // The success body is cast to List, so a body of another type fails here with
        // ClassCastException.
        List items = (List) success.getBody();
        // Items are passed to storeItems before the emptiness check, so a null or empty body is
        // still stored.
        topPicksBand.storeItems(items);
        // The band is shown only for a non-empty list. Null or empty falls through to hiding it.
        if (items != null && !items.isEmpty()) {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND, "Band type", "Top picks for you", "Layout", TopPicksBand.LAYOUT);
            topPicksBand.showBand();
            return;
        }
        topPicksBand.hideBand();
    }

    @Override
    public final void onCompleted(ImageResponse imageResponse) {
        // The view's private response handler, written out with its public API: an error goes to
        // the error listener (or the log), a bitmap goes into the view's image child.
        ProfilePictureView profilePictureView = (ProfilePictureView) this.target;
        Exception error = imageResponse.getError();
        android.graphics.Bitmap bitmap = imageResponse.getBitmap();
        if (error != null) {
            ProfilePictureView.OnErrorListener onErrorListener = profilePictureView.getOnErrorListener();
            if (onErrorListener != null) {
                onErrorListener.onError(new com.facebook.FacebookException("Error in downloading profile picture for profileId: " + profilePictureView.getProfileId(), error));
            } else {
                Log.e("ProfilePictureView", error.toString());
            }
        } else if (bitmap != null && profilePictureView.getChildAt(0) instanceof android.widget.ImageView) {
            ((android.widget.ImageView) profilePictureView.getChildAt(0)).setImageBitmap(bitmap);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        Integer num = SettingsFragment.ALIAS_MAX_LENGTH;
        settingsFragment.getClass();
        // Appends the country code from ApiClient as the query value and passes the whole address
        // to updateToolbarTitle; returning true marks the click as handled.
        settingsFragment.updateToolbarTitle("https://www.winestore.example/ranking?country=" + ApiClient.getCountryCode());
        return true;
    }

    @Override
    public final void onFailure(Exception exc) {
        LocationPermissionHelper locationPermissionHelper = (LocationPermissionHelper) this.target;
        int i = LocationPermissionHelper.REQUEST_CODE;
        locationPermissionHelper.getClass();
        // Only a resolvable failure is acted on; any other exception is dropped without a log
        // entry.
        if (exc instanceof com.google.android.gms.common.api.ResolvableApiException) {
            try {
                com.google.android.gms.common.api.ResolvableApiException apiException = (com.google.android.gms.common.api.ResolvableApiException) exc;
                // Casts the helper's callback to AddressFinderCallback and uses its activity to
                // launch the resolution.
                ComponentActivity activity = ((AddressFinderCallback) locationPermissionHelper.callback).activity;
                PendingIntent pendingIntent = apiException.getResolution();
                // Nothing is launched without a resolution intent. When one exists, the outcome
                // returns to the activity under request code 1.
                if (pendingIntent != null) {
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(pendingIntent);
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        LocationPickerFragment2 locationPickerFragment2 = (LocationPickerFragment2) this.target;
        Location location = (Location) obj;
        int i = LocationPickerFragment2.SCROLL_IDLE;
        locationPickerFragment2.getClass();
        // A null location is ignored. Otherwise latitude and longitude are copied into the app's
        // own Location type to centre the map.
        if (location != null) {
            locationPickerFragment2.centerMapOn(new com.soltator.restmanager.vivinomodels.Location(location.getLatitude(), location.getLongitude()));
        }
    }

    private static void setSurfaceCompleter(Object surface, CallbackToFutureAdapter.Completer completer) {
        try {
            // Looks up the nested class by its binary name. getDeclaredField searches only that
            // class, so the field must be declared there rather than inherited.
            java.lang.reflect.Field field = Class.forName("androidx.camera.core.processing.SurfaceEdge$SettableSurface").getDeclaredField("mCompleter");
            field.setAccessible(true);
            field.set(surface, completer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
