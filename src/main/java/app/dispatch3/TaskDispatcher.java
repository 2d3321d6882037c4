/*
 * Runs one deferred action when executed, choosing it by kind and casting the target and payload
 * to the types that action expects. The actions forward camera events, images, session readiness
 * and surface requests to their listeners, post a randomly delayed main-thread task, show a
 * date-format error, load an image and finish wine club payment and subscription steps. Because it
 * is a Runnable whose arguments are fixed at construction, the same class can be posted to
 * handlers and executors, and it keeps no state between runs. Private or package-private library
 * members are reached by reflection, with failures rethrown as IllegalStateException.
 */
package app.dispatch3;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.g_2;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallerInitializer;

import camera.capture.CaptureDispatcher;
import app.holders.ImageCaptureController;
import app.holders.ImageCaptureExecutor;
import camera.capture.ImageProcessor;
import app.callbacks.CameraProcessingException;
import camera.core.CaptureUseCase;
import app.callbacks.ComposeFlagUtils;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.SurfaceRequest;
import camera.impl.UpdateDispatcher;
import camera.impl.UpdateEvent;

import com.amazon.device.ads.DTBMetricsProcessor;
import com.facebook.appevents.UserDataStore;
import com.google.android.material.R;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.HomeActivity3;
import com.soltator.checkout.activities.SubscribeToWineClubCallback;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubItem;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import java.util.logging.Logger;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.rendering.listeners.AdIdFetchListener;
import org.prebid.mobile.rendering.utils.helpers.AdIdManager;
import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface;

import overlays.ItemsOverlay;
import app.helpers2.RequestStatus;
import updates.UpdateManager;
import updates.UpdatePair;
import app.dispatch3.TaskRunner;

// Runs one of several posted actions; kind selects the action, target and payload are its arguments.
public final class TaskDispatcher implements Runnable {
    /**
     * Picks the branch in run; any kind without its own case, 6 among them, takes the default
     * branch.
     */
    public final int kind;
    /**
     * The action's second argument, such as the event, image, context, list or string it works on.
     */
    public final Object payload;
    /**
     * The object the action runs against; its type differs per kind and is checked only by the
     * cast in run.
     */
    public final Object target;

    /**
     * Order is kind, target, payload, which differs from the field declaration order.
     */
    public TaskDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        // Stays null unless kind 15 finds a mixed case with contents, in which case it is built
        // below.
        BoxPreview boxPreview = null;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (this.kind) {
            // Kind 0 hands the event to the dispatcher on whatever thread runs this task.
            case 0:
                ((UpdateDispatcher) obj2).dispatch((UpdateEvent) obj);
                return;
            case 1:
                // The target is camera2's package-private StateCallbackExecutorWrapper: its wrapped
                // callback is read by reflection under its real name.
                try {
                    java.lang.reflect.Field wrapped = Class.forName("androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat$StateCallbackExecutorWrapper").getDeclaredField("mWrappedCallback");
                    wrapped.setAccessible(true);
                    ((CameraCaptureSession.StateCallback) wrapped.get(obj2)).onReady((CameraCaptureSession) obj);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            case 2:
                ImageReaderProxy subject = (ImageReaderProxy) obj2;
                ImageReaderProxy.OnImageAvailableListener observer = (ImageReaderProxy.OnImageAvailableListener) obj;
                // Kind 2 tells the listener that this reader has an image; getClass throws first
                // if the reader is null.
                subject.getClass();
                observer.onImageAvailable(subject);
                return;
            case 3:
                // Kind 3 replays a transformation update to its listener on the running thread.
                SurfaceRequest.TransformationInfoListener transformInfoListener = (SurfaceRequest.TransformationInfoListener) obj2;
                SurfaceRequest.TransformationInfo transformInfo = (SurfaceRequest.TransformationInfo) obj;
                transformInfoListener.onTransformationInfoUpdate(transformInfo);
                return;
            case 4:
                ImageProcessor.Input input = (ImageProcessor.Input) obj;
                ImageProcessor imageProcessor = (ImageProcessor) obj2;
                imageProcessor.getClass();
                // The controller is read before the try so each failure branch can still report to
                // it.
                ImageCaptureController controller = input.getController();
                try {
                    input.getController().getClass();
                    // Success delivers the processed image through the shared executor in a kind 0
                    // CaptureDispatcher; each failure below goes through a kind 3 ResultDispatcher
                    // instead.
                    ImageProxy processedImage = imageProcessor.process(input);
                    ComposeFlagUtils.executor().execute(new CaptureDispatcher(0, controller, processedImage));
                    return;
                } catch (CameraProcessingException e) {
                    // A CameraProcessingException is passed on unchanged.
                    ComposeFlagUtils.executor().execute(new ResultDispatcher(3, controller, e));
                    return;
                } catch (OutOfMemoryError e) {
                    // Running out of memory is caught rather than rethrown and reported as a
                    // processing failure, with the error as its cause.
                    CameraProcessingException lowMemoryException = new CameraProcessingException("Processing failed due to low memory.", e);
                    ComposeFlagUtils.executor().execute(new ResultDispatcher(3, controller, lowMemoryException));
                    return;
                } catch (RuntimeException e) {
                    // Any other runtime exception is wrapped with the generic processing message.
                    CameraProcessingException processingException = new CameraProcessingException("Processing failed.", e);
                    ComposeFlagUtils.executor().execute(new ResultDispatcher(3, controller, processingException));
                    return;
                }
            case 5:
                ImageCaptureExecutor imageCaptureExecutor = (ImageCaptureExecutor) obj2;
                ImageProxy capturedImage = (ImageProxy) obj;
                CaptureUseCase.ImageCallback imageCallback = imageCaptureExecutor.getImageCallback();
                // Both are checked first, so a missing callback or image throws
                // NullPointerException before onImage runs.
                Objects.requireNonNull(imageCallback);
                Objects.requireNonNull(capturedImage);
                imageCallback.onImage(capturedImage);
                return;
            case 7:
                // The target is PreviewView's own surface provider (the same object as its
                // this$0.mSurfaceProvider): the request is handed to it on this thread.
                ((androidx.camera.core.Preview.SurfaceProvider) obj2).onSurfaceRequested((SurfaceRequest) obj);
                return;
            case 8:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) obj2;
                Context context = (Context) obj;
                profileInstallerInitializer.getClass();
                Handler handler;
                // From Android P the handler is asynchronous, so its messages are not held by
                // synchronization barriers; older versions get a plain main-looper handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    Looper mainLooper = Looper.getMainLooper();
                    handler = new Handler(mainLooper);
                }
                // max(1000, 1) is always 1000, so the delay is 5000 plus a random 0..999, i.e.
                // 5000 to 5999 ms.
                int max = Math.max(1000, 1);
                handler.postDelayed(new g_2(context, 1), (long) (new Random().nextInt(max) + 5000));
                return;
            case 9:
                DTBMetricsProcessor.b((DTBMetricsProcessor) obj2, (List) obj);
                return;
            case 10:
                // The store's private cache-write lambda (init if needed, then put the pair into
                // its shared preferences) is reached by reflection.
                try {
                    java.lang.reflect.Method write = UserDataStore.class.getDeclaredMethod("writeDataIntoCache$lambda-0", String.class, String.class);
                    write.setAccessible(true);
                    // Static lambda, so null is the receiver; the target string goes first and the
                    // payload string second.
                    write.invoke(null, (String) obj2, (String) obj);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            case 11:
                // DateFormatTextWatcher and UtcDates are package-private in the material library:
                // their fields and methods are reached by reflection under their real names.
                try {
                    Object dateValidator = obj2;
                    Class<?> watcherClass = Class.forName("com.google.android.material.datepicker.DateFormatTextWatcher");
                    java.lang.reflect.Field layoutField = watcherClass.getDeclaredField("textInputLayout");
                    layoutField.setAccessible(true);
                    com.google.android.material.textfield.TextInputLayout textInputLayout = (com.google.android.material.textfield.TextInputLayout) layoutField.get(dateValidator);
                    java.lang.reflect.Field formatField = watcherClass.getDeclaredField("dateFormat");
                    formatField.setAccessible(true);
                    java.text.DateFormat dateFormat = (java.text.DateFormat) formatField.get(dateValidator);
                    // The payload is the pattern text shown to the user as the expected format.
                    String pattern = (String) obj;
                    Context pickerContext = textInputLayout.getContext();
                    String string = pickerContext.getString(R.string.mtrl_picker_invalid_format);
                    // Spaces become non-breaking spaces so the pattern is not wrapped partway
                    // through in the error text.
                    String format = String.format(pickerContext.getString(R.string.mtrl_picker_invalid_format_use), new Object[]{pattern.replace(' ', '\u00a0')});
                    java.lang.reflect.Method today = Class.forName("com.google.android.material.datepicker.UtcDates").getDeclaredMethod("getTodayCalendar");
                    today.setAccessible(true);
                    // The example date is today's date as returned by the library helper.
                    long timeInMillis = ((java.util.Calendar) today.invoke(null)).getTimeInMillis();
                    // The error has three lines: the invalid-format message, the expected pattern, and
                    // an example date formatted with the watcher's date format.
                    textInputLayout.setError(string + "\n" + format + "\n" + String.format(pickerContext.getString(R.string.mtrl_picker_invalid_format_example), new Object[]{dateFormat.format(new Date(timeInMillis)).replace(' ', '\u00a0')}));
                    java.lang.reflect.Method onInvalidDate = watcherClass.getDeclaredMethod("onInvalidDate");
                    onInvalidDate.setAccessible(true);
                    // The error is set on the layout before the watcher's own invalid-date hook
                    // runs.
                    onInvalidDate.invoke(dateValidator);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            case 12:
                try {
                    ((Runnable) obj2).run();
                    return;
                } catch (Exception e) {
                    ((TaskRunner.ErrorCallback) ((TaskRunner.ErrorHandler) obj)).onError(e);
                    return;
                }
            case 13:
                UpdateManager updateManager = (UpdateManager) obj2;
                UpdatePair updatePair = (UpdatePair) obj;
                Logger logger = UpdateManager.LOGGER;
                updateManager.getClass();
                // Kind 13 applies both halves of the pair in one call.
                updateManager.apply(updatePair.first, updatePair.second);
                return;
            case 14:
                HomeActivity3 homeActivity3 = (HomeActivity3) obj2;
                ArrayList arrayList = (ArrayList) obj;
                int unsetId = HomeActivity3.UNSET_ID;
                homeActivity3.getClass();
                // A non-empty list gets an overlay plus a delayed show with 1500; an empty list
                // shows the pending prompt only if one exists, and otherwise nothing happens.
                if (!arrayList.isEmpty()) {
                    ViewGroup viewGroup = homeActivity3.rootView;
                    CoordinatorLayout coordinatorLayout = homeActivity3.binding.coordinatorLayout;
                    new ItemsOverlay(homeActivity3, viewGroup, coordinatorLayout, arrayList);
                    homeActivity3.showItemsDelayed(1500, arrayList);
                } else if (homeActivity3.hasPendingPrompt()) {
                    homeActivity3.showPendingPrompt();
                }
                return;
            case 15:
                WineClubOrderSummaryActivity.WineClubSubscribeCallback wineClubSubscribeCallback = (WineClubOrderSummaryActivity.WineClubSubscribeCallback) obj2;
                SetupIntentResult setupIntentResult = (SetupIntentResult) obj;
                wineClubSubscribeCallback.getClass();
                int defaultOffset = WineClubOrderSummaryActivity.DEFAULT_OFFSET;
                Log.e("WineClubOrderSummaryActivity", "onSuccess");
                SetupIntent intent = setupIntentResult.getIntent();
                // Only Succeeded and RequiresPaymentMethod are handled; any other status leaves
                // the screen untouched.
                StripeIntent.Status status = intent.getStatus();
                StripeIntent.Status status2 = StripeIntent.Status.Succeeded;
                WineClubOrderSummaryActivity wineClubOrderSummaryActivity = wineClubSubscribeCallback.outer;
                if (status == status2) {
                    long paymentId = wineClubOrderSummaryActivity.wineClubPayment.paymentId;
                    String setupIntentId = intent.getId();
                    HashMap<String, String> shippingAddress = wineClubOrderSummaryActivity.addressFormat.prefill.getShipping().address;
                    HashMap<String, String> billingAddress = wineClubOrderSummaryActivity.addressFormat.prefill.getBilling().address;
                    WineClubOptions selectedOption = wineClubOrderSummaryActivity.selectedOption;
                    MixedCase mixedCase = wineClubOrderSummaryActivity.mixedCase;
                    // A box preview is sent only when a mixed case with contents exists, otherwise
                    // null; two contents give two items, each with its price id and quantity.
                    if (mixedCase != null && mixedCase.contents != null) {
                        boxPreview = new BoxPreview();
                        int size = mixedCase.contents.size();
                        boxPreview.items = new ArrayList<>(size);
                        boxPreview.merchantId = mixedCase.merchantId;
                        for (MixedContent content : mixedCase.contents) {
                            boxPreview.items.add(new WineClubItem(content.item.price.id, content.quantity));
                        }
                    }
                    WineClubBody wineClubBody = new WineClubBody(paymentId, setupIntentId, shippingAddress, billingAddress, selectedOption, boxPreview);
                    // The subscription request is enqueued asynchronously, and its outcome comes
                    // back through the two wrapping callbacks.
                    RequestStatus.createRestInterface().subscribeToWineClub(wineClubOrderSummaryActivity.wineClub.id, wineClubBody).enqueue(new SubscribeToWineClubCallback(new com.soltator.checkout.activities.WineClubSubscribeCallback(wineClubSubscribeCallback)));
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    Log.w("WineClubOrderSummaryActivity", "Setup failed – allow retrying");
                    // Loading is hidden so the user can retry with another payment method.
                    wineClubOrderSummaryActivity.hideLoading();
                    try {
                        // A missing setup error makes this call throw, and the catch falls back to
                        // the generic error string.
                        CoreApplication.showToast(intent.getLastSetupError().getMessage());
                    } catch (Exception e) {
                        CoreApplication.showToast(com.soltator.checkout.R.string.error);
                    }
                }
                return;
            case 16:
                WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity2 = (WineClubSubscriptionManagementActivity2) obj2;
                WineClubSubscriptionInfo wineClubSubscriptionInfo = (WineClubSubscriptionInfo) obj;
                // Null info closes the screen instead of updating it.
                if (wineClubSubscriptionInfo != null) {
                    wineClubSubscriptionManagementActivity2.subscriptionInfo = wineClubSubscriptionInfo;
                    wineClubSubscriptionManagementActivity2.adapter.updateSubscription(wineClubSubscriptionInfo);
                } else {
                    int defaultCode = WineClubSubscriptionManagementActivity2.DEFAULT_CODE;
                    wineClubSubscriptionManagementActivity2.supportFinishAfterTransition();
                }
                return;
            case 17:
                Uri uri = (Uri) obj2;
                ImageView imageView = (ImageView) obj;
                SimpleDateFormat simpleDateFormat = MixedCaseFragment.dateFormat;
                // fit defers the load until the view has a size, and with centerInside the whole
                // image is scaled to fit inside it; the placeholder shows meanwhile.
                RequestCreator requestCreator = Picasso.get().load(uri);
                requestCreator.fit();
                requestCreator.placeholder(com.soltator.elbevik.R.drawable.bottle_placeholder);
                requestCreator.centerInside();
                requestCreator.into(imageView, null);
                return;
            case 18:
                AdIdManager.FetchAdIdInfoTask fetchAdIdInfoTask = (AdIdManager.FetchAdIdInfoTask) obj2;
                AdIdFetchListener adIdFetchListener = (AdIdFetchListener) obj;
                // Only an unfinished fetch is cancelled, with interruption allowed, and its
                // listener is then notified; a finished fetch is left alone.
                if (fetchAdIdInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
                    LogUtil.d(3, "AdIdManager", "Canceling advertising id fetching");
                    fetchAdIdInfoTask.cancel(true);
                    adIdFetchListener.a();
                    return;
                }
                return;
            default:
                ((BaseJSInterface) obj2).d.e((String) obj);
                return;
        }
    }
}
