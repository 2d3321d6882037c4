/*
 * Runs one of twenty small deferred actions as a Runnable. The constructor stores an action number
 * and two untyped arguments, and run() casts both arguments to the types that action expects and
 * calls the matching private method. The actions cover camera capture callbacks, ad loading and
 * video progress, consent and SDK initialization notices, a counted gate, a one-time provider,
 * several screens' UI updates and a rating reminder alarm. Instances share no state: each method
 * works only on the two objects it is handed, reading or writing their fields. A number paired
 * with the wrong argument types fails at the cast with a ClassCastException before any work is
 * done.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import androidx.camera.camera2.internal.Camera2CameraControlImpl


import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.SystemClock
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.view.animation.AnimationUtils
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.login.widget.LoginButton
import com.google.firebase.iid.b_2
import com.soltator.CoreApplication
import com.soltator.activities.HomeActivity3
import com.soltator.databasemanager.othermodels.Address
import com.soltator.databasemanager.othermodels.Statistics
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.fragments.takeover.WinePromoFragment
import com.soltator.helpers.DialogHelper
import com.soltator.jsonModels.CountryManager
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.retrofit.ApiClient
import com.soltator.settings.RatingReminderAlarmReceiver
import com.soltator.views.SpannableTextView
import com.soltator.views.ViewRefresher
import io.didomi.sdk.B7
import io.didomi.sdk.k1_2
import org.prebid.mobile.LogUtil
import org.prebid.mobile.rendering.sdk.InitializationNotifier
import org.prebid.mobile.rendering.video.AdViewProgressUpdateTask
import org.prebid.mobile.rendering.video.ExoPlayerView
import org.prebid.mobile.rendering.video.VideoCreativeView
import org.prebid.mobile.rendering.video.VideoPlayerView
import soltator.web.app.R
import java.io.IOException
import app.analytics.AnalyticsTracker
import app.callbacks.CameraProcessingException
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.RequestWithCallback
import androidx.camera.core.ImageCaptureException
import app.holders.OneShotCompleter
import app.adapters.VintageDetailsAdapter
import app.clicks.SaveResultCallback
import app.dispatch.DispatchRunnable
import androidx.camera.camera2.internal.compat.CameraDeviceCompat
import app.settings.RatingReminderInterval
import app.settings.RatingReminderManager
import app.wine.ui.WineCardViewHolder
import ads.VideoAdController
import app.handlers.CountryRunnable
import app.handlers.StringCallbacks
import app.sync.CountDownLatchGate
import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.core.impl.utils.Threads
import app.state.AdState
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.components.OptionalProvider
import app.consent.ConsentEvents
import androidx.core.util.Consumer
import app.events.ConsentEvent
import retrofit2.Response

/**
 * The id selects the action, and first and second are passed through unchanged, so callers must
 * supply them in the order and with the types that run() casts them to.
 */
public class TaskRunner(public val id: Int, public val first: Any?, public val second: Any?) : Runnable {
  override fun run() {
    // Any id outside 0 to 18, negative ones included, falls to the video progress update, so first
    // must then be an AdViewProgressUpdateTask and second a View.
    when (id) {
      0 -> removeMatchedListeners(first as Camera2CameraControlImpl.CameraControlSessionCallback, second as TotalCaptureResult)
      1 -> notifyCameraClosed(first as CameraDeviceCompat.StateCallbackExecutorWrapper, second as CameraDevice)
      2 -> acceptSurface(first as Consumer<SurfaceRequest.Result>, second as Surface)
      3 -> deliverFinalResult(first as RequestWithCallback, second as ImageCaptureException)
      4 -> cancelIfLoaded(first as VideoAdController, second as ListenableFuture<*>)
      5 -> runApsTask(first as ApsAsyncUtil.ApsReturnRunnable, second as ApsAsyncUtil.ApsExecutionListener)
      6 -> processAppEvent(first as String, second as AppEvent)
      7 -> runLoginButtonTask(first as String, second as LoginButton)
      8 -> dispatchConsentEvent(first as ConsentEvents.ConsentSetListener, second as ConsentEvent)
      9 -> runWhenGateOpens(first as CountDownLatchGate, second as Runnable)
      10 -> deliverString(first as StringCallbacks.StringCallbackHolder, second as String)
      11 -> provideValue(first as OptionalProvider<Any?>, second as Provider<Any?>)
      12 -> showRatingExplainer(first as HomeActivity3, second as Statistics)
      13 -> bindDrinkingWindow(first as VintageDetailsAdapter, second as WineCardViewHolder)
      14 -> loadCountryManager(first as WinePromoFragment, second as SpannableTextView)
      15 -> onSubscriptionInfoLoaded(first as SaveResultCallback, second as WineClubSubscriptionInfo?)
      16 -> scheduleRatingReminder(first as RatingReminderManager, second as Long?)
      17 -> runConsentCallback(first as k1_2, second as B7)
      18 -> notifyInitializationResult(first as InitializationNotifier, second as String?)
      else -> updateVideoProgress(first as AdViewProgressUpdateTask, second as View)
    }
  }

  /**
   * Each listener is offered the capture result, and a listener that returns true is finished and
   * is removed. The finished ones are gathered in a set and removed after the loop, so
   * mResultListeners is not changed while it is being iterated.
   */
  private final fun removeMatchedListeners(captureSession: Camera2CameraControlImpl.CameraControlSessionCallback, totalCaptureResult: TotalCaptureResult) {
    val toRemove = HashSet<Camera2CameraControlImpl.CaptureResultListener>()
    for (captureListener in captureSession.mResultListeners) {
      if (captureListener.onCaptureResult(totalCaptureResult)) {
        toRemove.add(captureListener)
      }
    }
    if (!toRemove.isEmpty()) {
      captureSession.mResultListeners.removeAll(toRemove)
    }
  }

  private final fun notifyCameraClosed(stateCallback: CameraDeviceCompat.StateCallbackExecutorWrapper, device: CameraDevice) {
    stateCallback.mWrappedCallback.onClosed(device)

  }

  /**
   * Wraps the surface in a SurfaceRequest.Result with code 4 and passes that result to the
   * consumer.
   */
  private final fun acceptSurface(target: Consumer<SurfaceRequest.Result>, surface: Surface) {
    target.accept(SurfaceRequest.Result.of(4, surface))

  }

  private final fun deliverFinalResult(request: RequestWithCallback, cause: ImageCaptureException) {
    // Processing the capture failed: the request reports it once, on the app's executor.
    request.onProcessFailure(cause)
  }

  /**
   * Cancels the task, allowing interruption, only when the controller's loader already holds
   * AdState.Loaded. In any other state the task keeps running.
   */
  private final fun cancelIfLoaded(future: VideoAdController, task: ListenableFuture<*>) {
    if (future.loader.result is AdState.Loaded) {
      task.cancel(true)
    }
  }

  private final fun runApsTask(`object`: ApsAsyncUtil.ApsReturnRunnable, listener: ApsAsyncUtil.ApsExecutionListener) {
    ApsAsyncUtil.d(`object`, listener)
  }

  /**
   * Wraps the single event in a one-element list, because the send call takes a list of events for
   * the given application id.
   */
  private final fun processAppEvent(applicationId: String, event: AppEvent) {
    // The event goes to the on-device processing service.
    com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.sendCustomEvents(applicationId, listOf(event))
  }

  private final fun runLoginButtonTask(applicationId: String, loginButton: LoginButton) {
    // The app's settings are fetched off the UI thread; when they enable it, the login tool tip
    // shows next to the (still visible) button on the UI thread.
    val settings = com.facebook.internal.FetchedAppSettingsManager.queryAppSettings(applicationId, false)
    // The checks run inside the posted block, so visibility is read when the UI thread runs it,
    // not when the settings were fetched. A null settings result or a disabled tool tip shows
    // nothing.
    loginButton.post {
      if (settings != null && settings.nuxEnabled && loginButton.visibility == View.VISIBLE) {
        // The popup takes its text from the fetched settings and anchors to the button, and the
        // button supplies its style and display time.
        val popup = com.facebook.login.widget.ToolTipPopup(settings.nuxContent, loginButton)
        popup.setStyle(loginButton.toolTipStyle)
        popup.setNuxDisplayTime(loginButton.toolTipDisplayTime)
        popup.show()
      }
    }
  }

  private final fun dispatchConsentEvent(listener: ConsentEvents.ConsentSetListener, event: ConsentEvent) {
    listener.listener.onConsentEvent(event)
  }

  /**
   * Each call counts the gate down by one while holding gate.lock, and a closed gate ignores
   * calls. Only the call that brings the count to exactly zero calls arrive() and then runs the
   * task, still inside the lock. For example, with count 2 the first call leaves 1 and returns,
   * and the second reaches 0 and runs the task.
   */
  private final fun runWhenGateOpens(gate: CountDownLatchGate, task: Runnable) {
    synchronized(gate.lock) {
      if (gate.closed) {
        return@synchronized
      }
      gate.count = gate.count - 1
      if (gate.count > 0) {
        return@synchronized
      }
      // counted down more often than expected
      if (gate.count < 0) {
        synchronized(gate.lock) {
          gate.failure = IllegalStateException()
        }
        return@synchronized
      }
      // arrive() comes before the task, so the gate is marked as arrived even if the task then
      // fails.
      gate.arrive()
      // Failures from the task are stored in gate.failure instead of being thrown to the caller.
      // An IllegalStateException is kept as is, any other Exception is wrapped in one, and
      // throwables that are not Exceptions propagate.
      try {
        task.run()
      } catch (e: IllegalStateException) {
        synchronized(gate.lock) {
          gate.failure = e
        }
      } catch (t: Exception) {
        synchronized(gate.lock) {
          gate.failure = IllegalStateException(t)
        }
      }

    }
  }

  private final fun deliverString(holder: StringCallbacks.StringCallbackHolder, data: String) {
    holder.callback.deliver(data)
  }

  /**
   * A value may be provided only once: the delegate must still be EMPTY_PROVIDER, otherwise this
   * throws. Under the provider's lock, the pending handler is taken and cleared and the delegate
   * is switched to data, so later readers get the real provider. The handler is then called
   * outside the lock.
   */
  private final fun provideValue(provider: OptionalProvider<Any?>, data: Provider<Any?>) {
    if (!(provider.delegate === OptionalProvider.EMPTY_PROVIDER)) {
      throw IllegalStateException("provide() can be called only once.")
    }
    var pending: Deferred.DeferredHandler<Any?>?
    synchronized(provider) {
      pending = provider.handler
      provider.handler = null
      provider.delegate = data
    }
    // A handler must be pending by this point, because null throws a NullPointerException here.
    pending!!.handle(data)

  }

  /**
   * Records the guide-shown event, picks the text for the average rating, then reveals ratingText
   * with the slide-in animation and a fade that uses the system's long animation time.
   */
  private final fun showRatingExplainer(activity: HomeActivity3, statistics: Statistics) {
    val textRating: Float = statistics.ratingsAverage
    activity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.REMINDERS_GUIDE_SHOW, "Guide", "Avr rating explainer")
    // The ratings bands are: up to 3 is below average, above 3 and below 3.8 is above average,
    // 3.8–4.1 is pretty good, and everything else falls to the last branch. For example, 3.5 reads
    // "above average" and 4.3 reads "very rare".
    if (textRating <= 3) {
      activity.binding.ratingText!!.setText(R.string.thats_below_average)
    } else if (textRating < 3.8f) {
      activity.binding.ratingText!!.setText(R.string.thats_above_average)
    } else if (textRating >= 3.8f && textRating <= 4.1f) {
      activity.binding.ratingText!!.setText(R.string.thats_pretty_good)
    } else {
      activity.binding.ratingText!!.setText(R.string.thats_very_rare)
    }
    activity.binding.ratingText!!.visibility = View.VISIBLE
    val anim = AnimationUtils.loadAnimation(activity.baseContext, R.anim.in_from_bottom)
    activity.binding.ratingText!!.startAnimation(anim)
    // Alpha is reset to 0 just before animate(), so the fade always starts from fully transparent.
    activity.binding.ratingText!!.alpha = 0f
    activity.binding.ratingText!!.visibility = View.VISIBLE
    activity.binding.ratingText!!.animate()
      .alpha(1f)
      .setDuration(activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
      .start()
  }

  /**
   * Clears the flipper, then adds the drinking window layout back only for some statuses. Statuses
   * 3, 4, 5 and 6 show the start-to-end period, status 1 shows the at-your-pace text, and null or
   * any other status leaves the flipper empty. A user-defined window also drops 1 and 4, so status
   * 4 returns early when user-defined and shows the period otherwise.
   */
  private final fun bindDrinkingWindow(adapter: VintageDetailsAdapter, viewHolder: WineCardViewHolder) {
    val dw: DrinkingWindowDisplayModel = adapter.drinkingWindow!!
    viewHolder.insightsFlipper!!.removeAllViews()
    if (dw.isUserDefinedWindow) {
      val ds: Int? = dw.status
      // a user-defined window is not shown without a status or with status 0, 1, 2 or 4
      if (ds == null || ds == 0 || ds == 1 || ds == 2 || ds == 4) {
        return
      }
    }
    val status: Int? = dw.status
    val drinkingWindowLayout = viewHolder.drinkingWindowLayout
    val drinkingWindowImage = viewHolder.premiumProfileImage
    val drinkingWindowAdvice = viewHolder.drinkingWindowAdviceText!!
    val drinkingWindowText = viewHolder.drinkingWindowPeriodText!!
    // The nested checks let 3, 4, 5 and 6 fall through to the period branch below. Status 1 is
    // handled inside, and everything else returns.
    if (status == null || status != 3) {
      val status1 = dw.status
      if (status1 == null || status1 != 4) {
        val status2 = dw.status
        if (status2 == null || status2 != 5) {
          val status3 = dw.status
          if (status3 == null || status3 != 6) {
            val status4 = dw.status
            if (status4 == null || status4 != 1) {
              return
            }
            drinkingWindowText.text = drinkingWindowText.context.getString(com.soltator.views.R.string.enjoy_at_your_pace)
            drinkingWindowAdvice.text = DialogHelper.getStatusText(dw.status!!,
                drinkingWindowAdvice.context)
            drinkingWindowImage.setImageResource(DialogHelper.StatusIcons.getIcon(dw.status))
            viewHolder.insightsFlipper!!.addView(drinkingWindowLayout)
            return
          }
        }
      }
    }
    // The drinking_window format string is filled with startYear and then endYear. Only statuses 3
    // to 6 reach this point, so dw.status is non-null here.
    drinkingWindowText.text = java.lang.String.format(
        drinkingWindowText.context.getString(com.soltator.views.R.string.drinking_window), dw.startYear, dw.endYear)
    drinkingWindowAdvice.text = DialogHelper.getStatusText(dw.status!!,
        drinkingWindowAdvice.context)
    drinkingWindowImage.setImageResource(DialogHelper.StatusIcons.getIcon(dw.status))
    viewHolder.insightsFlipper!!.addView(drinkingWindowLayout)
  }

  /**
   * Reads the stored country code, which defaults to empty, and converts the stored state through
   * Address.getStateCode. The country endpoint is called synchronously with the country code as
   * its first two arguments. The UI update is posted only when the response carries a user with an
   * alias and the fragment is still added.
   */
  private final fun loadCountryManager(fragment: WinePromoFragment, dynamicPeriodText: SpannableTextView) {
    val countryCode: String? = CoreApplication.instance.wineListPreferences.getString("pref_key_country", "")
    val stateCode: String? = Address.getStateCode(CoreApplication.instance.wineListPreferences.getString("pref_key_state", null), fragment.resources)
    // TextUtils.isEmpty treats both null and "" as empty, so without a stored country no request
    // is made.
    if (!TextUtils.isEmpty(countryCode)) {
      // execute() blocks whichever thread runs this task until the response arrives. An
      // IOException is caught and ignored, which leaves the text untouched.
      try {
        ApiClient.getInstance()
        val response: Response<*>? = ApiClient.getService().getCountryManager(countryCode, countryCode, stateCode).execute()
        if (response != null && response.isSuccessful()) {
          val responseCountry: CountryManager? = response.body() as CountryManager?
          if (responseCountry != null) {
            val user: User? = responseCountry.user
            if (user != null && user.alias != null && fragment.isAdded) {
              fragment.activity!!.runOnUiThread(CountryRunnable(3, fragment, dynamicPeriodText,
                  responseCountry))
            }
          }
        }
      } catch (e: IOException) {
      }

    }
  }

  /**
   * The progress bar is hidden in both outcomes. Received info is stored on the activity and
   * pushed to the adapter if one exists, and null info closes the activity with its exit
   * transition.
   */
  private final fun onSubscriptionInfoLoaded(callbacks: SaveResultCallback, subscriptionInfo: WineClubSubscriptionInfo?) {
    val activity = callbacks.activity
    activity.progressBar.hide()
    if (subscriptionInfo != null) {
      activity.subscriptionInfo = subscriptionInfo
      activity.adapter?.updateSubscription(subscriptionInfo)
    } else {
      activity.supportFinishAfterTransition()
    }
  }

  /**
   * Replaces the rating reminder alarm. The stored preference is an index into
   * RatingReminderInterval.values(), with 5 as the default, and a duration of 0 means reminders
   * are off.
   */
  private final fun scheduleRatingReminder(manager: RatingReminderManager, userVintageId: Long?) {
    val context = manager.context
    val intent = Intent(context, RatingReminderAlarmReceiver::class.java)
    if (userVintageId != null) {
      intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintageId)
    }
    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
    if (am != null) {
      // looks up an already scheduled reminder without creating one
      var pendingIntent: PendingIntent? = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
      val interval: RatingReminderInterval = RatingReminderInterval.values()[manager.preferences.getInt("pref_key_rating_reminder", 5)]
      // An existing alarm is always removed from AlarmManager. Its PendingIntent is cancelled
      // outright only when reminders are off or a specific vintage id is given, in which case a
      // fresh one is created below.
      if (pendingIntent != null) {
        if (interval.durationMillis == 0L || userVintageId != null) {
          pendingIntent.cancel()
        }
        am.cancel(pendingIntent)
      }
      // With reminders off, the stored set of vintage ids is cleared and no new alarm is set.
      if (interval.durationMillis == 0L) {
        manager.preferences.edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply()
      } else {
        val intentForAlarm = Intent(context, RatingReminderAlarmReceiver::class.java)
        if (userVintageId != null) {
          intentForAlarm.putExtra("LOCAL_USER_VINTAGE_ID", userVintageId)
        }
        val intentIds: Set<String> = manager.preferences.getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", HashSet<String>())!!
        val ids = HashSet(intentIds)
        // More than one stored id marks the alarm as covering several wines. A single id or an
        // empty set marks it as one wine.
        if (ids.size > 1) {
          intentForAlarm.putExtra("ARG_ARE_SEVERAL_WINES", true)
        } else {
          intentForAlarm.putExtra("ARG_IS_ONE_WINE", true)
        }
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. Without a vintage
        // id, only the previously found PendingIntent is re-armed, and if there is none, nothing
        // is scheduled.
        if (userVintageId != null) {
          pendingIntent = PendingIntent.getBroadcast(context, 0, intentForAlarm, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        if (pendingIntent != null) {
          // ELAPSED_REALTIME counts from boot and does not wake the device. For example, a
          // duration of 3,600,000 ms fires one hour after this call.
          am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() +
              interval.durationMillis, pendingIntent)
        }
      }
    }
  }

  private final fun runConsentCallback(listener: k1_2, consentInfo: B7) {
    B7.Q(listener, consentInfo)
  }

  /**
   * A null error is logged at level 3 as a success, and any other error is logged at level 6 with
   * its text. In both cases, a runnable is handed to InitializationNotifier.a only when listener.a
   * is non-null.
   */
  private final fun notifyInitializationResult(listener: InitializationNotifier, error: String?) {
    if (error == null) {
      LogUtil.d(3, "InitializationNotifier", "Prebid SDK 2.2.3 initialized")
      if (listener.a != null) {
        InitializationNotifier.a(ViewRefresher(listener, 2))
      }
    } else {
      LogUtil.d(6, "InitializationNotifier", error)
      if (listener.a != null) {
        InitializationNotifier.a(DispatchRunnable(17, listener, error))
      }
    }
    // Both paths end here, so b is set to true and c to false even after an error.
    InitializationNotifier.b = true
    InitializationNotifier.c = false
  }

  /**
   * Compares the player position with the limit in task.h, where -1 means no limit, and stops
   * playback through n() and C.b() once that limit is reached. Any exception, including a failed
   * cast of the view, is logged at level 6 and swallowed.
   */
  private final fun updateVideoProgress(task: AdViewProgressUpdateTask, videoCreativeView: View) {
    try {
      videoCreativeView as VideoCreativeView
      // A view without a player returns without updating task.a.
      val player: VideoPlayerView = videoCreativeView.videoPlayerView ?: return
      val currentPosition: Long = player.currentPosition
      val durationLimit: Long = task.h
      val videoDurationLimit: Long = task.c
      if (durationLimit != -1L && currentPosition >= durationLimit) {
        LogUtil.d(3, VideoCreativeView::class.java.name,
            "VAST duration reached, video interrupted. VAST duration:" + task.h +
                " ms, Video duration: " + videoDurationLimit + " ms")
        val exoPlayerView = player as ExoPlayerView
        exoPlayerView.n()
        exoPlayerView.C.b()
      }
      // A position of 0 while task.a is already positive stores task.c instead. For example, with
      // a = 5000, position 0 and c = 30000, a becomes 30000.
      if (currentPosition == 0L && task.a > 0) {
        task.a = videoDurationLimit
      } else {
        task.a = currentPosition
      }
    } catch (e: Exception) {
      LogUtil.d(6, "AdViewProgressUpdateTask", "Getting currentPosition from VideoCreativeView  failed: " + e.message)
    }

  }

  /** Gets what a guarded task threw. */
  public interface ErrorHandler

  /**
   * Having a single abstract method lets a lambda implement the callback.
   */
  public fun interface ErrorCallback : ErrorHandler {
    public fun onError(e: Exception)
  }
}
